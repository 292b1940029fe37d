package com.mimemex.viomidevice.model.bean

/**
 * 通用开奖接口的响应对象类
 */
data class CommonUniqueResultRes(
    //中奖结果
    val prizeResult: Boolean,
    //优惠是否成功配置，true：成功配置 false：未配置
    val jumpConfig: Boolean,
    //中奖提示
    val prizeToast: String
)
