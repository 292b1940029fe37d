/*
 * Shows a blurred popup announcing new messages, with a layout chosen by the entity's message
 * count. A count of 0 reports cancel and dismisses, 1 shows a single-message list with a close
 * icon, and higher counts show a summary with cancel and confirm buttons. Each button reports to
 * `DialogCallback`, logs a statistics click and dismisses the dialog, and the close icon also
 * tells the presenter to mark everything read. `onResume` re-renders the current entity, so
 * `showMessage` needs the binding made in `onCreateView`.
 */
package com.mimemex.messageboard_lib.task.homepad;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mimemex.messageboard_lib.R;
import com.mimemex.messageboard_lib.adapter.BaseMessageAdapter;
import com.mimemex.messageboard_lib.adapter.HomePadTipMessageAdapter;
import com.mimemex.messageboard_lib.base.HomepadBlurDialogFragment;
import com.mimemex.messageboard_lib.databinding.MsgboardLibDialogMessageTipHomepadBinding;
import com.mimemex.messageboard_lib.entity.Message;
import com.mimemex.messageboard_lib.entity.MessageEntity;
import com.mimemex.messageboard_lib.task.MessageBoardPresenter;
import com.mimemex.messageboard_lib.utils.ClickUtil;
import com.mimemex.messageboard_lib.utils.StatisticsUtil;

import java.util.HashMap;

public class HomePadTipDialogFragment extends HomepadBlurDialogFragment {
    private MsgboardLibDialogMessageTipHomepadBinding mBinding;

    /**
     * The entity currently displayed; it is replaced on each `showMessage` call.
     */
    private MessageEntity mEntity;

    /**
     * Cached per entity and dropped when `showMessage` receives a different entity object.
     */
    private HomePadTipMessageAdapter mAdapter;

    private DialogCallback mCallback;

    public HomePadTipDialogFragment(MessageEntity entity) {
        this.mEntity = entity;
    }

    public void setCallback(DialogCallback callback) {
        mCallback = callback;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.msgboard_lib_dialog_message_tip_homepad, container, false);
        ClickUtil.preventRepeatedClick(mBinding.btCancel, view -> {
            //点击取消
            if (mCallback != null)
                mCallback.onCancel();
            StatisticsUtil.click("click_messageboard_popup_ignorethemessage", null);
            dismissAllowingStateLoss();
        });
        ClickUtil.preventRepeatedClick(mBinding.btConfirm, view -> {
            //点击确认
            if (mCallback != null)
                mCallback.onConfirm();
            StatisticsUtil.click("click_messageboard_popup_viewthemessage", null);
            dismissAllowingStateLoss();
        });
        // The close icon is visible only in single-message mode; after dismissing, it asks the
        // presenter to mark all messages read.
        ClickUtil.preventRepeatedClick(mBinding.ivClose, view -> {
            //点击关闭
            if (mCallback != null)
                mCallback.onRead();
            StatisticsUtil.click("click_messageboard_popup_closemessage", null);
            dismissAllowingStateLoss();
            MessageBoardPresenter.getInstance().notifyTerminalReadAll();
        });
        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rendering here redraws the latest entity every time the dialog returns to the
        // foreground.
        showMessage(mEntity);
    }

    /**
     * Can be called again while the dialog is shown to update it. Entities are compared by
     * reference, so passing the same object reuses the adapter. All three areas are hidden first,
     * and then only the one matching the count is shown; a null entity leaves everything hidden.
     */
    public void showMessage(MessageEntity entity) {
        if (entity != mEntity)
            mAdapter = null;
        mEntity = entity;
        mBinding.gMore.setVisibility(View.GONE);
        mBinding.rvMessageList.setVisibility(View.GONE);
        mBinding.ivClose.setVisibility(View.GONE);
        if (entity == null)
            return;
        // For example, a count of 0 closes the popup, 1 shows the list, and 3 shows the summary
        // text with that number.
        if (entity.getMsgNum() == 0) {
            if (mCallback != null)
                mCallback.onCancel();
            dismissAllowingStateLoss();
        } else if (entity.getMsgNum() == 1) {
            // 等于1显示单条弹窗
            HashMap<String, Object> map = new HashMap<>(1);
            // The `message_type` value is 0 for the single-message popup and 1 for the
            // multi-message one.
            map.put("message_type",0);
            StatisticsUtil.show("show_messageboard_popup", map);
            mBinding.rvMessageList.setVisibility(View.VISIBLE);
            mBinding.ivClose.setVisibility(View.VISIBLE);
            // The adapter is built from the current entity's list. Later calls with the same
            // entity only call notifyDataSetChanged on it.
            if (mAdapter == null) {
                mAdapter = new HomePadTipMessageAdapter(entity.getMessageList());
                mBinding.rvMessageList.setAdapter(mAdapter);
                // Only the item title click acts: it behaves like confirm but logs its own
                // statistics event.
                mAdapter.setClick(new BaseMessageAdapter.ItemClick() {
                    @Override
                    public void onClick(Message message) {

                    }

                    @Override
                    public void onReSendClick(Message message) {

                    }

                    @Override
                    public void onItemTitleClick() {
                        if (mCallback != null)
                            mCallback.onConfirm();
                        StatisticsUtil.click("click_messageboard_popup_openmessage", null);
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onLongItemClick(Message message, View view) {

                    }
                });
            } else
                mAdapter.notifyDataSetChanged();

        } else {
            HashMap<String, Object> map = new HashMap<>(1);
            map.put("message_type",1);
            StatisticsUtil.show("show_messageboard_popup", map);
            mBinding.gMore.setVisibility(View.VISIBLE);
            // The message count is formatted into the "new messages" string resource.
            mBinding.tvDescription.setText(String.format(getString(R.string.msgboard_lib_new_message), entity.getMsgNum()));
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Committing with `commitAllowingStateLoss` lets the dialog be shown after the host's
        // state is saved, where a plain commit would throw `IllegalStateException`.
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * `onCancel` comes from the cancel button or a zero count, `onConfirm` from the confirm button
     * or the item title, and `onRead` from the close icon.
     */
    public interface DialogCallback {
        //点击取消
        void onCancel();

        //点击确认
        void onConfirm();
        // 点击关闭
        void onRead();
    }
}
