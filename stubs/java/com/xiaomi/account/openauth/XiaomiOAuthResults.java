// Stand-in for the Xiaomi account OAuth SDK (com.xiaomi.account.openauth), not served by any registry:
// the outcome of an authorization, either a code (with the echoed state) or an error.
package com.xiaomi.account.openauth;

public class XiaomiOAuthResults {

    private final String code;
    private final String state;
    private final int errorCode;
    private final String errorMessage;

    private XiaomiOAuthResults(String code, String state, int errorCode, String errorMessage) {
        this.code = code;
        this.state = state;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    static XiaomiOAuthResults error(int errorCode, String errorMessage) {
        return new XiaomiOAuthResults(null, null, errorCode, errorMessage);
    }

    public boolean hasError() {
        return errorMessage != null;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getCode() {
        return code;
    }

    public String getState() {
        return state;
    }
}
