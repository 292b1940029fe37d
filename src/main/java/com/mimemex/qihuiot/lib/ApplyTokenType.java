package com.mimemex.qihuiot.lib;

/**
 * Where the video cloud token of a device comes from: straight from the Qihoo 360 cloud, or from
 * the maker's cloud (which hands out 360 tokens per device id).
 */
public enum ApplyTokenType {
    QIHU360,
    MIMEMEX
}
