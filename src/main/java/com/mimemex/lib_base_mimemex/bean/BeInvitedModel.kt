/*
 * Holds one invitation-style record, with inviter and receiver fields, family and device details,
 * a status and two dates, and moves it across Android Parcels. @Parcelize is paired with a
 * hand-written Parceler companion, so the generated Parcelable code delegates to its write and
 * create instead of deriving the fields. Those two methods must list the same nineteen fields in
 * the same order, with matching read and write types. Adding, removing or reordering a field on
 * only one side shifts every later field.
 */
package com.mimemex.lib_base_mimemex.bean

import android.os.Parcel
import android.os.Parcelable

import java.util.Date

import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

/**
 * 我被邀请的成员列表实体
 *
 */
@Parcelize
class BeInvitedModel : Parcelable {
    /**
     * 分享类型 2：用户绑定通知 3.用户解绑通知  8.过期  10.用户取消共享
     */
    var shareType = 0

    /**
     * 共享id
     */
    var id: Long = 0
        /**
         * This setter is reachable only inside this class, including the companion's create.
         * Outside code therefore sees either the value read from the parcel or the default 0.
         */
        private set

    /**
     * 邀请用户ID
     */
    var userId: String? = null

    /**
     * 邀请用户昵称
     */
    var nickName: String? = null

    /**
     * 邀请用户头像
     */
    var img: String? = null

    /**
     * 家庭id
     */
    var familyId: Long = 0
        /**
         * Same restricted setter as id.
         */
        private set

    /**
     * 被邀请用户ID
     */
    var receiveUserId: String? = null

    /**
     * 被邀请用户头像
     */
    var receiveImg: String? = null

    /**
     * 被邀请用户昵称
     */
    var receiveNickName: String? = null

    /**
     * 被邀请用户id
     */
    var receiveUnifyId: Long = 0
        /**
         * Same restricted setter as id.
         */
        private set

    /**
     * 状态 2：同意 3：拒绝  4:已失效 6.共享成功， 同意静默，1:等待回复  5.拒绝静默
     */
    var state = 0

    /**
     * 邀请时间
     */
    var inviteTime: Date? = null

    /**
     * 失效时间
     */
    var failureTime: Date? = null

    var familyName //家庭名字
            : String? = null

    /**
     * 群组成员类型（步进方式递增 1 0-99） [默认值1] [修改权限：管理员]
     * 值域：1-90		成员
     * >=100		管理员
     * >=200		创建者
     */
    var memberType = 0

    /**
     * 群组权限组（步进方式递增 1 0-99） [默认值1] [修改权限：创建者]
     * 值域：1-90		普通权限
     * >=100		高级权限
     */
    var privilegeGroup = 0

    /**
     * 所有device表内设备数据都将有此字段
     */
    var model //具体类型
            : String? = null

    /**
     * did
     */
    var did: Long = 0

    /**
     * 名称
     */
    var deviceName: String? = null

    /**
     * As the Parceler, create can build the object with the no-argument constructor and then fill
     * in its properties, including the ones with private setters.
     */
    companion object : Parceler<BeInvitedModel> {
        override fun BeInvitedModel.write(parcel: Parcel, flags: Int) {
            parcel.writeInt(shareType)
            parcel.writeLong(id)
            parcel.writeString(userId)
            parcel.writeString(nickName)
            parcel.writeString(img)
            parcel.writeLong(familyId)
            parcel.writeString(receiveUserId)
            parcel.writeString(receiveImg)
            parcel.writeString(receiveNickName)
            parcel.writeLong(receiveUnifyId)
            parcel.writeInt(state)
            // Dates go through Java serialization; a null Date is written and later read back as
            // null, which the Date? cast in create accepts.
            parcel.writeSerializable(inviteTime)
            parcel.writeSerializable(failureTime)
            parcel.writeString(familyName)
            parcel.writeInt(memberType)
            parcel.writeInt(privilegeGroup)
            parcel.writeString(model)
            parcel.writeLong(did)
            parcel.writeString(deviceName)
        }

        /**
         * Reads must mirror write exactly: Int, Long, three Strings, Long, three Strings, Long,
         * Int, two Serializables, String, two Ints, String, Long, String.
         */
        override fun create(parcel: Parcel): BeInvitedModel = BeInvitedModel().apply {
            shareType = parcel.readInt()
            id = parcel.readLong()
            userId = parcel.readString()
            nickName = parcel.readString()
            img = parcel.readString()
            familyId = parcel.readLong()
            receiveUserId = parcel.readString()
            receiveImg = parcel.readString()
            receiveNickName = parcel.readString()
            receiveUnifyId = parcel.readLong()
            state = parcel.readInt()
            inviteTime = parcel.readSerializable() as Date?
            failureTime = parcel.readSerializable() as Date?
            familyName = parcel.readString()
            memberType = parcel.readInt()
            privilegeGroup = parcel.readInt()
            model = parcel.readString()
            did = parcel.readLong()
            deviceName = parcel.readString()
        }
    }

    /**
     * String fields are quoted but numbers and dates are not, and a null string still appears
     * quoted; for example, a null userId prints as userId='null'.
     */
    override fun toString(): String {
        return "BeInvitedModel{" +
                "shareType=" + shareType +
                ", id=" + id +
                ", userId='" + userId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", img='" + img + '\'' +
                ", familyId=" + familyId +
                ", receiveUserId='" + receiveUserId + '\'' +
                ", receiveImg='" + receiveImg + '\'' +
                ", receiveNickName='" + receiveNickName + '\'' +
                ", receiveUnifyId=" + receiveUnifyId +
                ", state=" + state +
                ", inviteTime=" + inviteTime +
                ", failureTime=" + failureTime +
                ", familyName='" + familyName + '\'' +
                ", memberType=" + memberType +
                ", privilegeGroup=" + privilegeGroup +
                ", model='" + model + '\'' +
                ", did=" + did +
                ", deviceName='" + deviceName + '\'' +
                '}'
    }
}
