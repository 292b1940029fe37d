/*
 * Shows the add-message popup as a dialog whose layout animates between two constraint sets: a
 * collapsed one cloned from the inflated view and an expanded one cloned from a second layout
 * resource. Shortly after the view is created it plays the opening animation. Every way out (back
 * key, close icon, tapping the background, or one of the four option rows) goes through back(),
 * which plays the reverse animation, dismisses, and only then notifies the caller. onCreate must
 * run before onCreateView because it allocates the two ConstraintSet objects that onCreateView
 * fills, and the host receives the chosen option through the ClickListener given to setListener.
 */
package com.mimemex.messageboard_lib.task.fridge;

import android.animation.Animator;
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
import androidx.transition.TransitionManager;

import com.mimemex.messageboard_lib.R;
import com.mimemex.messageboard_lib.base.BaseDialogFragment;
import com.mimemex.messageboard_lib.databinding.MsgboardLibDialogAddFridgeBinding;
import com.mimemex.messageboard_lib.event.MsgObserverWrapper;
import com.mimemex.messageboard_lib.utils.AlphaTransition;
import com.mimemex.messageboard_lib.utils.ClickUtil;
import com.mimemex.messageboard_lib.utils.InterpolatorUtils;
import com.mimemex.messageboard_lib.utils.StatisticsUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class FridgeAddDialogFragment extends BaseDialogFragment {

    private MsgboardLibDialogAddFridgeBinding mBinding;
    private ClickListener mListener;
    /**
     * Set once back() starts closing, so further taps or back presses during the closing animation
     * are ignored; reset in onViewCreated for a fresh view.
     */
    private boolean mClosing = false;

    /**
     * Callbacks for the four option rows; each is invoked only after the closing animation has
     * ended and dismiss() has been called.
     */
    public interface ClickListener {
        void onTextClick();

        void onImageClick();

        void onSketchClick();

        void onSoundClick();
    }

    //true 动画显示的状态 false 动画隐藏的状态
    private boolean flag = false;
    //动画隐藏布局
    private ConstraintSet mConstraintSet;
    // 动画显示布局
    private ConstraintSet mConstraintSet2;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.msgboard_lib_dialog_add_fridge, container, false);
        // 全局布局
        mConstraintSet.clone(mBinding.clMain);
        // The expanded layout is cloned from a separate layout resource rather than from the
        // inflated view; startAnim switches clMain between this set and mConstraintSet.
        mConstraintSet2.clone(getActivity(), R.layout.msgboard_lib_dialog_add_fridge_anim_end);
        return mBinding.getRoot();
    }

    public void setListener(ClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mClosing = false;
        // Starts the opening animation 50 ms later on the main thread; passing null to startAnim
        // selects the opening direction with no completion callback. The subscription is kept in
        // mDisposable.
        mDisposable.add(Observable.timer(50, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(aLong -> {
                    startAnim(null);
                }));
        if (getDialog() != null) {
            // Every key event is consumed by returning true, but only the release of the back key
            // starts closing, so the back press goes through the closing animation instead of
            // dismissing the dialog at once.
            getDialog().setOnKeyListener((dialog, keyCode, event) -> {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    back(null);
                }
                return true;
            });
        }
        ClickUtil.preventRepeatedClick(mBinding.ivClose, v -> {
            back(null);
        });
        // Each option row closes the popup first and calls the listener from the completion
        // observer, so the listener runs after dismiss(); the statistics click is recorded right
        // away, before the animation ends.
        ClickUtil.preventRepeatedClick(mBinding.clText, v -> {
            back(new MsgObserverWrapper<Boolean>() {
                @Override
                public void onNext(@NonNull Boolean aBoolean) {
                    super.onNext(aBoolean);
                    if (mListener != null) {
                        mListener.onTextClick();
                    }
                }
            });
            StatisticsUtil.click("click_messageboard_writeamessage_popup_wirtenewmessage_textmessage", null);
        });
        ClickUtil.preventRepeatedClick(mBinding.clImage, v -> {
            back(new MsgObserverWrapper<Boolean>() {
                @Override
                public void onNext(@NonNull Boolean aBoolean) {
                    super.onNext(aBoolean);
                    if (mListener != null) {
                        mListener.onImageClick();
                    }
                }
            });
            StatisticsUtil.click("click_messageboard_writeamessage_popup_wirtenewmessage_picturemessage", null);
        });
        ClickUtil.preventRepeatedClick(mBinding.clSound, v -> {
            back(new MsgObserverWrapper<Boolean>() {
                @Override
                public void onNext(@NonNull Boolean aBoolean) {
                    super.onNext(aBoolean);
                    if (mListener != null) {
                        mListener.onSoundClick();
                    }
                }
            });
            StatisticsUtil.click("click_messageboard_writeamessage_popup_wirtenewmessage_videomessage", null);
        });
        // Unlike the other three rows, the sketch row records no statistics click.
        ClickUtil.preventRepeatedClick(mBinding.clSketch, v -> {
            back(new MsgObserverWrapper<Boolean>() {
                @Override
                public void onNext(@NonNull Boolean aBoolean) {
                    super.onNext(aBoolean);
                    if (mListener != null) {
                        mListener.onSketchClick();
                    }
                }
            });
        });
        // Tapping the background clMain closes the popup without invoking any listener.
        ClickUtil.preventRepeatedClick(mBinding.clMain, v -> {
            back(null);
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both sets are created here, before onCreateView clones layouts into them.
        mConstraintSet = new ConstraintSet();
        mConstraintSet2 = new ConstraintSet();
        StatisticsUtil.show("show_messageboard_messagepage_writeamessage_popup", null);
    }

    /**
     * Plays one step of the expand/collapse animation. A null observer marks the opening
     * direction; a non-null one marks closing and receives onNext(true) when the step ends.
     */
    private void startAnim(MsgObserverWrapper<Boolean> observer) {
        RotateAnimation rotateAnimation;
        // Opening rotates the close icon from 45° to 0°, and closing rotates it back from 0° to
        // 45°; setFillAfter keeps the final angle after the 200 ms run.
        if (observer == null) {
            rotateAnimation = new RotateAnimation(45f, 0f, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            rotateAnimation = new RotateAnimation(0f, 45f, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        rotateAnimation.setDuration(200);
        rotateAnimation.setInterpolator(InterpolatorUtils.bezierCurveInterpolator());
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setRepeatMode(Animation.REVERSE);
        mBinding.ivClose.startAnimation(rotateAnimation);
        //动画
        AutoTransition autoTransition = new AutoTransition();
        autoTransition.setDuration(200);
        autoTransition.setInterpolator(InterpolatorUtils.bezierCurveInterpolator());

        AlphaTransition alphaTransition = new AlphaTransition();
        alphaTransition.setDuration(200);
        alphaTransition.setInterpolator(InterpolatorUtils.bezierCurveInterpolator());

        // An animator from AlphaTransition is started for each option row and for clMain, but only
        // the clSketch animator carries the listener, so its end is the single completion signal
        // for the whole step.
        alphaTransition.createAnimator(mBinding.clText).start();
        alphaTransition.createAnimator(mBinding.clImage).start();
        alphaTransition.createAnimator(mBinding.clSound).start();
        alphaTransition.createAnimator(mBinding.clMain).start();
        Animator animator = alphaTransition.createAnimator(mBinding.clSketch);
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            // Closing continues here: the observer from back() dismisses the dialog when the
            // sketch animator ends.
            @Override
            public void onAnimationEnd(Animator animator) {
                if (observer != null) {
                    observer.onNext(true);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        // beginDelayedTransition animates the constraint change applied right after it. flag false
        // means collapsed, so the first call applies mConstraintSet2 (expanded) and sets flag
        // true, and the next call applies mConstraintSet and sets it back to false.
        TransitionManager.beginDelayedTransition(mBinding.clMain, autoTransition);
        (!flag ? mConstraintSet2 : mConstraintSet).applyTo(mBinding.clMain);
        flag = !flag;
    }

    /**
     * Single entry point for closing. The mClosing guard lets only the first call through; for
     * example, a back press during an option's closing animation does nothing. The caller's
     * observer is wrapped so that dismiss() happens before it is told, and a null observer simply
     * closes.
     */
    private void back(MsgObserverWrapper<Boolean> observer) {
        if (mClosing) return;
        mClosing = true;
        //收起动画
        startAnim(new MsgObserverWrapper<Boolean>() {
            @Override
            public void onNext(@NonNull Boolean aBoolean) {
                super.onNext(aBoolean);
                dismiss();
                if (observer != null) {
                    observer.onNext(true);
                }
            }
        });
    }
}
