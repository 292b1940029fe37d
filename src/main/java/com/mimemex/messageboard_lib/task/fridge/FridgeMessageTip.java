package com.mimemex.messageboard_lib.task.fridge;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;

import com.mimemex.messageboard_lib.R;
import com.mimemex.messageboard_lib.adapter.BaseMessageAdapter;
import com.mimemex.messageboard_lib.adapter.FridgeTipMessageAdapter;
import com.mimemex.messageboard_lib.config.ImConfig;
import com.mimemex.messageboard_lib.databinding.MsgboardLibDialogMessageTipFridgeBinding;
import com.mimemex.messageboard_lib.entity.Message;
import com.mimemex.messageboard_lib.entity.MessageEntity;
import com.mimemex.messageboard_lib.entity.TextMessage;
import com.mimemex.messageboard_lib.task.MessageBoardPresenter;
import com.mimemex.messageboard_lib.utils.ClickUtil;
import com.mimemex.messageboard_lib.utils.StatisticsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 悬浮窗消息Tip
 */
public class FridgeMessageTip {

    /**
     * This field is volatile so the double-checked locking in getInstance never hands out a
     * half-built instance.
     */
    private static volatile FridgeMessageTip INSTANCE;

    private WindowManager.LayoutParams mParams;

    private WindowManager mWindowManager;

    private boolean isShow;

    private MessageEntity mEntity;

    private MsgboardLibDialogMessageTipFridgeBinding mBinding;

    /**
     * 获取FridgeMessageTip实例 ,单例模式
     */
    public static  FridgeMessageTip getInstance() {
        if (INSTANCE == null) {
            synchronized (FridgeMessageTip.class) {
                if (INSTANCE == null) {
                    INSTANCE = new FridgeMessageTip();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * ImConfig must hold a context before the first getInstance call. Otherwise the binding,
     * window manager and params stay null for the life of the singleton.
     */
    private FridgeMessageTip() {
        Context context = ImConfig.getInstance().getContext();
        if(context == null){
            return;
        }
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.msgboard_lib_dialog_message_tip_fridge, null, false);
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);

        // The window is anchored to the top-end corner. x and y are pixel offsets from that
        // corner: 72 from the end edge and 161 from the top.
        mParams.gravity = Gravity.TOP | Gravity.END;
        mParams.x = 72;
        mParams.y = 161;
        ClickUtil.preventRepeatedClick(mBinding.ivClose, (view) -> {
            StatisticsUtil.click("click_messageboard_popup_ignorethemessage", null);
            disMiss();
            // Only when a single message was shown does closing also mark everything read on the
            // terminal.
            if (mEntity != null && mEntity.getMsgNum() == 1) {
                MessageBoardPresenter.getInstance().notifyTerminalReadAll();
            }
        });

    }


    private void show() {
        // isShow keeps the root view from being added twice. WindowManager rejects adding a view
        // that is already attached.
        if (!isShow) {
            isShow = true;
            mWindowManager.addView(mBinding.getRoot(), mParams);
        }
    }

    /**
     * The window is shown even for a null entity. A count of 0 hides it again. A count of 1 lists
     * the real messages. Larger counts show one summary text message holding the count.
     */
    public void showMessage(MessageEntity entity) {
        mEntity = entity;
        show();
        if (entity == null) {
            return;
        }
        if (entity.getMsgNum() == 0) {
            disMiss();
        } else if (entity.getMsgNum() == 1) {
            HashMap<String,Object> params = new HashMap<>(1);
            // message_type is 0 for the single-message popup and 1 for the summary popup.
            params.put("message_type",0);
            StatisticsUtil.show("show_messageboard_popup",params);

            FridgeTipMessageAdapter adapter = new FridgeTipMessageAdapter(entity.getMessageList());
            mBinding.rvMessageList.setAdapter(adapter);
            adapter.setClick(new BaseMessageAdapter.ItemClick() {
                @Override
                public void onReSendClick(Message message) {

                }

                @Override
                public void onClick(Message message) {

                }

                @Override
                public void onItemTitleClick() {
                    startActivity();
                }

                @Override
                public void onLongItemClick(Message message, View view) {

                }
            });
        } else {
            HashMap<String,Object> params = new HashMap<>(1);
            params.put("message_type",1);
            StatisticsUtil.show("show_messageboard_popup",params);

            // An EditText is created here, so this branch must run on the main thread.
            EditText editText = new EditText(ImConfig.getInstance().getContext());
            editText.setText(String.format(ImConfig.getInstance().getContext().getString(R.string.msgboard_lib_new_message), entity.getMsgNum()));
            MessageEntity messageEntity = new MessageEntity();
            messageEntity.setText(editText.getText());
            messageEntity.setMessageType(TextMessage.class);
            Message message = new TextMessage();
            message.createMessage(messageEntity);
            List<Message> messageList = new ArrayList<>();
            messageList.add(message);
            FridgeTipMessageAdapter adapter = new FridgeTipMessageAdapter(messageList);
            mBinding.rvMessageList.setAdapter(adapter);
            adapter.setClick(new BaseMessageAdapter.ItemClick() {
                @Override
                public void onReSendClick(Message message) {

                }

                @Override
                public void onClick(Message message) {

                }

                @Override
                public void onItemTitleClick() {
                    StatisticsUtil.click("click_messageboard_popup_viewthemessage", null);
                    startActivity();
                }

                @Override
                public void onLongItemClick(Message message, View view) {

                }
            });
        }
    }

    /**
     * 启动留言板Activity
     */
    private void startActivity() {
        // The overlay is hidden first. FLAG_ACTIVITY_NEW_TASK is required because the activity is
        // started from a non-activity context.
        disMiss();
        Context context = ImConfig.getInstance().getContext();
        if(context !=null){
            Intent i = new Intent(ImConfig.getInstance().getContext(), ImConfig.getInstance().getMessageBoardClass());
            i.putExtra("page_source",0);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ImConfig.getInstance().getContext().startActivity(i);
        }

    }

    public void disMiss() {
        // Calling this while hidden does nothing, so it can be called repeatedly.
        if (isShow) {
            isShow = false;
            mWindowManager.removeView(mBinding.getRoot());
        }
    }
}
