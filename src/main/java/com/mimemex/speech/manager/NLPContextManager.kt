/*
 * Process-wide holder for NLP session state: the request timeout in milliseconds, the last user
 * nickname, the current session id, and checks that decide how input is routed.
 */
package com.mimemex.speech.manager

/*
管理NLP请求的上下文
 */
object NLPContextManager {
    const val NLP_REQUEST_TIMEOUT = 5000L

    var lastUserNickName: String? = null

    var speechServiceSessionId = ""

    fun resetNLPSessionId() {
        speechServiceSessionId = ""
    }

    fun isNeedToUseNLP(): Boolean {
        return MimemexSpeechManager.getInstance().isNeedToUseNLP
    }

    /**
     * Matches only an exact prefix, so text with leading spaces or other characters before the
     * phrase is not routed this way.
     */
    fun isInputMustHandleByDUI(inputText: String): Boolean {
        //以“程序获取后台天气数据”开头的输入必须由DUI处理
        return inputText.startsWith("程序获取后台天气数据")
    }

}
