/*
 * Holds a response code, description and JSON string; code stays -1 until assigned.
 */
package com.mimemex.viomidevice.model.httpresult;

public class VmallResponseMsg {
    public static final int RESPONSE_TOKEN_EXPIRED_EXCEPTION = 919;
    public static final int RESPONSE_OK = 100;
    public int code = -1;
    public String desc;
    public String jsonObject;
}
