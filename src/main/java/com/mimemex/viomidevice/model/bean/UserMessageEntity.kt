/*
 * Holds a deserialized user message response: a status code, a description and a list of per-type
 * entries. Each entry carries an unread count and its latest message, and entries sort
 * newest-first by that message's creation time.
 */
package com.mimemex.viomidevice.model.bean

import java.io.Serializable

class UserMessageEntity : Serializable {

    var code: Int = 0
    var desc: String? = null
    var result: List<Result>? = null

    class Result : Comparable<Result> {
        var latestMsg: MessageItem? = null
        var msgType: Int = 0
        var msgTypeName: String? = null
        var typeIconUrl: String? = null
        var unRead = 0

        // Orders by the latest message's creation time, newest first
        override fun compareTo(other: Result): Int {
            // Both entries need a non-null latestMsg, or the !! throws NullPointerException
            // mid-sort; with createdTime 200 against 100, the 200 entry sorts first.
            return other.latestMsg?.createdTime!!.compareTo(latestMsg?.createdTime!!)
        }

        class MessageItem  {


            var messageId: String? = null
            var title: String? = null
            var content: String? = null
            var previewContent: String? = null
            var accessUrl: String? = null
            var imgUrl: String? = null

            var showInApp: Boolean = false
            var passThrough: Int = 0

            var createdTime: Long = 0
            var readStatus: Int = 0

            var sourceId: String? = null
            var sourceType: String? = null

            var extra: String? =null


        }

    }
}
