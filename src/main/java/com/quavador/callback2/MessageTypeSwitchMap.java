/*
 * Builds a fixed lookup table that turns each BaseProcessor.MessageType constant into a case
 * number from 1 to 14, indexed by the constant's ordinal, so a switch over these numbers keeps
 * working even if the enum's constants are reordered. The table is filled once when the class is
 * initialized and is only read afterwards.
 */
package com.quavador.callback2;

import com.quavador.lite.BaseProcessor;

public final class MessageTypeSwitchMap {
    /**
     * Sized to the number of MessageType constants; any slot not set below stays 0, which matches
     * no case. For example, if MSG_START has ordinal 1, slot 1 holds 2.
     */
    public static final int[] $SwitchMap$com$quavador$lite$BaseProcessor$MessageType = new int[BaseProcessor.MessageType.values().length];

    static {
        // Each assignment has its own guard, so a constant absent from the enum at run time only
        // leaves its slot at 0 instead of stopping class initialization and the remaining entries.
        try {
            $SwitchMap$com$quavador$lite$BaseProcessor$MessageType[BaseProcessor.MessageType.MSG_NEW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$quavador$lite$BaseProcessor$MessageType[BaseProcessor.MessageType.MSG_START.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$quavador$lite$BaseProcessor$MessageType[BaseProcessor.MessageType.MSG_SET.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$quavador$lite$BaseProcessor$MessageType[BaseProcessor.MessageType.MSG_RECORDER_START.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$quavador$lite$BaseProcessor$MessageType[BaseProcessor.MessageType.MSG_STOP.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$quavador$lite$BaseProcessor$MessageType[BaseProcessor.MessageType.MSG_RELEASE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$quavador$lite$BaseProcessor$MessageType[BaseProcessor.MessageType.MSG_RAW_RECEIVE_DATA.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$quavador$lite$BaseProcessor$MessageType[BaseProcessor.MessageType.MSG_RESULT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$quavador$lite$BaseProcessor$MessageType[BaseProcessor.MessageType.MSG_NEAR_INFORMATION.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$quavador$lite$BaseProcessor$MessageType[BaseProcessor.MessageType.MSG_DOA.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$quavador$lite$BaseProcessor$MessageType[BaseProcessor.MessageType.MSG_SEVC_DOA.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$quavador$lite$BaseProcessor$MessageType[BaseProcessor.MessageType.MSG_SEVC_NOISE.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$quavador$lite$BaseProcessor$MessageType[BaseProcessor.MessageType.MSG_ERROR.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        // The last case number, 14, equals the count of mapped constants.
        try {
            $SwitchMap$com$quavador$lite$BaseProcessor$MessageType[BaseProcessor.MessageType.MSG_FORCE_REQUEST_WAKEUP_RESULT.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
    }
}
