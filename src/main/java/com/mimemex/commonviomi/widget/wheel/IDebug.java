/*
 * A single-method contract for switching a debug flag on or off.
 */
package com.mimemex.commonviomi.widget.wheel;

/**
 * wheel使用的debug接口
 */
public interface IDebug {
    
    void setDebug(boolean debug);
    
}
