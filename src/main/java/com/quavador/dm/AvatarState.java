/*
 * Holds one avatar display state as a string and offers setters plus checks against the six fixed
 * constants; each check compares through TextUtils.equals, so it tolerates null without throwing.
 */
package com.quavador.dm;

import android.text.TextUtils;

public class AvatarState {
    /**
     * Starts as SILENCE. setState accepts any string, including null or a value outside the
     * constants, and then every isX check returns false.
     */
    public String state = SILENCE;
    public static final String SILENCE = "avatar.silence";
    public static final String LISTENING = "avatar.listening";
    public static final String UNDERSTANDING = "avatar.understanding";
    public static final String SPEAKING = "avatar.speaking";
    public static final String STANDBY = "avatar.standby";
    public static final String TIPS = "avatar.tips";

    /**
     * True when s equals the current state, including when both are null.
     */
    public boolean isState(String s) {
        return TextUtils.equals(s, this.state);
    }

    public void setState(String state) {
        this.state = state;
    }

    public boolean isListening() {
        return TextUtils.equals(state, LISTENING);
    }

    public boolean isUnderstanding() {
        return TextUtils.equals(state, UNDERSTANDING);
    }

    public boolean isSpeaking() {
        return TextUtils.equals(state, SPEAKING);
    }

    public boolean isStandby() {
        return TextUtils.equals(state, STANDBY);
    }

    public boolean isTips() {
        return TextUtils.equals(state, TIPS);
    }

    public void setSilence() {
        state = SILENCE;
    }

    public void setListening() {
        state = LISTENING;
    }

    public void setUnderstanding() {
        state = UNDERSTANDING;
    }

    public void setSpeaking() {
        state = SPEAKING;
    }

    public void setStandby() {
        state = STANDBY;
    }

    public void setTips() {
        state = TIPS;
    }

    public String getState() {
        return state;
    }

    public boolean isSilence() {
        return TextUtils.equals(state, SILENCE);
    }
}
