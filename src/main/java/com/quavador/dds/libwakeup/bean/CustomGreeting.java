package com.quavador.dds.libwakeup.bean;

/**
 * The greeting the app chose for a wake-up (JSON from its wake-up callback).
 */
public class CustomGreeting {
    private String greeting;

    public String getGreeting() {
        return greeting;
    }

    public void setGreeting(String greeting) {
        this.greeting = greeting;
    }
}
