/*
 * Single callback that signals that data initialisation has finished.
 */
package com.mimemex.devicelib.manager.inter;

public interface IDataInitListener {

    void initFinish();
}
