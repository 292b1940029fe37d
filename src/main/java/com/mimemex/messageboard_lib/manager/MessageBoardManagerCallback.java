/*
 * Hooks the host app implements so the message board can hand platform work to it: activity
 * lifecycle, voice playback state, new-message tips, photo picking, dialogs and progress UI,
 * widget refresh, touch forwarding and statistics.
 */
package com.mimemex.messageboard_lib.manager;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.mimemex.messageboard_lib.entity.Message;
import com.mimemex.messageboard_lib.entity.MessageEntity;
import com.mimemex.messageboard_lib.event.MsgObserverWrapper;

import java.util.List;
import java.util.Map;

public interface MessageBoardManagerCallback {

    void onActivityCreate(AppCompatActivity activity);

    void onActivityDestroy(AppCompatActivity activity);
    /**
     * 声音播放状态
     *
     * @param isPlaying 是否正在播放
     */
    public void onPlayVoiceState(boolean isPlaying);

    /**
     * 新消息提示
     *
     */
    void onMessageTip(MessageEntity messageEntity);

    /**
     * 调用相册
     *
     * @param context
     */
    void onPickerPhoto(Context context);

    /**
     * dialog 提示
     */
    void onDialogView(Context activity, View root, String dialogTitle, String dialogContent, String msgOk, String msgNo, MsgObserverWrapper<Long> msgObserverWrapper);

    /**
     * 展示进度对话框
     */
    void onShowProgressDialog(String msg, Context context);

    /**
     *
     * @param messages  消息list
     * @param content   上次的消息
     */
    void onNotifyWidgetMsg(List<Message> messages, String content);

    /**
     * Passes the activity together with each touch event so the host knows which board screen it
     * came from.
     */
    void onUiDispatchTouchEvent(AppCompatActivity activity, MotionEvent ev);

    void onWriteStatistics(String eventString, boolean repeat, String title, Map<String, Object> params);
}
