/*
 * Records a voice message, lets the user play it back and then sends it. Tapping the recorder
 * first asks for the audio permission, and `onPermissionSuccess` then calls `recorder()` to start
 * or stop the presenter's recording. While recording, a per-tick callback keeps `recorderTime` and
 * the description text up to date, and stops the recording at 60. When the recording stops, a
 * result of at least 2 swaps the recording group for the playback group. From the playback group
 * the user can play, restart or send the recording. `isRecorder` and `recorderTime` are shared by
 * `recorder()`, its callback and `onDestroy`, and `onRecorderState` is a hook that receives each
 * state change.
 */
package com.mimemex.messageboard_lib.task.homepad;

import android.Manifest;
import android.animation.Animator;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.mimemex.messageboard_lib.R;
import com.mimemex.messageboard_lib.base.BaseActivity;
import com.mimemex.messageboard_lib.base.IBasePresenter;
import com.mimemex.messageboard_lib.base.IBaseView;
import com.mimemex.messageboard_lib.config.ImConfig;
import com.mimemex.messageboard_lib.databinding.MsgboardLibActivityRecorderHomepadBinding;
import com.mimemex.messageboard_lib.entity.MessageEntity;
import com.mimemex.messageboard_lib.entity.SoundMessage;
import com.mimemex.messageboard_lib.event.MsgObserverWrapper;
import com.mimemex.messageboard_lib.task.MessageBoardPresenter;
import com.mimemex.messageboard_lib.utils.ClickUtil;
import com.mimemex.messageboard_lib.utils.MediaUtil;

public class HomePadRecorderActivity extends BaseActivity<MsgboardLibActivityRecorderHomepadBinding, IBaseView, IBasePresenter<IBaseView>> {

    /**
     * True between starting and stopping a recording; `recorder()` uses it to pick its branch, and
     * `onDestroy` uses it to stop a recording still in progress.
     */
    private boolean isRecorder = false;

    /**
     * Holds the last elapsed value from the recording callback; the stop branch compares it with
     * the minimum of 2 and then resets it to 0.
     */
    private Long recorderTime = 0L;

