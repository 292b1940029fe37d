/*
 * Holds the push SDK app key and secrets, the pre-init channel name and the vendor push
 * credentials read by PushHelper, plus one mutable process-wide flag.
 */
package com.mimemex.push

object PushConstants {
    const val APP_KEY = "YOUR_UMENG_APP_KEY"
    const val MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET"
    const val APP_MASTER_SECRET = "YOUR_UMENG_APP_MASTER_SECRET"

    const val CHANNEL = "default_channel"
    const val MI_KEY = "YOUR_MI_APP_KEY"
    const val MI_ID = "YOUR_MI_APP_ID"
    const val OPPO_KEY = "YOUR_OPPO_APP_KEY"
    const val OPPO_SECRET = "YOUR_OPPO_APP_SECRET"

    var IS_OFFLINE_PUSH = false
}
