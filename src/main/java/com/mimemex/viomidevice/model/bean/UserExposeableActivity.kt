package com.mimemex.viomidevice.model.bean

/**
 * latestExposeTime is a String, unlike the Long limit and interval fields.
 */
data class UserExposeableActivity(
    val activityId: Long,    // 活动id
    val exposeLimit: Long,   // 次数限制
    val exposeInteval: Long, //  最短间隔
    val latestExposeTime: String, // 最近领取时间
    val metaData: MetaData //  活动元信息
)
