/*
 * Builds, once at class load, an array indexed by BaseProcessor.MessageType ordinal that gives
 * each listed message type a fixed case number from 1 to 11. A switch over these numbers depends
 * on this table rather than on the enum's declaration order.
 */
package com.quavador.cloudvprint;

import com.quavador.lite.BaseProcessor;

// Maps each message type's ordinal to its case index in the processor's message switch
public final class MessageSwitchMap {
    /**
     * Sized to the enum's constant count so every ordinal is a valid index; any type not assigned
     * below keeps the default 0.
     */
    public static final int[] SWITCH_MAP = new int[BaseProcessor.MessageType.values().length];

    static {
        // Each assignment has its own try, so a constant missing from the enum at run time raises
        // NoSuchFieldError for that entry alone and the remaining entries are still filled.
        try {
            SWITCH_MAP[BaseProcessor.MessageType.MSG_NEW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[BaseProcessor.MessageType.MSG_SET.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[BaseProcessor.MessageType.MSG_START.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[BaseProcessor.MessageType.MSG_STOP.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[BaseProcessor.MessageType.MSG_CANCEL.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[BaseProcessor.MessageType.MSG_RESULT_RECEIVE_DATA.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[BaseProcessor.MessageType.MSG_VPRINT_RESULT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[BaseProcessor.MessageType.MSG_RELEASE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[BaseProcessor.MessageType.MSG_ERROR.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[BaseProcessor.MessageType.MSG_VPRINT_NOTIFY.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[BaseProcessor.MessageType.MSG_VPRINT_TLV.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
    }
}
