// Stand-in for Cronet (org.chromium.net, not served here): the engine type only; no engine is ever
// built on this host (CronetUtil.buildCronetEngine answers null).
package org.chromium.net;

public abstract class CronetEngine {
}
