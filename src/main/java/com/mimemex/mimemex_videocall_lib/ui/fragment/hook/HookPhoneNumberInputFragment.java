/*
 * Dial-pad screen for entering a mobile number and starting a video call to that number's devices.
 * Digit and delete keys update a custom input view and report the full current input to the host
 * listener after each change. The call button validates the input, starts a spinning icon, looks
 * up the callee's devices, then checks for a running call and the remaining monthly duration
 * before launching the call activity. Each exit path of that chain stops the spinner and, where
 * there is a host listener, reports the outcome through a toast or the no-time dialog.
 */
package com.mimemex.mimemex_videocall_lib.ui.fragment.hook;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.LogUtils;
import com.mimemex.mimemex_videocall_lib.R;
import com.mimemex.mimemex_videocall_lib.config.VVideoCallConstants;
import com.mimemex.mimemex_videocall_lib.core.ObserverWapper;
import com.mimemex.mimemex_videocall_lib.core.VVideoCallManager;
import com.mimemex.mimemex_videocall_lib.ui.CallRecordUIListener;
import com.mimemex.mimemex_videocall_lib.ui.HookCallVideoLayoutActivity;
import com.mimemex.mimemex_videocall_lib.ui.OnPhoneNumberInputListener;
import com.mimemex.mimemex_videocall_lib.view.PhoneNumInputView;

import java.util.ArrayList;

/**
 * @Package com.mimemex.mimemex_videocall_lib.ui.fragment.hook
 * @Description: 拨号键盘Fragment
 */
public class HookPhoneNumberInputFragment extends Fragment {

    private static final String TAG = HookPhoneNumberInputFragment.class.getName();
    private PhoneNumInputView phonenuminput_view;
    private ImageButton delete_back;
    private TextView num_0, num_1, num_2, num_3, num_4, num_5, num_6, num_7, num_8, num_9;

    private View start_videocall;
    /**
     * Receives the full current input after each key press or delete; null when the host does not
     * implement it.
     */
    private OnPhoneNumberInputListener phoneNumberInputListener;
    private CallRecordUIListener listener;

    /**
     * Holds the spinner animation; it stays null until the first call attempt, which
     * stopLoadingAnima relies on.
     */
    private Animation mRotateAnimation;
    private ImageView icon_start_videocall;

