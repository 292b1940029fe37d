/*
 * Pairs each platform constant with an integer code held in the mutable num.
 */
package data.enums

enum class ProtocolPlatformEnum(var num: Int) {
    UNKINOWV(-100),
    WECHAT_PUBLIC(1),
    IOS_MALL_APP(2),
    ANDROID_MALL_APP(3),
    MIMEMEX_INTER_MP(4),
    WECHAT_MP(13),
}
