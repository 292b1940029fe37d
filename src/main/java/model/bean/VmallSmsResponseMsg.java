/*
 * Has the same constants and fields as VmallResponseMsg plus an untyped result object;
 * VmallLoginResponseMsg extends it.
 */
package model.bean;

public class VmallSmsResponseMsg {
    public static final int RESPONSE_OK = 100;
    public static final int RESPONSE_TOKEN_EXPIRED_EXCEPTION = 919;

    public Object result;
    public int code = -1;
    public String desc;
    public String jsonObject;
}
