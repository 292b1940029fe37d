/*
 * Records a voice clip, lets the user replay or discard it, and sends it as a sound message. A tap
 * on the record view first asks for the audio permission, and only on success does recorder()
 * toggle between starting and stopping a recording through the shared MessageBoardPresenter. The
 * isRecorder flag picks the branch, and recorderTime holds the last elapsed seconds the recording
 * observer reported. Two view groups swap places: gRecording shows while there is no kept clip,
 * and gPlay shows once a clip of at least two seconds is kept. Destroying the screen stops any
 * recording and playback.
 */
package com.mimemex.messageboard_lib.task.app;

import android.Manifest;
import android.animation.Animator;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.mimemex.messageboard_lib.R;
import com.mimemex.messageboard_lib.base.BaseActivity;
import com.mimemex.messageboard_lib.base.IBasePresenter;
import com.mimemex.messageboard_lib.base.IBaseView;
import com.mimemex.messageboard_lib.config.ImConfig;
import com.mimemex.messageboard_lib.databinding.MsgboardLibActivityRecorderAppBinding;
import com.mimemex.messageboard_lib.entity.MessageEntity;
import com.mimemex.messageboard_lib.entity.SoundMessage;
import com.mimemex.messageboard_lib.event.MsgObserverWrapper;
import com.mimemex.messageboard_lib.task.MessageBoardPresenter;
import com.mimemex.messageboard_lib.utils.ClickUtil;
import com.mimemex.messageboard_lib.utils.MediaUtil;

public class AppRecorderActivity extends BaseActivity<MsgboardLibActivityRecorderAppBinding, IBaseView, IBasePresenter<IBaseView>> {
    /**
     * 是否录音中
     */
    private boolean isRecorder = false;
    /**
     * 录音时长
     */
    private Long recorderTime = 0L;

    @Override
    protected MsgboardLibActivityRecorderAppBinding initBinding() {
        return DataBindingUtil.setContentView(this, R.layout.msgboard_lib_activity_recorder_app);
    }

    @Override
    protected IBasePresenter<IBaseView> initPresenter() {
        // No presenter is built for this screen; recording, playback and sending all go through
        // the MessageBoardPresenter singleton instead.
        return null;
    }

