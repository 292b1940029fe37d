// Stand-in for the Xiaomi miot SDK (com.lanvirel), not served by any registry: state of a share.
package com.lanvirel.common.share;

public enum ShareStatus {
    pending,
    accept,
    reject
}
