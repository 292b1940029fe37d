/*
 * Lists the supported languages, each pairing a display name with a language tag such as zh-CN.
 */
package model.bean

enum class LanguageTag {

    ZH_CN(
        "简体中文",
        "zh-CN"
    ), EN_US("English", "en-US");

    var desc: String? = null
    var tag: String? = null

    constructor()

    constructor(desc: String?, tag: String?) {
        this.desc = desc
        this.tag = tag
    }

}
