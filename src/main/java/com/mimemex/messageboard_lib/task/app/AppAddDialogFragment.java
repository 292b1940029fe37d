/*
 * Shows a full-screen add-message dialog whose options open and close with a short animation.
 * onCreate builds two empty ConstraintSets, onCreateView fills one from the inflated layout and
 * the other from the end layout, and onViewCreated starts the opening animation 50 ms later. Every
 * way out (back key, close icon, background tap or one of the three options) goes through back,
 * which plays the reverse animation once and dismisses the dialog when it ends. The chosen option
 * reaches the ClickListener only after dismiss, so the host reacts once the dialog is gone.
 */
package com.mimemex.messageboard_lib.task.app;

import android.animation.Animator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.databinding.DataBindingUtil;
import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.mimemex.messageboard_lib.R;
import com.mimemex.messageboard_lib.base.BaseDialogFragment;
import com.mimemex.messageboard_lib.databinding.MsgboardLibDialogAddAppBinding;
import com.mimemex.messageboard_lib.event.MsgObserverWrapper;
import com.mimemex.messageboard_lib.utils.AlphaTransition;
import com.mimemex.messageboard_lib.utils.ClickUtil;
import com.mimemex.messageboard_lib.utils.InterpolatorUtils;
import com.mimemex.messageboard_lib.utils.StatisticsUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * app端加号添加弹窗
 */
