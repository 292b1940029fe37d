package com.quavador.dui.dds;

public interface DDSInitListener {
    /**
     * @param isFull true when the kernel and every node are ready (init status 2)
     */
    void onInitComplete(boolean isFull);

    void onError(int what, String error);
}
