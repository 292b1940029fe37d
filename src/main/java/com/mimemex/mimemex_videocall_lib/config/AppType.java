package com.mimemex.mimemex_videocall_lib.config;

/**
 * @desc: 标示是冰箱 tv 还是手机app
 */
public enum AppType {
    /**
     * CallService picks the incoming-call screen from this value; PHONE builds skip the foreground
     * notification and the dialog.
     */
    PHONE,//手机app
    TV,//电视端
    FRIDGE,//冰箱端
    HOMEPAD,//homepad端
    HOMEPAD_PLUS,//homepad+端
    HOOK,//mimemex hook导航
}
