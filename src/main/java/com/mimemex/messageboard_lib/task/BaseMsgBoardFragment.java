/*
 * Shared base for message-board screens that binds itself to the singleton MessageBoardPresenter
 * and drives it through the fragment lifecycle. onStart re-attaches the view; when the IM SDK
 * reports login status 3 it logs in again and then initializes conversations, and otherwise it
 * asks the presenter for the message list. Adapter callbacks open a photo dialog on tap, a
 * delete/revoke popup on long press and a resend confirmation. Subclasses fill in rendering,
 * deletion and revocation through empty hooks. ImConfig is shared state: its show flag is set on
 * resume and cleared on stop, and its callback hosts dialogs, progress and photo picking.
 */
package com.mimemex.messageboard_lib.task;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.tencent.imsdk.TIMManager;
import com.mimemex.messageboard_lib.R;
import com.mimemex.messageboard_lib.adapter.BaseHolder;
import com.mimemex.messageboard_lib.adapter.BaseMessageAdapter;
import com.mimemex.messageboard_lib.base.BaseFragment;
import com.mimemex.messageboard_lib.config.ImConfig;
import com.mimemex.messageboard_lib.entity.Message;
import com.mimemex.messageboard_lib.entity.MessageEntity;
import com.mimemex.messageboard_lib.entity.TextMessage;
import com.mimemex.messageboard_lib.event.MsgBoardEvent;
import com.mimemex.messageboard_lib.event.MsgBoardRxBus;
import com.mimemex.messageboard_lib.event.MsgObserverWrapper;
import com.mimemex.messageboard_lib.manager.ImAccountManager;
import com.mimemex.messageboard_lib.manager.ImManager;
import com.mimemex.messageboard_lib.task.other.dialog.LookPhotoDialogFragment;
import com.mimemex.messageboard_lib.utils.ClickUtil;
import com.mimemex.messageboard_lib.view.RecyclerViewLoadMore;
import com.mimemex.tencent_im_app.MimemexTIMObserverWapper;

import java.util.List;

/**
 * @Description: 留言板基类(通用)
 */

public abstract class BaseMsgBoardFragment<A extends ViewDataBinding, H extends BaseHolder, T extends BaseMessageAdapter<H>> extends BaseFragment<A, MessageBoardContract.IView, MessageBoardContract.IPresenter> implements MessageBoardContract.IView {
    protected RecyclerViewLoadMore mLoadMore;
    /**
     * Supplied by subclasses; setAdapterListener dereferences it, so it must be set before that
     * call.
     */
    protected T adapter;
    /**
     * Photo dialog currently shown, kept so the next tap can dismiss it before opening a new one.
     */
    private LookPhotoDialogFragment fragment;
    /**
     * Recreated on every long press; the delete and revoke handlers dismiss whichever instance is
     * current.
     */
    private PopupWindow mPopupWindow;

