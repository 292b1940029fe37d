/*
 * Wraps a message whose custom element carries a small JSON object with customType, soundMsgId and
 * msgParam keys. The TIMMessage constructor decodes that JSON into customType and soundMsgId.
 * createMessage goes the other way and builds a fresh TIMMessage from a MessageEntity whose type
 * is CustomMessage.
 */
package com.mimemex.messageboard_lib.entity;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;
import com.mimemex.messageboard_lib.utils.MsgBoardLogUtils;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义消息类
 */
public class CustomMessage extends BaseMessage {
    /**
     * TAG
     */
    private static final String TAG = "CustomMessage";
    /**
     * 所有类型
     */
    public static final int CUSTOM_TYPE_ALL = 0;
    /**
     * 语音类型
     */
    public static final int CUSTOM_TYPE_SOUND = 1;
    /**
     * 其他类型
     */
    public static final int CUSTOM_TYPE_OTHER = 2;

    private static final String CUSTOM_TYPE = "customType";
    private static final String SOUND_MSG_ID = "soundMsgId";
    private static final String MSG_PARAM = "msgParam";

    private int customType;
    private String soundMsgId;

    public CustomMessage() {
    }

    /**
     * Assumes element 0 is a TIMCustomElem; any other element type makes the cast throw.
     */
    public CustomMessage(TIMMessage msg) {
        super(msg);
        TIMCustomElem customElem = (TIMCustomElem) msg.getElement(0);
        parse(customElem.getData());
    }


    @Override
    public void createMessage(MessageEntity entity) {
        // Only entities typed as CustomMessage are handled; for any other type mMessage keeps its
        // previous value.
        if (entity.getMessageType() == CustomMessage.class) {
            mMessage = new TIMMessage();
            JSONObject customJson = new JSONObject();
            String msgMsg = "";
            try {
                customJson.put(CUSTOM_TYPE, entity.getCustomType());
                customJson.put(SOUND_MSG_ID, entity.getSoundMsgId());
                customJson.put(MSG_PARAM, "EIMAMSG_InputStatus_Ing");
                msgMsg = customJson.toString();
            } catch (JSONException e) {
                MsgBoardLogUtils.e(TAG, "generate json error");
            }
            // If building the JSON failed, msgMsg is still empty, so the element is added with
            // zero bytes of data.
            TIMCustomElem customElem = new TIMCustomElem();
            customElem.setData(msgMsg.getBytes());
            mMessage.addElement(customElem);
        }
    }

    /**
     * 解析json
     *
     * @param customData data
     */
    private void parse(byte[] customData) {
        try {
            String data = new String(customData, StandardCharsets.UTF_8);
            JSONObject customJson = new JSONObject(data);
            // The fields are set only when customType is present. Without it, and on malformed
            // JSON, customType stays 0 and soundMsgId stays null. A customType without soundMsgId
            // yields an empty id.
            if (customJson.has(CUSTOM_TYPE)) {
                customType = customJson.getInt(CUSTOM_TYPE);
                soundMsgId = customJson.has(SOUND_MSG_ID) ? customJson.getString(SOUND_MSG_ID) : "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getCustomType() {
        return customType;
    }

    public String getSoundMsgId() {
        return soundMsgId;
    }
}
