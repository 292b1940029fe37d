/*
 * Timer callback that drops the greeting cached in a GreetingHolder, so consumeGreeting afterwards
 * returns null.
 */
package com.quavador.dm;

public class GreetingClearTask implements Runnable {

    public final OneShotHandler.GreetingHolder holder;

    public GreetingClearTask(OneShotHandler.GreetingHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.greeting = null;
    }
}
