/*
 * Response wrapper whose code starts at -1, so it differs from RESPONSE_OK until a response sets
 * it.
 */
package model.bean;

public class VmallResponseMsg {
    public static final int RESPONSE_OK = 100;

    public static final int RESPONSE_TOKEN_EXPIRED_EXCEPTION = 919;


    public int code = -1;
    public String desc;
    public String jsonObject;


}
