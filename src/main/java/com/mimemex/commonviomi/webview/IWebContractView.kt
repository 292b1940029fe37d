package com.mimemex.commonviomi.webview

interface IWebContractView {
    /**
     * 显示网页标题
     *
     * @param title
     */
    fun showTitle(title: String)

    /**
     * show 网页 加载进度条
     *
     * @param progress
     */
    fun showLoadingProgress(progress: Int)

    /**
     * hide 网页 加载进度条
     */
    fun hideLoadingProgress()
}
