/*
 * Declares five start kinds: text, image, sound, sketch and message.
 */
package com.mimemex.messageboard_lib.enums;

public enum STARTTYPE {
    TEXT,
    IMAGE,
    SOUND,
    SKETCH,
    MESSAGE
}
