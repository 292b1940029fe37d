/*
 * Holds a user's profile, login token and family data as a Serializable data class that Gson can
 * populate from JSON. Its one method turns the compact stored birthday into a hyphenated display
 * form.
 */
package com.mimemex.base.bean

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.mimemex.devicelib.bean.Family
import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat

data class MimemexUser(
        @SerializedName(value = "mimemexToken", alternate = arrayOf("access_token", "token"))
        var access_token: String = "",
        var nickname: String = "",
        var account: String = "",
        var headImg: String = "",
        var userCode: String = "",
        var mobile: String = "",
        var userId: String = "",
        var cid: Int = 0,
        var gender: Int = 0,
        var wechatBind: Boolean = false,
        var birthday: String = "",
        var wechatNickname: String = "",
        var isSetPwd: Boolean = false,
        var addressCode: String = "",
        var address: String = "",
        var family: Family = Family(),
        var isOpenIndividualization: Boolean = true,
        var areaCode: String = "",
        var email: String = "",
        var expireTime: Long = 0,
        var newUser: Boolean = false,
        var registerTime: Long = 0
) : Serializable {

    /**
     * Converts [birthday] from yyyyMMdd to yyyy-MM-dd; returns it unchanged if it cannot be parsed.
     */
    fun getBirthdayFormat(): String {
        // An empty birthday yields an empty string without attempting a parse.
        if (TextUtils.isEmpty(birthday)) return ""

        try {
            // SimpleDateFormat is lenient by default, so an out-of-range month or day rolls over
            // into a valid date instead of throwing.
            val date = SimpleDateFormat("yyyyMMdd").parse(birthday)
            return SimpleDateFormat("yyyy-MM-dd").format(date)
        } catch (e: ParseException) {
            e.printStackTrace()
            // Text that cannot be parsed is returned as stored, so callers still get a non-empty
            // value.
            return birthday
        }

    }

    companion object {

        /**
         * Changing this value makes earlier serialized MimemexUser data fail to deserialize.
         */
        private val serialVersionUID = -5490342875670153538L
    }


}
