/*
 * Receives a native api name together with its query data string.
 */
package com.quavador.dui.dsk.duiwidget;

public interface NativeApiObserver {
    void onQuery(String nativeApi, String data);
}
