/*
 * Mirrors ZXing's decode hint keys so callers can build hint maps without ZXing types. toZxing
 * converts a map key by key using the constant names, translating only a POSSIBLE_FORMATS value
 * that is a collection and passing every other value through unchanged.
 */
package com.mimemex.zxing.lib.core;

import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.ArrayList;
import java.util.Map;

/**
 * Decode hints; the same constants as com.google.zxing.DecodeHintType, to which each maps by name.
 */
public enum DecodeHintType {
    OTHER,
    PURE_BARCODE,
    POSSIBLE_FORMATS,
    TRY_HARDER,
    CHARACTER_SET,
    ALLOWED_LENGTHS,
    ASSUME_CODE_39_CHECK_DIGIT,
    ASSUME_GS1,
    RETURN_CODABAR_START_END,
    NEED_RESULT_POINT_CALLBACK,
    ALLOWED_EAN_EXTENSIONS;

    /**
     * Converts hints to ZXing's; a POSSIBLE_FORMATS collection of this package's formats is
     * converted to ZXing formats.
     */
    static Map<com.google.zxing.DecodeHintType, Object> toZxing(Map<DecodeHintType, ?> hints) {
        // A null map stays null so the reader receives no hints.
        if (hints == null) {
            return null;
        }
        Map<com.google.zxing.DecodeHintType, Object> result = new EnumMap<>(com.google.zxing.DecodeHintType.class);
        for (Map.Entry<DecodeHintType, ?> entry : hints.entrySet()) {
            Object value = entry.getValue();
            // Elements of any other type are dropped, which can leave an empty list.
            if (entry.getKey() == POSSIBLE_FORMATS && value instanceof Collection) {
                List<com.google.zxing.BarcodeFormat> formats = new ArrayList<>();
                for (Object format : (Collection<?>) value) {
                    if (format instanceof BarcodeFormat) {
                        formats.add(((BarcodeFormat) format).toZxing());
                    } else if (format instanceof com.google.zxing.BarcodeFormat) {
                        formats.add((com.google.zxing.BarcodeFormat) format);
                    }
                }
                value = formats;
            }
            // valueOf by name throws IllegalArgumentException for a constant with no ZXing
            // counterpart.
            result.put(com.google.zxing.DecodeHintType.valueOf(entry.getKey().name()), value);
        }
        return result;
    }
}
