/*
 * Runs a voice-recording screen: tapping the record area asks for the microphone permission and,
 * once granted, toggles recording through the MessageBoardPresenter singleton, whose ticks update
 * the elapsed time. Stopping switches to a playback view if the take is long enough, and otherwise
 * resets. From the playback view the user can play, discard or send the take. isRecorder and
 * recorderTime are shared between recorder() and its tick observer, and the host activity must
 * implement FridgeRecorderCallBack, which is told of each recording-state change.
 */
package com.mimemex.messageboard_lib.task.fridge;

import android.Manifest;
import android.animation.Animator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.mimemex.messageboard_lib.R;
import com.mimemex.messageboard_lib.base.BaseFragment;
import com.mimemex.messageboard_lib.base.IBasePresenter;
import com.mimemex.messageboard_lib.base.IBaseView;
import com.mimemex.messageboard_lib.config.ImConfig;
import com.mimemex.messageboard_lib.databinding.MsgboardLibFragmentRecorderFridgeBinding;
import com.mimemex.messageboard_lib.entity.MessageEntity;
import com.mimemex.messageboard_lib.entity.SoundMessage;
import com.mimemex.messageboard_lib.event.MsgObserverWrapper;
import com.mimemex.messageboard_lib.task.MessageBoardPresenter;
import com.mimemex.messageboard_lib.utils.ClickUtil;
import com.mimemex.messageboard_lib.utils.MediaUtil;

/**
 * @description 录音 Fragment
 */
public class FridgeRecorderFragment extends BaseFragment<MsgboardLibFragmentRecorderFridgeBinding, IBaseView, IBasePresenter<IBaseView>> {

    /**
     * True from starting a take until stopping it; recorder() picks its branch from this, and
     * onDestroy uses it to decide whether recording must still be stopped.
     */
    private boolean isRecorder = false;

    /**
     * The host activity, cast in onAttach; it receives the new recording state on each toggle and
     * false on every onStop.
     */
    private FridgeRecorderCallBack mCallBack;
    /**
     * Latest tick value delivered by startSound; it is reset to 0 after each stop so the next take
     * starts from zero.
     */
    private Long recorderTime = 0L;


    @Override
    protected MsgboardLibFragmentRecorderFridgeBinding initBinding(LayoutInflater inflater, ViewGroup container) {
        return DataBindingUtil.inflate(inflater, R.layout.msgboard_lib_fragment_recorder_fridge, container, false);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement FridgeRecorderCallBack makes this cast throw
        // ClassCastException on attach.
        mCallBack = (FridgeRecorderCallBack) context;
    }

    @Override
    protected void init() {

    }

    @Override
    protected IBasePresenter<IBaseView> initPresenter() {
        // There is no per-fragment presenter; all recording and playback work goes through
        // MessageBoardPresenter.getInstance().
        return null;
    }

