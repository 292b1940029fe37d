// Stand-in for the speech SDK export engine over its native kernel / speech cloud (not on a JVM): told whether a resource update of an engine succeeded.
package com.quavador.export.listeners;

public interface AIUpdateListener {
    void success();
    void failed();
}
