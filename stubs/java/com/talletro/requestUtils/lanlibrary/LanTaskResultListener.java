// Stand-in for the Talletro LAN library SDK: receives each answer of a continuous device search.
package com.talletro.requestUtils.lanlibrary;

public interface LanTaskResultListener {
    void OnLanResult(String result);
}