    @Override
    protected void initView() {
        // The shared title bar's back button is reused as a cancel icon and resized to the 76dp
        // dimension.
        mBinding.include.ivBack.setVisibility(View.VISIBLE);
        mBinding.include.ivBack.setImageResource(R.drawable.msgboard_lib_icon_cancel);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mBinding.include.ivBack.getLayoutParams();
        params.width = (int) (getResources().getDimension(R.dimen.msgboard_lib_dp_76));
        params.height = (int) (getResources().getDimension(R.dimen.msgboard_lib_dp_76));
        mBinding.include.ivBack.setLayoutParams(params);
        if (getActivity() != null)
            mBinding.include.clTitle.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.msgboard_lib_black_recorder));
        mBinding.include.tvTitle.setText(R.string.msgboard_lib_add_sound);
        mBinding.include.tvTitle.setTextColor(ContextCompat.getColor(getActivity(), R.color.msgboard_lib_white));
    }

    @Override
    protected void initListener() {
        ClickUtil.preventRepeatedClick(mBinding.include.ivBack, view -> {
            // gPlay is visible only after a kept take, so closing then needs confirmation; with no
            // kept take the activity closes at once.
            if (mBinding.gPlay.getVisibility() == View.VISIBLE) {
                if (ImConfig.getInstance().getCallback() != null) {
                    ImConfig.getInstance().getCallback().onDialogView(getActivity(), null, getString(R.string.msgboard_lib_exit_recorder), "", "再想想", "确定", new MsgObserverWrapper<Long>() {
                        @Override
                        public void onNext(@NonNull Long aLong) {
                            super.onNext(aLong);
                            // Only a dialog result of 0 proceeds to close; any other value leaves
                            // the screen as it is.
                            if (aLong != 0) {
                                return;
                            }
                            if (mBinding.lavSound.isAnimating())
                                mBinding.lavSound.clearAnimation();
                            if (getActivity() != null)
                                getActivity().finish();
                        }
                    });
                }
            } else {
                if (getActivity() != null)
                    getActivity().finish();
            }
        });

        //点击录音
        ClickUtil.preventRepeatedClick(mBinding.vRecorder, view -> requestPermission(new String[]{Manifest.permission.RECORD_AUDIO}, "需要录音权限才能正常使用"));

        //删除录音
        ClickUtil.preventRepeatedClick(mBinding.ivRestart, view -> {
            if (ImConfig.getInstance().getCallback() != null) {
                ImConfig.getInstance().getCallback().onDialogView(getActivity(), null, getString(R.string.msgboard_lib_remove_recorder), "", "再想想", "确定", new MsgObserverWrapper<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        super.onNext(aLong);
                        // A result of 0 discards the take: playback stops, the recording group
                        // returns, the waveform is released and the send button is hidden.
                        if (aLong == 0) {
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
        ClickUtil.preventRepeatedClick(mBinding.ivPlay, view -> {
            // The play button toggles: while audio is playing, a tap stops it and rewinds the
            // sound animation to frame 0.
            if (MediaUtil.getInstance().isPlaying()) {
                MediaUtil.getInstance().stop();
                mBinding.lavSound.pauseAnimation();
                mBinding.lavSound.setProgress(0f);
                mBinding.ivPlay.setImageResource(R.drawable.msgboard_lib_icon_sound_play);
                mBinding.tvPlay.setText(R.string.msgboard_lib_sound_play);
            } else {
                // The observer restores the idle play UI whether playback ended normally or
                // failed, and shows the toast only when it receives false.
                MessageBoardPresenter.getInstance().playSound(new MsgObserverWrapper<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        mBinding.lavSound.pauseAnimation();
                        mBinding.lavSound.setProgress(0f);
                        mBinding.ivPlay.setImageResource(R.drawable.msgboard_lib_icon_sound_play);
                        mBinding.tvPlay.setText(R.string.msgboard_lib_sound_play);
                        if (!aBoolean)
                            showToast("播放失败，请稍后再试");
                    }
                });
                // The animation, pause icon and stop label are set right after playback is
                // requested, before any result from the observer.
                mBinding.lavSound.playAnimation();
                mBinding.ivPlay.setImageResource(R.drawable.msgboard_lib_icon_puse);
                mBinding.tvPlay.setText(R.string.msgboard_lib_sound_stop);
            }

        });

        //发送录音
        ClickUtil.preventRepeatedClick(mBinding.vSendBg, view -> {
            // The button is disabled before sending, so it takes no more taps while the activity
            // finishes.
            mBinding.vSendBg.setEnabled(false);
            // Only the message type is set here; the presenter receives the entity with no other
            // fields filled in by this fragment.
            MessageEntity entity = new MessageEntity();
            entity.setMessageType(SoundMessage.class);
            MessageBoardPresenter.getInstance().sendMessage(entity);
            if (getActivity() != null)
                getActivity().finish();
        });
        // The waveform starts only when the record-button animation ends, so it begins one
        // animation length after recording starts.
        mBinding.lavRecorder.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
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


    @Override
    protected void onPermissionSuccess() {
        super.onPermissionSuccess();
        // Each tap on the record area requests RECORD_AUDIO, and only a grant reaches here, so
        // every granted tap toggles recording on or off.
        recorder();
    }

    /**
     * 开始或停止录音
     */
    private void recorder() {
        // This is the stop branch: it resets the record animation and waveform and re-enables the
        // dimmed back button.
        if (isRecorder) {
            MessageBoardPresenter.getInstance().stopSound();
            isRecorder = false;
            mBinding.lavRecorder.setProgress(0f);
            mBinding.wvBg.stop();
            mBinding.include.ivBack.setEnabled(true);
            mBinding.include.ivBack.setAlpha(1f);
            // Takes under 2 are dropped. For example, ticks 0 then 1 leave recorderTime at 1,
            // which gives the toast and a reset, while reaching 2 keeps the take. tvTime copies
            // the last formatted description as the duration label.
            if (recorderTime >= 2L) {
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
            // Both outcomes clear the counter so the next take cannot inherit a stale length.
            recorderTime = 0L;
        } else {
            // Each tick stores its value and reformats the description with the elapsed-time
            // string, so the description always shows the latest count.
            MessageBoardPresenter.getInstance().startSound(new MsgObserverWrapper<Long>() {
                @Override
                public void onNext(Long aLong) {
                    super.onNext(aLong);
                    recorderTime = aLong;
                    mBinding.tvDescription.setText(String.format(getString(R.string.msgboard_lib_sound_time), aLong));
                    //达到最长录音时间时自动停止
                    if (aLong == 60L) {
                        recorder();
                    }
                }
            });
            // The back button is disabled and half-transparent while recording, so the user must
            // stop before leaving; the stop branch restores it.
            isRecorder = true;
            mBinding.lavRecorder.playAnimation();
            mBinding.include.ivBack.setEnabled(false);
            mBinding.include.ivBack.setAlpha(0.5f);
        }
        // This runs after either branch, so the host always receives the state just set.
        if (mCallBack != null)
            mCallBack.onRecorderState(isRecorder); //传值给Activity控制
    }

    @Override
    public void onDestroy() {
        // Playback is stopped unconditionally, while recording is stopped only if a take is still
        // in progress.
        MediaUtil.getInstance().stop();
        if (isRecorder)
            MessageBoardPresenter.getInstance().stopSound();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // This reports false to the host without stopping any recording; isRecorder is left
        // unchanged here.
        if (mCallBack != null)
            mCallBack.onRecorderState(false);
    }
}
