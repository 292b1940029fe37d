// Stand-in for the React Native community package rn-fetch-blob (npm, not a Maven artifact): only
// the static React context holder that the shop RN manager swaps by reflection.
package com.RNFetchBlob;

import com.facebook.react.bridge.ReactApplicationContext;

public class RNFetchBlob {

    static ReactApplicationContext RCTContext;

    public static ReactApplicationContext getRCTContext() {
        return RCTContext;
    }
}
