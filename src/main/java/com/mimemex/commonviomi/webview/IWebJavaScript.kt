package com.mimemex.commonviomi.webview

import org.json.JSONException

interface IWebJavaScript {
    /**
     * H5 调用 Native 显示 toast
     *
     * @param msg toast 内容
     */
    fun showToast(msg: String)

    /**
     * web 页面 点击回退 按钮触发， 仅仅是 同 webpage:back 作用一样。
     */
    fun onWebPageBack()

    /**
     * web 页面点击 回退 按钮触发事件，仅仅是 同 onWebPageBack 作用一样
     */
    fun onWebPageReturn()

    /**
     * 获取手机状态栏和底部导航栏的高度
     *
     */
    @Throws(JSONException::class)
    fun getNavBarAndStatusBarHeight(): String

    /**
     * web 页面 跳转，可根据title 获取title 文案
     *
     * @param title web 页面title
     * @param url
     */
    fun onWebPageJump(title: String?, url: String, rightIcon: Boolean = false)

    /**
     * native Status bar 背景修改为白色(true: 状态栏图标以及字体颜色 会变成深色；false：状态栏图标以及字体颜色 会变成白色)
     *
     * @param style
     */
    fun setStatusBarStyle(style: String)
}