    public static HookPhoneNumberInputFragment newInstance() {
        return new HookPhoneNumberInputFragment();
    }

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public HookPhoneNumberInputFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host may implement either listener, both or neither; each one is checked on its own.
        if (context instanceof OnPhoneNumberInputListener) {
            phoneNumberInputListener = (OnPhoneNumberInputListener) context;
        }
        if (context instanceof CallRecordUIListener) {
            this.listener = (CallRecordUIListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hook_phonenumberinput, container, false);
        phonenuminput_view = view.findViewById(R.id.phonenuminput_view);
        num_1 = view.findViewById(R.id.num_1);
        num_1.setOnClickListener(numberClickListener);
        num_2 = view.findViewById(R.id.num_2);
        num_2.setOnClickListener(numberClickListener);
        num_3 = view.findViewById(R.id.num_3);
        num_3.setOnClickListener(numberClickListener);
        num_4 = view.findViewById(R.id.num_4);
        num_4.setOnClickListener(numberClickListener);
        num_5 = view.findViewById(R.id.num_5);
        num_5.setOnClickListener(numberClickListener);
        num_6 = view.findViewById(R.id.num_6);
        num_6.setOnClickListener(numberClickListener);
        num_7 = view.findViewById(R.id.num_7);
        num_7.setOnClickListener(numberClickListener);
        num_8 = view.findViewById(R.id.num_8);
        num_8.setOnClickListener(numberClickListener);
        num_9 = view.findViewById(R.id.num_9);
        num_9.setOnClickListener(numberClickListener);
        num_0 = view.findViewById(R.id.num_0);
        num_0.setOnClickListener(numberClickListener);
        delete_back = view.findViewById(R.id.delete_back);
        // Removes the last entry and then reports what is left, keeping the host in sync just as
        // the digit keys do.
        delete_back.setOnClickListener(v -> {
            phonenuminput_view.deleteBack();
            if (phoneNumberInputListener != null) {
                phoneNumberInputListener.phoneNumberInput(phonenuminput_view.getInputNumber());
            }
        });
        start_videocall = view.findViewById(R.id.start_videocall);
        start_videocall.setOnClickListener(v -> {
            String inputPhoneNumber = phonenuminput_view.getInputNumber();
            // An empty input stops the call attempt with a prompt before any network request.
            if (TextUtils.isEmpty(inputPhoneNumber)) {
                if (listener != null) {
                    listener.OnShowCustomToast("请输入手机号码");
                }
                return;
            }
            // The length check counts the raw input, spaces included, while spaces are only
            // stripped when the number is sent: "138 1234 5678" has 13 characters and starts with
            // 1, so it passes, but "13812345678" has 11 and is rejected.
            if (inputPhoneNumber.length() < 13
                    || !inputPhoneNumber.substring(0, 1).equals("1")) {
                if (listener != null) {
                    listener.OnShowCustomToast("请输入正确手机号码");
                }
                return;
            }
            // The spinner stops when the lookup fails, finds no devices, a call is already running,
            // or the remaining-time request ends.
            startLoadingAnima();
            // Looks up the callee's devices for the video call method, sending the number with
            // spaces removed; the returned dids become the call targets.
            VVideoCallManager.getInstance().listFaceTimeDevices(VVideoCallConstants.CALL_METHOD_VIDEO + "", inputPhoneNumber.replace(" ", ""), new ObserverWapper<ArrayList<String>>() {
                @Override
                public void onNext(ArrayList<String> didList) {
                    super.onNext(didList);

                    // A null or empty did list means nobody can be called, so the flow ends here.
                    if (didList == null || didList.size() <= 0) {
                        stopLoadingAnima();
                        if (listener != null) {
                            listener.OnShowCustomToast("您呼叫的用户暂无可通话设备，无法为您呼叫");
                        }
                        return;
                    }
                    //正在通话中，不能再呼叫
                    if (VVideoCallManager.isVideoCallStart()) {
                        // A call already in progress blocks a new one.
                        stopLoadingAnima();
                        if (listener != null) {
                            listener.OnShowCustomToast("正在通话中，无法为您呼叫");
                        }
                        return;
                    }
                    // Fetched only after the device lookup succeeds, so the remaining time is
                    // known before the activity starts.
                    VVideoCallManager.getInstance().getMonthlyRemainingDuration(VVideoCallManager.getUserId(), new ObserverWapper<Long>() {
                        @Override
                        public void onNext(Long aLong) {
                            LogUtils.i(TAG, "left length: " + aLong);
                            // The spinner stops as soon as the remaining duration arrives,
                            // whatever the outcome.
                            stopLoadingAnima();
                            if (aLong <= 0) {
                                if (listener != null) {
                                    listener.OnShowEmptyVideoCallTimeDialog();
                                }
                            } else if (getContext() != null) {
                                // The input is cleared only when a call is actually launched, and
                                // only while the fragment still has a context.
                                phonenuminput_view.clearNums();
                                HookCallVideoLayoutActivity.startCallSomeOne(getContext(),
                                        VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER, inputPhoneNumber.replace(" ", ""),
                                        VVideoCallManager.getUserId(), didList, aLong);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // A failed duration request stops the spinner and shows the error
                            // message, or a fixed network message when it is empty.
                            stopLoadingAnima();
                            if (listener != null) {
                                listener.OnShowCustomToast(TextUtils.isEmpty(e.getMessage()) ? "网络异常，呼叫失败" : e.getMessage());
                            }
                        }
                    });
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // A failed device lookup ends the same way as a failed duration request.
                    stopLoadingAnima();
                    if (listener != null) {
                        if (TextUtils.isEmpty(e.getMessage())) {
                            listener.OnShowCustomToast("网络异常，呼叫失败");
                        } else {
                            listener.OnShowCustomToast(e.getMessage());
                        }
                    }
                }
            });
        });
        icon_start_videocall = view.findViewById(R.id.icon_start_videocall);
        return view;
    }

    /**
     * Swaps the call icon for the loading image and spins it; the linear interpolator keeps the
     * rotation speed constant.
     */
    private void startLoadingAnima() {
        icon_start_videocall.setImageResource(R.mipmap.icon_loading_white);
        mRotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.calldevice_loading);
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        icon_start_videocall.startAnimation(mRotateAnimation);
    }

    private void stopLoadingAnima() {
        // Nothing to stop when no call attempt has started the spinner yet.
        if (mRotateAnimation == null) {
            return;
        }
        mRotateAnimation.cancel();
        icon_start_videocall.clearAnimation();
        // Restores the idle call icon that startLoadingAnima replaced.
        icon_start_videocall.setImageResource(R.drawable.icon_tv_start_videocall);
    }

    /**
     * A field initializer, so the listener already exists when onCreateView attaches it to the ten
     * digit keys.
     */
    private View.OnClickListener numberClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // An id that matches no digit key appends this empty string.
            String number = "";
            int id = v.getId();
            if (id == R.id.num_1) {
                number = "1";
            } else if (id == R.id.num_2) {
                number = "2";
            } else if (id == R.id.num_3) {
                number = "3";
            } else if (id == R.id.num_4) {
                number = "4";
            } else if (id == R.id.num_5) {
                number = "5";
            } else if (id == R.id.num_6) {
                number = "6";
            } else if (id == R.id.num_7) {
                number = "7";
            } else if (id == R.id.num_8) {
                number = "8";
            } else if (id == R.id.num_9) {
                number = "9";
            } else if (id == R.id.num_0) {
                number = "0";
            }
            // Appends the digit, then reports the whole input, not just the new digit, to the
            // host.
            phonenuminput_view.addInputNumber(number);
            if (phoneNumberInputListener != null) {
                phoneNumberInputListener.phoneNumberInput(phonenuminput_view.getInputNumber());
            }
        }
    };
}
