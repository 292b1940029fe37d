/*
 * Resolves the app's distribution channel name in three steps: first the channel read from the
 * installed package by the VasDolly reader, then a value saved under message_channel in the Params
 * preferences, and finally a fixed default.
 */
package com.mimemex.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.tencent.vasdolly.helper.ChannelReaderUtil;

public class ChannelUtil {


    /**
     * SharedPreferences 名称
     */
    public static String SharedPreferencesStr = "Params";
    /**
     * SharedPreferences 保存 key的名称
     */
    public static String Key_MESSAGE_CHANNEL = "message_channel";

    /**
     * 获取当前应用的渠道标志
     */
    public static String getChannel() {
        Context context = Utils.getApp();
        String channelLocal = ChannelReaderUtil.getChannel(context);
        // An empty or null package channel falls back to the saved value; for example, a saved
        // "abc" returns "abc", and nothing saved returns "default_channel".
        if (TextUtils.isEmpty(channelLocal)) {
            //读取本地的
            SharedPreferences preferences = context.getSharedPreferences(SharedPreferencesStr, Context.MODE_PRIVATE);
            String channelStr = preferences.getString(Key_MESSAGE_CHANNEL, "");
            if (!TextUtils.isEmpty(channelStr)) {
                return channelStr;
            } else {
                //如果没有就用默认
                return "default_channel";
            }
        } else {
            return channelLocal;
        }
    }


}
