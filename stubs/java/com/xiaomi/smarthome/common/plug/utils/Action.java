// Stand-in for the Xiaomi smarthome common SDK (com.xiaomi.smarthome.common.plug.utils), not served by any registry:
// a one-argument callback.
package com.xiaomi.smarthome.common.plug.utils;

public interface Action<T> {
    void action(T t);
}
