/*
 * Maps each PCM_ENCODE_TYPE ordinal to a fixed case number, filled once at class load, so switches
 * branch on numbers that do not shift when ordinals change.
 */
package com.quavador.dispatch;

import com.quavador.export.intent.AICloudLASRRealtimeIntent;

/**
 * Switch indices for the PCM encode types.
 */
public final class PcmEncodeTypeMap {

    public static final int[] $SwitchMap$com$quavador$export$intent$AICloudLASRRealtimeIntent$PCM_ENCODE_TYPE = new int[AICloudLASRRealtimeIntent.PCM_ENCODE_TYPE.values().length];

    static {
        // Separate try blocks let a constant missing at run time skip only its own entry; unset
        // slots stay 0.
        try {
            $SwitchMap$com$quavador$export$intent$AICloudLASRRealtimeIntent$PCM_ENCODE_TYPE[AICloudLASRRealtimeIntent.PCM_ENCODE_TYPE.WAV.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$quavador$export$intent$AICloudLASRRealtimeIntent$PCM_ENCODE_TYPE[AICloudLASRRealtimeIntent.PCM_ENCODE_TYPE.MP3.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$quavador$export$intent$AICloudLASRRealtimeIntent$PCM_ENCODE_TYPE[AICloudLASRRealtimeIntent.PCM_ENCODE_TYPE.OGG_OPUS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
