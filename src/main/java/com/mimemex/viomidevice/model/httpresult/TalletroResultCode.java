/*
 * Holds the string result codes CODE_SUCCESS ("0") and CODE_ALREADY_BOUND ("20114").
 */
package com.mimemex.viomidevice.model.httpresult;

public class TalletroResultCode {
    public static final String CODE_SUCCESS = "0";
    public static final String CODE_ALREADY_BOUND = "20114";
}
