/*
 * Callbacks through which web page events reach the hosting screen.
 */
package com.mimemex.lib_base_mimemex.api.web

interface H5ToUICallback {
    /**
     *  加载前端页面配置的文案到界面顶部
     */
    fun onH5CallRightText(text: String)

    /**
     * h5 页面回调滚动事件
     */
    fun onH5CallPageScroll(l: Int, t: Int)
}