    @Override
    protected void initView() {
        //返回按钮
        mBinding.include.ivBack.setImageResource(R.mipmap.msgboard_lib_icon_cancel);
        // The cast requires the back icon's parent to be a ConstraintLayout, otherwise it throws
        // ClassCastException; width and height both take the same dimension resource, so the icon
        // stays square.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mBinding.include.ivBack.getLayoutParams();
        layoutParams.width = (int) getResources().getDimension(R.dimen.msgboard_lib_dp_81);
        layoutParams.height = (int) getResources().getDimension(R.dimen.msgboard_lib_dp_81);
        mBinding.include.ivBack.setLayoutParams(layoutParams);

        mBinding.include.clTitle.setBackgroundColor(ContextCompat.getColor(this, R.color.msgboard_lib_black_recorder));
        //标题
        mBinding.include.tvTitle.setText(R.string.msgboard_lib_add_sound);
        mBinding.include.tvTitle.setTextColor(ContextCompat.getColor(this, R.color.msgboard_lib_white));
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initListener() {
        // Goes through back(), which asks for confirmation when a kept clip would be lost.
        ClickUtil.preventRepeatedClick(mBinding.include.ivBack, v -> back());

        //录制按钮
        ClickUtil.preventRepeatedClick(mBinding.vRecorder, v -> requestPermission(new String[]{Manifest.permission.RECORD_AUDIO}, "需要录音权限才能正常使用"));
        //重录
        ClickUtil.preventRepeatedClick(mBinding.ivRestart, v -> {
            if (ImConfig.getInstance().getCallback() != null) {
                // The dialog appears only when a callback is configured, otherwise the tap does
                // nothing; a result of 0 discards the clip, and any other result leaves the
                // playback view as it is.
                ImConfig.getInstance().getCallback().onDialogView(this, null, getString(R.string.msgboard_lib_remove_recorder), "", "再想想", "确定", new MsgObserverWrapper<Long>() {
                    @Override
                    public void onNext(Long baseState) {
                        super.onNext(baseState);
                        if (baseState == 0) {
                            MediaUtil.getInstance().stop();
                            mBinding.gRecording.setVisibility(View.VISIBLE);
                            mBinding.gPlay.setVisibility(View.GONE);
                            mBinding.wvBg.release();
                            mBinding.lavSound.pauseAnimation();
                            mBinding.ivSend.setVisibility(View.GONE);
                            mBinding.tvDescription.setText(R.string.msgboard_lib_click_recorder);
                        }
                    }
                });
            }
        });
        //播放录音
        ClickUtil.preventRepeatedClick(mBinding.ivPlay, v -> {
            // The same button toggles: while audio plays it stops playback and resets the
            // animation, icon and label, otherwise it starts playback.
            if (MediaUtil.getInstance().isPlaying()) {
                MediaUtil.getInstance().stop();
                mBinding.lavSound.pauseAnimation();
                mBinding.lavSound.setProgress(0);
                mBinding.ivPlay.setImageResource(R.mipmap.msgboard_lib_icon_sound_play);
                mBinding.tvPlay.setText(R.string.msgboard_lib_sound_play);
            } else {
                // The observer restores the idle look when playback reports back, and a false
                // result also shows a failure toast.
                MessageBoardPresenter.getInstance().playSound(new MsgObserverWrapper<Boolean>() {
                    @Override
                    public void onNext(Boolean baseState) {
                        super.onNext(baseState);
                        mBinding.lavSound.pauseAnimation();
                        mBinding.lavSound.setProgress(0);
                        mBinding.ivPlay.setImageResource(R.mipmap.msgboard_lib_icon_sound_play);
                        mBinding.tvPlay.setText(R.string.msgboard_lib_sound_play);
                        if (!baseState) {
                            showToast("播放失败，请稍后再试");
                        }
                    }
                });
                // The animation and the pause icon are set right after the request, before any
                // result arrives.
                mBinding.lavSound.playAnimation();
                mBinding.ivPlay.setImageResource(R.mipmap.msgboard_lib_icon_puse);
                mBinding.tvPlay.setText(R.string.msgboard_lib_sound_stop);
            }
        });
        //发送按钮
        ClickUtil.preventRepeatedClick(mBinding.vSendBg, v -> {
            // Disabled before finish() so that no further tap can queue a second send; the entity
            // carries only its message type here.
            mBinding.vSendBg.setEnabled(false);
            MessageEntity messageEntity = new MessageEntity();
            messageEntity.setMessageType(SoundMessage.class);
            MessageBoardPresenter.getInstance().sendMessage(messageEntity);
            finish();
        });

        mBinding.lavRecorder.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The waveform starts only after the record button's animation has run to its end,
                // not at the moment recording begins.
                mBinding.wvBg.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * 录音业务逻辑
     */
    private void recorder() {
        if (isRecorder) {
            // Stop branch: ends the recording, resets the record animation and waveform, and
            // enables the back button again.
            MessageBoardPresenter.getInstance().stopSound();
            isRecorder = false;
            //停止录音 播放终止录音图标
            mBinding.lavRecorder.setProgress(0);
            mBinding.wvBg.stop();
            mBinding.include.ivBack.setEnabled(true);
            mBinding.include.ivBack.setAlpha(1.0f);
            // For example, recorderTime 1 shows the "too short" toast and returns to the recording
            // view, while 2 or more switches to playback and copies the elapsed text from
            // tvDescription into tvTime.
            if (recorderTime >= 2) {
                mBinding.gRecording.setVisibility(View.GONE);
                mBinding.gPlay.setVisibility(View.VISIBLE);
                mBinding.tvTime.setText(mBinding.tvDescription.getText());
            } else {
                showToast("录音时间过短");
                mBinding.gRecording.setVisibility(View.VISIBLE);
                mBinding.gPlay.setVisibility(View.GONE);
                mBinding.wvBg.release();
                mBinding.tvDescription.setText(R.string.msgboard_lib_click_recorder);
            }
            // Reset in both cases so that a short clip never counts toward the next recording.
            recorderTime = 0L;
        } else {
            MessageBoardPresenter.getInstance().startSound(new MsgObserverWrapper<Long>() {
                @Override
                public void onNext(Long time) {
                    super.onNext(time);
                    recorderTime = time;
                    mBinding.tvDescription.setText(String.format(getString(R.string.msgboard_lib_sound_time), time));
                    //录满60秒自动停止
                    if (time == 60) {
                        // isRecorder is still true here, so this call takes the stop branch and
                        // ends the recording at 60 seconds.
                        recorder();
                    }
                }
            });
            // The back button is dimmed and disabled while recording, so it cannot leave the
            // screen mid-recording.
            isRecorder = true;
            mBinding.lavRecorder.playAnimation();
            mBinding.include.ivBack.setEnabled(false);
            mBinding.include.ivBack.setAlpha(0.5f);
        }
    }

    @Override
    protected void onPermissionSuccess() {
        super.onPermissionSuccess();
        recorder();
    }

    @Override
    protected boolean back() {
        // Confirmation is asked only when a kept clip is showing; with no clip the screen closes
        // at once. It always returns true, reporting the back action as handled.
        if (mBinding.gPlay.getVisibility() == View.VISIBLE) {
            if (ImConfig.getInstance().getCallback() != null) {
                ImConfig.getInstance().getCallback().onDialogView(this, null, getString(R.string.msgboard_lib_exit_recorder), "", "再想想", "确定", new MsgObserverWrapper<Long>() {
                    @Override
                    public void onNext(Long baseState) {
                        super.onNext(baseState);
                        // Only a result of 0 closes the screen, and the sound animation is cleared
                        // first if it is running.
                        if (baseState != 0) {
                            return;
                        }
                        if (mBinding.lavSound.isAnimating()) {
                            mBinding.lavSound.clearAnimation();
                        }
                        finish();
                    }
                });
            }
        } else {
            finish();
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is passed to the configured callback before normal dispatch, which still
        // happens whether or not a callback exists.
        if (ImConfig.getInstance().getCallback() != null) {
            ImConfig.getInstance().getCallback().onUiDispatchTouchEvent(this, ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        if (ImConfig.getInstance().getCallback() != null) {
            // Passing nulls tells the callback that this screen no longer forwards touches.
            ImConfig.getInstance().getCallback().onUiDispatchTouchEvent(null, null);
        }
        // Stops any recording still running when the screen goes away.
        if (isRecorder) {
            MessageBoardPresenter.getInstance().stopSound();
            isRecorder = false;
        }
        // Playback is stopped on every exit, whether or not it is running.
        MediaUtil.getInstance().stop();
        super.onDestroy();
    }
}
