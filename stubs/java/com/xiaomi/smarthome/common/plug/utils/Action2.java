// Stand-in for the Xiaomi smarthome common SDK (com.xiaomi.smarthome.common.plug.utils), not served by any registry:
// a two-argument callback.
package com.xiaomi.smarthome.common.plug.utils;

public interface Action2<T1, T2> {
    void call(T1 t1, T2 t2);
}
