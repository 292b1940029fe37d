package com.iflytek.cloud.util;

/**
 * Stand-in for the iFlytek MSC SDK: ResourceUtil, the base class the app's xfaiConfig extends for
 * its parameter-name constants. The SDK itself (engines, cloud) is not available here; no member
 * of it is called.
 */
public class ResourceUtil {
}
