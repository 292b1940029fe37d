/*
 * Base screen for the message board. It attaches itself to the shared MessageBoardPresenter
 * singleton, logs into IM when needed and then loads messages. It routes the adapter's item taps,
 * long presses and resend taps to dialogs and a pop-up menu. Lifecycle callbacks keep the ImConfig
 * show flag in step with visibility, detach the presenter in onStop, and re-attach it and reload
 * in onRestart. Host-dependent UI such as progress, confirmation and photo picking goes through
 * the optional ImConfig callback and is skipped when none is set. Subclasses assign the adapter,
 * call setAdapterListener and override the empty display, delete and revoke hooks.
 */
package com.mimemex.messageboard_lib.task;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.tencent.imsdk.TIMManager;
import com.mimemex.messageboard_lib.R;
import com.mimemex.messageboard_lib.adapter.BaseHolder;
import com.mimemex.messageboard_lib.adapter.BaseMessageAdapter;
import com.mimemex.messageboard_lib.base.BaseActivity;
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
import com.mimemex.messageboard_lib.utils.ToolUtil;
import com.mimemex.messageboard_lib.view.RecyclerViewLoadMore;
import com.mimemex.tencent_im_app.MimemexTIMObserverWapper;

import java.util.List;

public abstract class BaseMsgBoardActivity<A extends ViewDataBinding, H extends BaseHolder,
        T extends BaseMessageAdapter<H>> extends BaseActivity<A, MessageBoardContract.IView, MessageBoardContract.IPresenter>
        implements MessageBoardContract.IView {

    /**
     * Replaced on each long press; the dismiss listener and the menu actions act on the popup
     * created last.
     */
    private PopupWindow mPopupWindow;

    /**
     * Kept so that a new photo tap can dismiss the previous dialog before showing another.
     */
    private LookPhotoDialogFragment fragment;

    /**
     * Must be assigned by the subclass before setAdapterListener runs.
     */
    protected T adapter;
    protected RecyclerViewLoadMore mLoadMore;
    @Override
    protected void initView() {

    }

    @Override
    protected boolean back() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ImManagerImpl.isShow reads this flag, so it reports true while this screen is resumed
        // and false once it stops.
        ImConfig.getInstance().setShow(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The shared presenter is torn down on every stop; onRestart re-attaches this activity and
        // reloads, so coming back from another screen still shows current messages.
        ImConfig.getInstance().setShow(false);
        MessageBoardPresenter.getInstance().onDestroy();
    }

    @Override
    protected MessageBoardContract.IPresenter initPresenter() {
        // The presenter is a singleton, so setting the view here replaces any activity attached
        // before.
        MessageBoardPresenter.getInstance().setView(this);
        return MessageBoardPresenter.getInstance();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 监听聊天消息变化消息
     */
    @Override
    protected void initListener() {
        // An event with id 10009 calls showUnReadMessage with -1; other ids and null events are
        // ignored, and errors are only printed.
        add(MsgBoardRxBus.getInstance().register(MsgBoardEvent.class, event -> {
            if(event == null){
                return;
            }
            if(event.getMsgId() == 10009){
                showUnReadMessage(-1);
            }

        }, throwable -> throwable.printStackTrace()));
    }

    /**
     * 本地互动接口设置
     */
    protected void setAdapterListener(){
        adapter.setClick(new BaseMessageAdapter.ItemClick() {

            @Override
            public void onClick(Message message) {
                //点击图片
                if(message.getMessage()!=null){
                    // Dismisses a dialog still open from an earlier tap, so only one photo dialog
                    // is shown at a time.
                    if(fragment!=null){
                        if(fragment.getDialog()!=null){
                            fragment.getDialog().dismiss();
                        }
                        fragment = null;
                    }
                    fragment = new LookPhotoDialogFragment();
                    fragment.setMessage(message);
                    fragment.show(getSupportFragmentManager(), "photo");

                }
            }

            @Override
            public void onItemTitleClick() {

            }

            @Override
            public void onLongItemClick(Message message,View view) {
                //view 边框颜色调整
                view.findViewById(R.id.v_bg).setSelected(true);
                // showPopupWindow creates a new mPopupWindow, so it must run before the dismiss
                // listener is attached; dismissing clears the selected background set just before.
                showPopupWindow(message,view);
                mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        view.findViewById(R.id.v_bg).setSelected(false);
                    }
                });
            }

            @Override
            public void onReSendClick(Message message) {
                // Without a host callback, a resend tap does nothing.
                if(ImConfig.getInstance().getCallback()!=null){
                    ImConfig.getInstance().getCallback().onDialogView(BaseMsgBoardActivity.this,null,
                            BaseMsgBoardActivity.this.getString(R.string.msgboard_lib_resend_title),"",
                            BaseMsgBoardActivity.this.getString(R.string.msgboard_lib_cancel),
                            BaseMsgBoardActivity.this.getString(R.string.msgboard_lib_resend),new MsgObserverWrapper<Long>(){

                                @Override
                                public void onNext(Long params) {
                                    super.onNext(params);
                                    // Only a result of 0 resends the same message object; any
                                    // other value leaves it as it is.
                                    if(params.longValue() == 0L){
                                        //重试
                                        if(getPresenter()!=null){
                                            getPresenter().sendMessage(message);
                                        }
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * 初始化ImSdk信息
     * 初始化用户，消息监听
     */
    @Override
    protected void init() {
        //ImSdk初始化
        if (TIMManager.getInstance().getLoginStatus() == 3) {
            //当前还未登录，需要登录
            showProgress();
            // Only login status 3 leads to a login with the stored IM id and token, with progress
            // shown until it ends; any other status loads the message list directly.
            ImAccountManager.getInstance().loginIm(ImConfig.getInstance().getImId(), ImConfig.getInstance().getUserToken(), new MimemexTIMObserverWapper<Boolean>() {
                @Override
                public void onNext(Boolean params) {
                    super.onNext(params);
                    // After login, the manager sets user info and subscribes tips, then the
                    // presenter starts its conversation setup, and only then is progress hidden.
                    ImManager.getInstance().initConversation();
                    MessageBoardPresenter.getInstance().initConversation();
                    disProgress();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // On a failed login only the progress indicator is hidden, and no message list
                    // is requested.
                    disProgress();
                }
            });

        } else {//当前已登录，获取c2c 对话

            if(getPresenter()!=null){
                getPresenter().getMessageList();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-attaches the view that the presenter teardown in onStop dropped, then reloads the
        // list.
        MessageBoardPresenter.getInstance().setView(this);
        if(getPresenter()!=null){
            getPresenter().getMessageList();
        }
    }

    @Override
    public void showMessage(List<Message> list) {

    }

    @Override
    public void showUnReadMessage(int number) {

    }

    /**
     * 点击外部 隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial press is checked: when ToolUtil says this touch should hide the
        // keyboard for the focused view, focus is cleared and the keyboard is closed, and the
        // event still goes on to super so the tapped view receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (ToolUtil.isShouldHideKeyboard(v, ev)) {
                v.clearFocus();
                ToolUtil.showOrHideKeyboard(this,v,false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * @param editable 发送文本消息
     */
    protected void sendText(Editable editable){
        // Only the exact empty string is skipped, so text made only of spaces is still sent.
        if(!"".equals(editable.toString())){

            // The entity carries the text and the TextMessage type, and createMessage builds the
            // message from it before the presenter sends it.
            MessageEntity entity = new MessageEntity();
            entity.setText(editable);
            entity.setMessageType(TextMessage.class);
            Message message = new TextMessage();
            message.createMessage(entity);
            getPresenter().sendMessage(message);
        }
    }

    /**
     * 选择图片
     */
    protected void choosePhoto(){
        // Picking is handed to the host callback; with none configured, the call does nothing.
        if(ImConfig.getInstance().getCallback()!=null){
            ImConfig.getInstance().getCallback().onPickerPhoto(this);
        }
    }


    /**
     * 删除消息
     */
    protected void deleteMessage(Message message) {
    }

    /**
     * 撤回消息
     */
    protected void revokeMessage(Message message) {

    }

    /**
     * 显示消息操作弹窗
     *
     * @param message 对应的消息
     * @param view    对应的View
     */
    private void showPopupWindow(Message message,View view) {
        //获取需要在其上方显示的控件的位置信息
        View contentView = getPopupWindowContentView(message);
        //创建并显示popWindow
        mPopupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // An empty ColorDrawable gives the focusable popup a transparent background so that
        // touches outside it dismiss it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        int[] location = calculatePopWindowPos(view, contentView);
        location[0] = location[0] - 0;
        // TOP | START gravity makes the coordinates absolute offsets from the screen's top-left
        // corner, the same frame that getLocationOnScreen uses.
        mPopupWindow.showAtLocation(view, Gravity.TOP | Gravity.START, location[0], location[1]);
    }

    private View getPopupWindowContentView(Message message) {
        @SuppressLint("InflateParams")
        View contentView = LayoutInflater.from(this).inflate(R.layout.msgboard_lib_popup_window_group_message_menu, null);
            //设置显示内容
        Group group = contentView.findViewById(R.id.groupRevork);

        // Revoke is offered only for the user's own messages sent within the last two minutes,
        // with the timestamp scaled from seconds to milliseconds: a message sent 90 s ago gives
        // 90000 ms, which does not exceed 120000, so the option shows; one sent 150 s ago hides
        // it.
        if (message.getMessage().isSelf()) {
            //两分钟之内显示撤回，超过两分钟 不显示
            long currentTime = System.currentTimeMillis();
            long sendTime = message.getMessage().timestamp() * 1000L;

            if(currentTime - sendTime > 2*60*1000L){
                group.setVisibility(View.GONE);
            } else {
                group.setVisibility(View.VISIBLE);
            }

        } else {
            group.setVisibility(View.GONE);
        }

        // Each action dismisses the menu before calling its hook, and ClickUtil guards against
        // repeated taps.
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
     * 计算出来的位置，y方向就在anchorView的上面和下面对齐显示，x方向水平居中显示
     *
     * @param anchorView  锚点View
     * @param popupWindow 弹窗
     * @return 坐标 x 为左侧开始距离 ，y 为顶部距离
     */
    private int[] calculatePopWindowPos(final View anchorView, final View popupWindow) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 测量弹窗的高宽
        popupWindow.measure(0, 0);
        // Height comes from measure(0, 0), whose zero specs are UNSPECIFIED, so this is the
        // popup's natural height before it is in any window.
        int popHeight = popupWindow.getMeasuredHeight();
        //距离顶部距离
        int dis = anchorLoc[1];
        //弹窗上方剩余距离
        int cis = dis - popHeight;
        //离顶部太近或上方空间不足时显示在下面
        boolean mIsDropDown = dis <= getResources().getDimension(R.dimen.msgboard_lib_dp_100) || cis < popHeight;

        // The popup goes below when the anchor top is within 100dp of the screen top or is less
        // than twice the popup height. With popHeight 150 px, an anchor at 250 px leaves 100 px
        // above and drops below; at 400 px it leaves 250 px and shows above if 400 px exceeds
        // 100dp.
        if (!mIsDropDown) {
            // 显示在锚点View的上面
            popupWindow.findViewById(R.id.group_message_arrow_up).setVisibility(View.GONE);
            popupWindow.findViewById(R.id.group_message_arrow_down).setVisibility(View.VISIBLE);
            windowPos[0] = (getWindow().getDecorView().getWidth() - popupWindow.getMeasuredWidth()) / 2;
            // Above: x centres the popup in the window, for example (1080 - 400) / 2 = 340, and y
            // places its bottom edge 25dp below the anchor top so the down arrow overlaps the
            // item.
            windowPos[1] = anchorLoc[1] - popHeight + (int) getResources().getDimension(R.dimen.msgboard_lib_dp_25);
        } else {
            popupWindow.findViewById(R.id.group_message_arrow_up).setVisibility(View.VISIBLE);
            popupWindow.findViewById(R.id.group_message_arrow_down).setVisibility(View.GONE);
            // 显示在锚点View的下面
            windowPos[0] = (getWindow().getDecorView().getWidth() - popupWindow.getMeasuredWidth()) / 2;
            // Below: the popup's top sits 25dp above the anchor's bottom edge, and the up arrow is
            // shown instead.
            windowPos[1] = anchorLoc[1] + anchorHeight - (int) getResources().getDimension(R.dimen.msgboard_lib_dp_25);
        }
        return windowPos;
    }

    /**
     * 启动 activity
     */
    protected void startActivity(Class<?> clazz) {
        if (clazz == null) return;
        Intent intent = new Intent(this, clazz);
        // The activity is launched only when one resolves for the intent, so an undeclared class
        // is skipped rather than raising ActivityNotFoundException.
        if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            startActivity(intent);
        }
    }

    /**
     * 显示进度条
     */
    protected void showProgress() {
        if(ImConfig.getInstance().getCallback()!=null){
            ImConfig.getInstance().getCallback().onShowProgressDialog("请稍等...",this);
        }
    }

    /**
     * 隐藏进度条
     */
    protected void disProgress() {
        if(ImConfig.getInstance().getCallback()!=null){
            // Hiding is signalled by calling the same callback with null text and a null context.
            ImConfig.getInstance().getCallback().onShowProgressDialog(null,null);
        }
    }
}
