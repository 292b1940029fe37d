/*
 * Data holder for one sharing entry, with receiver and user ids, profile and contact fields, share
 * state and update time, made Serializable for Java serialization.
 */
package com.mimemex.viomidevice.model.bean

import java.io.Serializable

data class ShareUserInfo(

        var toUserId: Long,  //接收者用户id
        var nickname: String,  //昵称
        var headImg: String,  //用户头像
        var updatedTime: Long,  //更新时间戳
        var state: Int,//共享状态
        var recordId: Long,
        var userId: Long,   //用户id
        var phoneNumber: String,//绑定的手机
        var account: String,//绑定的邮箱
        var unifyId: Long

) : Serializable
