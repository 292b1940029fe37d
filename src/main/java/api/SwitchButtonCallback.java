/*
 * Callback reporting a switch to an operator with its result, plus bind operation codes.
 */
package api;

public interface SwitchButtonCallback {


    //手机绑定操作的code
    int OPERATE_PHONE_BIND = 0;
    //小米账号绑定的code
    int OPERATE_XIAOMI_BIND = 1;
    //微信绑定操作的code
    int OPERATE_WECHAT_BIND = 2;

    void onSwitchTo(String operator, boolean operatorResult);

}
