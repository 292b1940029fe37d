/*
 * Voice message: builds an outgoing sound element from a path and duration, fetches a received
 * clip into a local cache file, plays it with an animation, and sizes its bubble by duration. The
 * message's custom int serves as a played flag. createMessage marks new messages PLAYED, and
 * playAudio switches a NOT_PLAYED message to PLAYED while posting a bus event. getAudio produces
 * the File that playAudio accepts.
 */
package com.mimemex.messageboard_lib.entity;

import android.text.TextUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;
import com.mimemex.messageboard_lib.config.ImConfig;
import com.mimemex.messageboard_lib.event.MsgBoardEvent;
import com.mimemex.messageboard_lib.event.MsgBoardRxBus;
import com.mimemex.messageboard_lib.event.MsgObserverWrapper;
import com.mimemex.messageboard_lib.factory.TerminalFactory;
import com.mimemex.messageboard_lib.utils.FileUtil;
import com.mimemex.messageboard_lib.utils.MediaUtil;
import com.mimemex.messageboard_lib.utils.MsgBoardLogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 声音消息类
 */
public class SoundMessage extends BaseMessage {
    /**
     * TAG
     */
    private static final String TAG = "SoundMessage";
    /**
     * 未播放
     */
    public static final int NOT_PLAYED = 0;
    /**
     * 播放
     */
    public static final int PLAYED = 1;


    public SoundMessage() {
    }

    public SoundMessage(TIMMessage msg) {
        super(msg);
    }

    @Override
    public void createMessage(MessageEntity entity) {
        if (entity.getMessageType() == SoundMessage.class) {
            mMessage = new TIMMessage();
            TIMSoundElem timSoundElem = new TIMSoundElem();
            timSoundElem.setPath(entity.getPath());
            //设置时长
            timSoundElem.setDuration(entity.getDuration());
            mMessage.addElement(timSoundElem);
            // Because the local copy starts as PLAYED, playAudio never posts the played event for
            // it.
            mMessage.setCustomInt(PLAYED);
        }
    }

    /**
     * 获取语音
     *
     * @param wrapper listener
     */
    public void getAudio(MsgObserverWrapper<File> wrapper) {
        TIMSoundElem timSoundElem = (TIMSoundElem) mMessage.getElement(0);
        String cachePath = ImConfig.getInstance().getFilePath() + "/mimemex/board";
        // An empty uuid ends the call without notifying the wrapper; as the log says, the message
        // must have been sent first.
        if (TextUtils.isEmpty(timSoundElem.getUuid())) {
            MsgBoardLogUtils.e(TAG, "get sound fail，uuid is empty,need wait send suc to reset timMessage");
            return;
        } else if (new File(FileUtil.getCacheFilePath(cachePath, timSoundElem.getUuid() + ".tmp")).exists()) {
            if (wrapper != null) {
                wrapper.onNext(new File(FileUtil.getCacheFilePath(cachePath, timSoundElem.getUuid() + ".tmp")));
            }
            return;
        }
        File tempFile = FileUtil.getTempFile(cachePath, timSoundElem.getUuid());
        // If no temp file can be obtained, the call ends silently.
        if (tempFile == null) {
            return;
        }
        // Download errors are only logged; the wrapper hears nothing.
        timSoundElem.getSoundToFile(tempFile.getAbsolutePath(), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                MsgBoardLogUtils.e(TAG, "get sound fail，code = " + code + "，message = " + desc);
            }

            @Override
            public void onSuccess() {
                if (wrapper != null) {
                    wrapper.onNext(tempFile);
                }
            }
        });
    }

    /**
     * 播放语音
     *
     * @param file     file
     * @param lottieAV 动画
     */
    public void playAudio(final File file, LottieAnimationView lottieAV) {
        try {
            // The event fires only the first time. Setting PLAYED before posting stops later taps
            // from posting again. Event 10007 carries, under the key "message", a MessageEntity
            // describing a sound-type CustomMessage that holds this message's id.
            if (mMessage != null && mMessage.getCustomInt() == NOT_PLAYED) {
                mMessage.setCustomInt(PLAYED);
                MessageEntity entity = new MessageEntity();
                entity.setMessageType(CustomMessage.class);
                entity.setCustomType(CustomMessage.CUSTOM_TYPE_SOUND);
                entity.setSoundMsgId(mMessage.getMsgId());
                MsgBoardEvent event = new MsgBoardEvent(10007);
                Map<String, Object> params = new HashMap<>(1);
                params.put("message", entity);
                event.setParams(params);
                MsgBoardRxBus.getInstance().post(event);
            }
            // Acts as a toggle on the player from MediaUtil.getInstance(). If it reports playing,
            // this call stops it and resets the animation instead of playing file.
            if (MediaUtil.getInstance().isPlaying()) {
                MediaUtil.getInstance().stop();
                lottieAV.pauseAnimation();
                lottieAV.setProgress(0.0f);
            }else {
                FileInputStream fis = new FileInputStream(file);
                MediaUtil.getInstance().play(fis);
                lottieAV.playAnimation();
                // When playback ends, the listener pauses the animation and rewinds it to the
                // start.
                MediaUtil.getInstance().setEventListener(() -> {
                    lottieAV.pauseAnimation();
                    lottieAV.setProgress(0.0f);
                });
            }
        } catch (Exception e) {
            // Any failure, such as a missing file, is only logged at debug level.
            MsgBoardLogUtils.d(TAG, e.toString());
        }
    }

    /**
     * Width grows linearly from min at duration 0 to max at duration 60 and is capped at max;
     * getWith()[0] is max and [1] is min. With max 300 and min 100, duration 30 gives
     * 30/60*200+100 = 200, and 90 gives 400, capped to 300.
     */
    public int getWidth() {
        TIMSoundElem timSoundElem = (TIMSoundElem) mMessage.getElement(0);
        int max = TerminalFactory.getWith()[0];
        int min = TerminalFactory.getWith()[1];
        int tempWidth = (int) (timSoundElem.getDuration() / 60f * (max - min)) + min;
        return Math.min(tempWidth, max);
    }

}
