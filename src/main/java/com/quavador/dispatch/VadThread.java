/*
 * Thread whose run passes the engine and input string to AILocalVadEngine.prepareResource, so
 * resource preparation runs off the caller's thread once started.
 */
package com.quavador.dispatch;

import com.quavador.export.engines2.AILocalVadEngine;

/**
 * 类说明：用于vad资源准备的线程
 */
public final class VadThread extends Thread {

    public AILocalVadEngine engine;
    public String input;

    public VadThread(AILocalVadEngine engine, String input){
        this.engine = engine;
        this.input = input;
    }

    @Override
    public void run() {
        //开始资源准备过程
        AILocalVadEngine.prepareResource(engine,input);
    }
}
