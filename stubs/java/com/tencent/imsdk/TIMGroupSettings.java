// Stand-in for the Tencent IM SDK (imsdk): group options of a user config (nothing to set here).
package com.tencent.imsdk;

public class TIMGroupSettings {
}