    @Override
    public void onResume() {
        super.onResume();
        // The show flag is true only between onResume and onStop of this fragment.
        ImConfig.getInstance().setShow(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        ImConfig.getInstance().setShow(false);
        // Stopping tears down the shared presenter; onStart attaches this view to the same
        // singleton again, so a restarted fragment reuses it.
        MessageBoardPresenter.getInstance().onDestroy();
    }

    @Override
    protected MessageBoardContract.IPresenter initPresenter() {
        // The presenter is a process-wide singleton, so the view is attached to it here rather
        // than owning a new instance.
        MessageBoardPresenter.getInstance().setView(this);
        return MessageBoardPresenter.getInstance();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initListener() {
        // The subscription is passed to add(); only events with id 10009 are acted on, passing -1
        // to showUnReadMessage, and errors are only printed.
        add(MsgBoardRxBus.getInstance().register(MsgBoardEvent.class, event -> {
            if (event == null) {
                return;
            }
            if (event.getMsgId() == 10009) {
                showUnReadMessage(-1);
            }
        }, e -> e.printStackTrace()));
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initView() {

    }

    protected void setAdapterListener() {
        adapter.setClick(new BaseMessageAdapter.ItemClick() {
            @Override
            public void onClick(Message message) {
                // Only messages backed by an SDK message open the viewer, and nothing opens while
                // the fragment has no fragment manager.
                if (message.getMessage() != null) {
                    if (getFragmentManager() != null) {
                        // Dismissing the previous dialog first keeps at most one photo viewer
                        // open.
                        if (fragment != null) {
                            if (fragment.getDialog() != null) {
                                fragment.getDialog().dismiss();
                            }
                            fragment = null;
                        }
                        fragment = new LookPhotoDialogFragment();
                        fragment.setMessage(message);
                        fragment.show(getFragmentManager(), "photo");
                    }
                }
            }

            @Override
            public void onLongItemClick(Message message, View view) {
                // The v_bg child stays highlighted while the menu is open and is cleared by the
                // dismiss listener below.
                view.findViewById(R.id.v_bg).setSelected(true);
                showPopupWindow(message, view);
                mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        view.findViewById(R.id.v_bg).setSelected(false);
                    }
                });
            }

            @Override
            public void onReSendClick(final Message message) {
                if (ImConfig.getInstance().getCallback() != null) {
                    // The host app shows a cancel/resend dialog; its observer gets a Long, and
                    // only 0 resends the same message while any other value does nothing.
                    ImConfig.getInstance().getCallback().onDialogView(getActivity(), null, getString(R.string.msgboard_lib_resend_title), "", getString(R.string.msgboard_lib_cancel), getString(R.string.msgboard_lib_resend), new MsgObserverWrapper<Long>() {
                        @Override
                        public void onNext(Long i) {
                            super.onNext(i);
                            if (i == 0) {
                                if (getPresenter() != null) {
                                    getPresenter().sendMessage(message);
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onItemTitleClick() {

            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        MessageBoardPresenter.getInstance().setView(this);
        // Status 3 triggers a fresh login with the stored IM id and user token; progress stays up
        // until either onNext or onError arrives.
        if (TIMManager.getInstance().getLoginStatus() == 3) {
            showProgress();
            ImAccountManager.getInstance().loginIm(ImConfig.getInstance().getImId(), ImConfig.getInstance().getUserToken(), new MimemexTIMObserverWapper<Boolean>() {
                @Override
                public void onNext(Boolean s) {
                    super.onNext(s);
                    disProgress();
                    // After login both the IM manager and the presenter initialize conversations,
                    // instead of fetching the list directly as the else branch does.
                    ImManager.getInstance().initConversation();
                    MessageBoardPresenter.getInstance().initConversation();
                }

                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                    disProgress();
                }
            });
        } else {
            if (getPresenter() != null) {
                getPresenter().getMessageList();
            }
        }

    }

    @Override
    public void showMessage(List<Message> message) {

    }

    @Override
    public void showUnReadMessage(int total) {

    }

    /**
     * 发送文字消息
     */
    protected void sendText(Editable textContent) {
        // Only the exact empty string is skipped; whitespace-only text is still sent.
        if (!"".equals(textContent.toString())) {
            MessageEntity messageEntity = new MessageEntity();
            // The message is built in two steps: an entity carrying the text and the TextMessage
            // type, then a TextMessage created from that entity.
            messageEntity.setText(textContent);
            messageEntity.setMessageType(TextMessage.class);
            Message message = new TextMessage();
            message.createMessage(messageEntity);
            getPresenter().sendMessage(message);
        }
    }

    /**
     * 选择相册
     */
    protected void choosePhoto() {
        if (ImConfig.getInstance().getCallback() != null && getActivity() != null) {
            ImConfig.getInstance().getCallback().onPickerPhoto(getActivity());
        }
    }

    /**
     * 显示弹窗
     */
    private void showPopupWindow(final Message message, View view) {
        View popupWindowContentView = getPopupWindowContentView(message);

        // Without an activity there is no content view, so nothing is shown.
        if (popupWindowContentView == null) {
            return;
        }

        // Focusable popup sized to its content, with a transparent ColorDrawable as background.
        mPopupWindow = new PopupWindow(popupWindowContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());

        // 算坐标
        int[] locations = calculatePopWindowPos(view, popupWindowContentView);
        int offsetX = 0;
        locations[0] -= offsetX;

        // The coordinates are absolute screen positions from the top-left corner, matching
        // getLocationOnScreen in calculatePopWindowPos.
        mPopupWindow.showAtLocation(view, Gravity.START | Gravity.TOP, locations[0], locations[1]);
    }

    private View getPopupWindowContentView(Message message) {
        if (getActivity() == null) {
            return null;
        }

        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.msgboard_lib_popup_window_group_message_menu, null);

        Group groupRevork = contentView.findViewById(R.id.groupRevork);
        // 自己发送且未超过两分钟的消息才可撤回
        if (message.getMessage().isSelf()) {
            // timestamp() is scaled by 1000 to milliseconds: a message sent at 1000 s, checked at
            // 1121000 ms, gives 121000 > 120000, so revoke is hidden.
            if (System.currentTimeMillis() - (message.getMessage().timestamp() * 1000) > 120000) {
                groupRevork.setVisibility(View.GONE);
            } else {
                groupRevork.setVisibility(View.VISIBLE);
            }
        } else {
            groupRevork.setVisibility(View.GONE);
        }

        // Each menu action dismisses the popup before calling its subclass hook, and ClickUtil
        // guards against repeated taps.
        ClickUtil.preventRepeatedClick(contentView.findViewById(R.id.tvDelete), v -> {
            mPopupWindow.dismiss();
            deleteMessage(message);
        });

        ClickUtil.preventRepeatedClick(contentView.findViewById(R.id.tvRevork), v -> {
            mPopupWindow.dismiss();
            revokeMessage(message);

        });
        return contentView;
    }


    /**
     * Empty hooks; subclasses decide how delete and revoke reach the presenter.
     */
    protected void deleteMessage(Message message) {

    }

    protected void revokeMessage(Message message) {

    }


    /**
     * Returns [x, y] for the popup and stays {0, 0} without an activity; measuring with
     * UNSPECIFIED gives the content's natural size before it is attached.
     */
    private int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        if (getActivity() == null) {
            return windowPos;
        }
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 测量弹窗内容的尺寸
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int contentHeight = contentView.getMeasuredHeight();

        boolean isNeedReversal = false; // 是否反转
        // The popup flips above the anchor only when the anchor top is below the dp_100 margin and
        // at least two popup heights from the top: anchor y 600 and popup height 200 give 400 >=
        // 200, so it goes above.
        if (anchorLoc[1] <= getResources().getDimension(R.dimen.msgboard_lib_dp_100) || anchorLoc[1] - contentHeight < contentHeight) {
            isNeedReversal = false;
        } else {
            isNeedReversal = true;
        }

        if (isNeedReversal) {
            contentView.findViewById(R.id.group_message_arrow_up).setVisibility(View.GONE);
            contentView.findViewById(R.id.group_message_arrow_down).setVisibility(View.VISIBLE);
            // Centered in the decor view: width 1080 and popup width 300 give x = 390; y places
            // the popup above, pulled 25dp down onto the anchor.
            windowPos[0] = (getActivity().getWindow().getDecorView().getWidth() - contentView.getMeasuredWidth()) / 2;
            windowPos[1] = anchorLoc[1] - contentHeight + (int) (getResources().getDimension(R.dimen.msgboard_lib_dp_25));
        } else {
            contentView.findViewById(R.id.group_message_arrow_up).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.group_message_arrow_down).setVisibility(View.GONE);
            windowPos[0] = (getActivity().getWindow().getDecorView().getWidth() - contentView.getMeasuredWidth()) / 2;
            // The popup starts at the anchor's bottom edge, pulled 25dp up onto the anchor.
            windowPos[1] = anchorLoc[1] + anchorHeight - (int) (getResources().getDimension(R.dimen.msgboard_lib_dp_25));
        }
        return windowPos;
    }


    protected void startActivity(Class<?> activity) {
        if (activity != null) {
            if (getActivity() != null) {
                Intent intent = new Intent(getActivity(), activity);
                // The activity starts only when the package manager resolves the intent; otherwise
                // the call does nothing, as it does for a null class or a detached fragment.
                if (getActivity().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    startActivity(intent);
                }
            }
        }
    }

    protected void showProgress() {
        if (ImConfig.getInstance().getCallback() != null) {
            ImConfig.getInstance().getCallback().onShowProgressDialog("请稍等...", getActivity());
        }
    }

    protected void disProgress() {
        if (ImConfig.getInstance().getCallback() != null) {
            // Calls the same callback showProgress uses, passing a null message and a null
            // activity.
            ImConfig.getInstance().getCallback().onShowProgressDialog(null, null);
        }
    }
}