    @Override
    protected MsgboardLibActivityRecorderHomepadBinding initBinding() {
        return DataBindingUtil.setContentView(this, R.layout.msgboard_lib_activity_recorder_homepad);
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        // The title area goes through `back()`, which asks for confirmation when a finished
        // recording is on screen.
        ClickUtil.preventRepeatedClick(mBinding.vTitle, view -> back());
        // The tap only requests `RECORD_AUDIO`; the actual start or stop happens in
        // `onPermissionSuccess`, so each granted tap toggles the recording.
        ClickUtil.preventRepeatedClick(mBinding.vRecorder, view -> requestPermission(new String[]{Manifest.permission.RECORD_AUDIO}, "需要录音权限才能正常使用"));
        // Restart opens the dialog with its default text; on confirm, playback stops and the
        // layout returns to the "tap to record" state, and the dialog is dismissed whichever
        // button is pressed.
        ClickUtil.preventRepeatedClick(mBinding.ivRestart, view -> {
            HomePadRecorderDialogFragment dialogFragment = new HomePadRecorderDialogFragment(null);
            dialogFragment.setWrapper(new MsgObserverWrapper<Boolean>() {
                @Override
                public void onNext(Boolean aBoolean) {
                    super.onNext(aBoolean);
                    if (aBoolean) {
                        MediaUtil.getInstance().stop();
                        mBinding.gRecording.setVisibility(View.VISIBLE);
                        mBinding.gPlay.setVisibility(View.GONE);
                        mBinding.wvBg.release();
                        mBinding.lavSound.pauseAnimation();
                        mBinding.tvDescription.setText(R.string.msgboard_lib_click_recorder);
                    }
                    dialogFragment.dismissAllowingStateLoss();
                }
            });
            dialogFragment.show(getSupportFragmentManager(), "homePad");
        });

        ClickUtil.preventRepeatedClick(mBinding.ivPlay, view -> {
            // Acts as a toggle: while MediaUtil reports playing, playback is stopped and the
            // animation and label are reset; otherwise playback is requested.
            if (MediaUtil.getInstance().isPlaying()) {
                MediaUtil.getInstance().stop();
                mBinding.lavSound.pauseAnimation();
                mBinding.lavSound.setProgress(0);
                mBinding.ivPlay.setImageResource(R.mipmap.msgboard_lib_icon_sound_play);
                mBinding.tvPlay.setText(R.string.msgboard_lib_sound_play);
            } else {
                // When the presenter reports back, the play icon, label and animation are reset
                // whatever the result, and a failure toast appears only for false.
                MessageBoardPresenter.getInstance().playSound(new MsgObserverWrapper<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        mBinding.lavSound.pauseAnimation();
                        mBinding.lavSound.setProgress(0);
                        mBinding.ivPlay.setImageResource(R.mipmap.msgboard_lib_icon_sound_play);
                        mBinding.tvPlay.setText(R.string.msgboard_lib_sound_play);
                        if (!aBoolean)
                            showToast("播放失败，请稍后再试");
                    }
                });
                // The UI switches to its playing state as soon as playback is requested, before
                // any result comes back.
                mBinding.lavSound.playAnimation();
                mBinding.ivPlay.setImageResource(R.mipmap.msgboard_lib_icon_puse);
                mBinding.tvPlay.setText(R.string.msgboard_lib_sound_stop);
            }
        });

        ClickUtil.preventRepeatedClick(mBinding.vSendBg, view -> {
            // Disabling the send area before `finish()` keeps a second tap from queuing another
            // send.
            mBinding.vSendBg.setEnabled(false);
            MessageEntity entity = new MessageEntity();
            // Only the message type is set on the entity before it is handed to the presenter.
            entity.setMessageType(SoundMessage.class);
            MessageBoardPresenter.getInstance().sendMessage(entity);
            finish();
        });

        mBinding.lavRecorder.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The waveform background starts only once the recorder animation has finished,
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
     * Toggles recording based on `isRecorder`. The stop branch stops the presenter's recording and
     * re-enables back navigation, then keeps or discards the result by length. The start branch
     * subscribes to the per-tick time updates and disables back navigation while recording runs.
     */
    private void recorder() {
        if (isRecorder) {
            MessageBoardPresenter.getInstance().stopSound();
            isRecorder = false;
            mBinding.lavRecorder.setProgress(0);
            mBinding.wvBg.stop();
            mBinding.vTitle.setEnabled(true);
            mBinding.ivBack.setAlpha(1.0F);
            // For example, stopping at 1 shows the "too short" toast and returns to the recording
            // prompt, while stopping at 5 shows the playback group.
            if (recorderTime >= 2) {
                mBinding.gRecording.setVisibility(View.GONE);
                mBinding.gPlay.setVisibility(View.VISIBLE);
                // `tvTime` copies the description text, which at this point still holds the last
                // formatted time from the tick callback.
                mBinding.tvTime.setText(mBinding.tvDescription.getText());
            } else {
                showToast("录音时间过短");
                mBinding.gRecording.setVisibility(View.VISIBLE);
                mBinding.gPlay.setVisibility(View.GONE);
                mBinding.wvBg.release();
                mBinding.tvDescription.setText(R.string.msgboard_lib_click_recorder);
            }
            recorderTime = 0L;
        } else {
            // Each tick stores the elapsed value and formats it into the description. At 60, this
            // calls `recorder()` again, which takes the stop branch because `isRecorder` is
            // already true, so recordings end at 60.
            MessageBoardPresenter.getInstance().startSound(new MsgObserverWrapper<Long>() {
                @Override
                public void onNext(Long time) {
                    super.onNext(time);
                    recorderTime = time;
                    mBinding.tvDescription.setText(String.format(getString(R.string.msgboard_lib_sound_time), time));
                    if (time == 60) {
                        recorder();
                    }
                }
            });
            isRecorder = true;
            mBinding.lavRecorder.playAnimation();
            mBinding.vTitle.setEnabled(false);
            mBinding.ivBack.setAlpha(0.5F);
        }
        // Runs after either branch with the new state, so the hook sees true after a start and
        // false after a stop.
        onRecorderState(isRecorder);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is forwarded to the configured callback, if one is set, before normal
        // dispatch.
        if (ImConfig.getInstance().getCallback() != null)
            ImConfig.getInstance().getCallback().onUiDispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        // On destroy, the callback receives null for both the activity and the event.
        if (ImConfig.getInstance().getCallback() != null)
            ImConfig.getInstance().getCallback().onUiDispatchTouchEvent(null, null);
        // Stops any recording still running when the screen goes away.
        if (isRecorder) {
            MessageBoardPresenter.getInstance().stopSound();
            isRecorder = false;
        }
        // Any playback still running is stopped as well.
        MediaUtil.getInstance().stop();
        super.onDestroy();
    }

    @Override
    protected void onPermissionSuccess() {
        super.onPermissionSuccess();
        recorder();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Reports false to the hook whenever the screen stops, regardless of `isRecorder`.
        onRecorderState(false);
    }

    @Override
    protected boolean back() {
        // A visible playback group means a finished recording has not been sent, so leaving asks
        // for confirmation first; otherwise the screen closes at once. Returns true in both cases.
        if (mBinding.gPlay.getVisibility() == View.VISIBLE) {
            HomePadRecorderDialogFragment dialogFragment = new HomePadRecorderDialogFragment(getString(R.string.msgboard_lib_exit_recorder));
            dialogFragment.setWrapper(new MsgObserverWrapper<Boolean>() {
                @Override
                public void onNext(Boolean aBoolean) {
                    super.onNext(aBoolean);
                    dialogFragment.dismissAllowingStateLoss();
                    if (aBoolean) {
                        if (mBinding.lavSound.isAnimating())
                            mBinding.lavSound.clearAnimation();
                        finish();
                    }
                }
            });
            dialogFragment.show(getSupportFragmentManager(), "homePad");
        } else {
            finish();
        }
        return true;
    }

    @Override
    protected IBasePresenter<IBaseView> initPresenter() {
        // No presenter is created here; the screen calls the `MessageBoardPresenter` singleton
        // directly.
        return null;
    }

    /**
     * Empty hook that receives the recording state after each toggle, and false from `onStop`.
     */
    protected void onRecorderState(boolean recorderState) {

    }
}