public class AppAddDialogFragment extends BaseDialogFragment {
    private MsgboardLibDialogAddAppBinding mBinding;
    /**
     * mConstraintSet holds the layout as inflated and mConstraintSet2 the end layout; startAnim
     * switches between them on each call.
     */
    private ConstraintSet mConstraintSet, mConstraintSet2;
    /**
     * Picks the set startAnim applies next: false applies mConstraintSet2 and true applies
     * mConstraintSet, and each call flips it, so the first call opens and the second closes.
     */
    private boolean flag = false;
    private ClickListener mListener;
    /**
     * Set by the first back call so that later taps during the closing animation are ignored;
     * reset in onViewCreated whenever the view is built again.
     */
    private boolean mClosing = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.msgboard_lib_dialog_add_app, container, false);
        // Needs the sets created in onCreate, which runs before onCreateView; cloning captures the
        // start positions of clMain's children.
        mConstraintSet.clone(mBinding.clMain);
        mConstraintSet2.clone(getActivity(), R.layout.msgboard_lib_dialog_add_app_anim_end);
        return mBinding.getRoot();
    }

    public void setListener(ClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mClosing = false;
        //延时0.05秒 在界面展示后 再添加动画
        mDisposable.add(Observable.timer(50, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(aLong -> {
                    // A null wrapper means the opening run: the close icon turns from 45 to 0
                    // degrees and the layout moves to the end set.
                    startAnim(null);
                }));

        if (getDialog() != null) {
            // The listener returns true for every key, so the back key never dismisses the dialog
            // directly and must go through the closing animation in back.
            getDialog().setOnKeyListener((DialogInterface dialog, int keyCode, KeyEvent event) -> {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    back(null);
                }
                return true;
            });
        }

        ClickUtil.preventRepeatedClick(mBinding.ivClose, v -> {
            back(null);
        });

        //文字
        ClickUtil.preventRepeatedClick(mBinding.clText, v -> {
            // The listener call sits inside back's completion callback, so it runs after dismiss;
            // the statistics click below is recorded at once, before the animation ends.
            back(new MsgObserverWrapper<Boolean>() {
                @Override
                public void onNext(@NonNull Boolean aBoolean) {
                    super.onNext(aBoolean);
                    if (mListener != null) mListener.onTextClick();
                }
            });

            StatisticsUtil.click("click_messageboard_writeamessage_popup_wirtenewmessage_textmessage",null);
        });
        //图片
        ClickUtil.preventRepeatedClick(mBinding.clImage, v -> {
            back(new MsgObserverWrapper<Boolean>() {
                @Override
                public void onNext(@NonNull Boolean aBoolean) {
                    super.onNext(aBoolean);
                    if (mListener != null) mListener.onImageClick();
                }
            });

            StatisticsUtil.click("click_messageboard_writeamessage_popup_wirtenewmessage_picturemessage",null);
        });
        //声音，替换成录像
        ClickUtil.preventRepeatedClick(mBinding.clSound, v -> {
            back(new MsgObserverWrapper<Boolean>() {
                @Override
                public void onNext(@NonNull Boolean aBoolean) {
                    super.onNext(aBoolean);
                    if (mListener != null) mListener.onSoundClick();
                }
            });

            StatisticsUtil.click("click_messageboard_writeamessage_popup_wirtenewmessage_videomessage",null);
        });
        // A tap on the root container closes the dialog with no option chosen.
        ClickUtil.preventRepeatedClick(mBinding.clMain, v -> {
            back(null);
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so they exist before onCreateView clones layouts into them; they would be
        // null there otherwise.
        mConstraintSet = new ConstraintSet();
        mConstraintSet2 = new ConstraintSet();
        setStyle(STYLE_NO_TITLE, R.style.msgboard_lib_App_CustomDialog);
        StatisticsUtil.show("show_messageboard_messagepage_writeamessage_popup",null);
    }


    //开始动画(动画开始前点击，关闭监听传null，否则为点击完成的信息。)
    private void startAnim(MsgObserverWrapper<Boolean> wrapper) {
        //图标的旋转
        RotateAnimation rotateAnimation;
        // Opening turns the icon from 45 to 0 degrees about its centre, closing turns it back to
        // 45; setFillAfter keeps the final angle after the 200 ms run.
        if (wrapper == null) {
            rotateAnimation = new RotateAnimation(45, 0,
                    Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        } else {
            rotateAnimation = new RotateAnimation(0, 45,
                    Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        }
        rotateAnimation.setDuration(200);
        rotateAnimation.setInterpolator(InterpolatorUtils.bezierCurveInterpolator());
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setRepeatMode(Animation.REVERSE);
        mBinding.ivClose.startAnimation(rotateAnimation);

        Transition autoTransition = new AutoTransition();
        autoTransition.setDuration(200);
        autoTransition.setInterpolator(InterpolatorUtils.bezierCurveInterpolator());
        AlphaTransition alphaTransition = new AlphaTransition();
        alphaTransition.setDuration(200);
        alphaTransition.setInterpolator(InterpolatorUtils.bezierCurveInterpolator());
        //执行动画
        Animator animator1 = alphaTransition.createAnimator(mBinding.clText);
        animator1.start();
        Animator animator2 = alphaTransition.createAnimator(mBinding.clImage);
        animator2.start();
        Animator animator3 = alphaTransition.createAnimator(mBinding.clSound);
        animator1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // For a close, this is where back's callback runs, about 200 ms after the start.
                if (wrapper != null) wrapper.onNext(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator3.start();
        Animator animator4 = alphaTransition.createAnimator(mBinding.clMain);
        animator4.start();
        // beginDelayedTransition must come before applyTo so the constraint change is animated
        // instead of jumping.
        TransitionManager.beginDelayedTransition(mBinding.clMain, autoTransition);
        // Example: on the first call flag is false, the end layout is applied and flag becomes
        // true; the closing call then restores the inflated layout.
        ConstraintSet constraintSet = flag ? mConstraintSet : mConstraintSet2;
        flag = !flag;
        constraintSet.applyTo(mBinding.clMain);
    }

    /**
     * 返回事件。关闭弹窗前，获取点击事件。
     *
     * @param wrapper 点击事件回调
     */
    private void back(MsgObserverWrapper<Boolean> wrapper) {
        // A second call, from another tap or the back key during the closing animation, returns
        // here, so dismiss and the listener run once.
        if (mClosing) return;
        mClosing = true;
        startAnim(new MsgObserverWrapper<Boolean>() {
            @Override
            public void onNext(@NonNull Boolean aBoolean) {
                super.onNext(aBoolean);

                dismiss();

                //关闭弹窗后，在获取点击事件。
                if (wrapper != null) wrapper.onNext(true);
            }
        });
    }

    /**
     * Implemented by the host; each method is called after the dialog has been dismissed.
     */
    public interface ClickListener {
        //点击打字
        void onTextClick();

        //点击上传图片
        void onImageClick();

        //点击发语音
        void onSoundClick();
    }

}
