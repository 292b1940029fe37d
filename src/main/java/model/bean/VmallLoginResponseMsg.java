/*
 * Login response that adds accountStatus, defaulting to 1, to the SMS response fields.
 */
package model.bean;

public class VmallLoginResponseMsg extends VmallSmsResponseMsg {
    public int accountStatus = 1;

    /**
     * Copies code, jsonObject, result and desc but leaves accountStatus as it was; a null argument
     * throws NullPointerException.
     */
    public void setData(VmallSmsResponseMsg smsResponseMsg) {
        this.code = smsResponseMsg.code;
        this.jsonObject = smsResponseMsg.jsonObject;

        this.result = smsResponseMsg.result;
        this.desc = smsResponseMsg.desc;
    }
}
