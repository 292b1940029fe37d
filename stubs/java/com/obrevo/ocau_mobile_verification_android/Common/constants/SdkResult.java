// Stand-in for the ObreVo one-key login SDK (com.obrevo.ocau_mobile_verification_android, not served):
// the results its login helpers report (code and message).
package com.obrevo.ocau_mobile_verification_android.Common.constants;

public enum SdkResult {
    SDK_SUCCESS(6000, "成功"),
    SDK_FAILED(6001, "失败"),
    SDK_OTHER_ERROR(6002, "其他错误"),
    SDK_REQUEST_ERROR(6003, "请求出错"),
    SDK_Operatory_Config_ERROR(6004, "运营商配置错误"),
    SDK_UNSUPPORT_ERROR(6005, "当前网络不支持"),
    SDK_LOGIN_TOKEN_FAILED(6006, "获取token失败"),
    SDK_CANCEL_LOGIN(6007, "用户取消登录"),
    SDK_PARSE_EXCEPTION(6008, "解析异常"),
    SDK_NO_SIM(6009, "未检测到SIM卡"),
    SDK_AuthACTIVITY_OPEN(6010, "授权页已打开"),
    SDK_JSON_ABNORMAL(6011, "返回数据异常"),
    SDK_RESULT_IS_NULL(6012, "返回结果为空"),
    SDK_PRIVICY_CHECKED(6013, "已勾选协议"),
    SDK_PRIVICY_UNCHECKED(6014, "未勾选协议");

    private final int code;
    private final String msg;

    SdkResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
