/*
 * Mutable holder that pairs a text string with a long time value; both fields are public and are
 * also reachable through plain getters and setters.
 */
package com.quavador.model;

public class TimedText {

    public String text;
    public long time;

    public TimedText(String text, long time) {
        this.text = text;
        this.time = time;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
