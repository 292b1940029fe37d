/*
 * Shows a bottom-sheet keypad for entering a phone number and starting a video call to it. Digit,
 * clear, backspace and a pre-filled number all go through the shared PhoneNumInputView. Each edit
 * is reported to the host activity when the host implements OnPhoneNumberInputListener. The call
 * button checks the number and spins a loading icon, then asks VVideoCallManager for the callee's
 * devices and after that for the caller's monthly remaining duration. Only when devices exist and
 * time is left does it open CallVideoLayoutActivity and dismiss itself. Feedback goes through the
 * listener field, which onViewCreated points at this fragment, so messages are only logged.
 */
package com.mimemex.mimemex_videocall_lib.ui.dialog;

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

import com.blankj.utilcode.util.LogUtils;
import com.mimemex.mimemex_videocall_lib.R;
import com.mimemex.mimemex_videocall_lib.config.VVideoCallConstants;
import com.mimemex.mimemex_videocall_lib.core.ObserverWapper;
import com.mimemex.mimemex_videocall_lib.core.VVideoCallManager;
import com.mimemex.mimemex_videocall_lib.ui.CallRecordUIListener;
import com.mimemex.mimemex_videocall_lib.ui.CallVideoLayoutActivity;
import com.mimemex.mimemex_videocall_lib.ui.OnPhoneNumberInputListener;
import com.mimemex.mimemex_videocall_lib.view.PhoneNumInputView;

import java.util.ArrayList;

/**
 * HomePad拨打电话Fragment.
 */

public class PhoneNumInputHomePadDialogFragment extends BaseFullBottomSheetFragment implements CallRecordUIListener {
    private final static String TAG = PhoneNumInputHomePadDialogFragment.class.getName();
    //拨打电话
    private PhoneNumInputView phonenuminput_view;
    /**
     * Keypad digit buttons; all ten share numberClickListener, which tells them apart by view id.
     */
    private TextView num_1;
    private TextView num_2;
    private TextView num_3;
    private TextView num_4;
    private TextView num_5;
    private TextView num_6;
    private TextView num_7;
    private TextView num_8;
    private TextView num_9;
    private TextView num_0;
    //清空
    private ImageButton clearnums;
    //退格键
    private ImageButton delete_back;
    //开始通话按钮
    private View start_videocall;
    /**
     * Icon inside the call button; it is swapped to a loading image while the requests run, and
     * restored by stopLoadingAnima.
     */
    private ImageView icon_start_videocall;
    //顶部标题栏
    private View back_title;
    //发起通话的动画
    private Animation mRotateAnimation;
    //手机号码输入监听
    private OnPhoneNumberInputListener phoneNumberInputListener;
    private CallRecordUIListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Only a host that implements OnPhoneNumberInputListener is remembered; with any other
        // host, edits are not reported.
        if (context instanceof OnPhoneNumberInputListener) {
            phoneNumberInputListener = (OnPhoneNumberInputListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_phonenuminput_homepad_fragment, container, false);
        back_title = view.findViewById(R.id.back_title);
        // Tapping the title bar closes the sheet, discarding the typed number.
        back_title.setOnClickListener(v -> dismissAllowingStateLoss());
        phonenuminput_view = view.findViewById(R.id.phonenuminput_view);
        //数字通用点击监听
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
        clearnums = view.findViewById(R.id.clearnums);
        // Empties the field and reports the now-empty number so the host stays in step.
        clearnums.setOnClickListener(v -> {
            phonenuminput_view.clearNums();
            if (phoneNumberInputListener != null) {
                phoneNumberInputListener.phoneNumberInput(phonenuminput_view.getInputNumber());
            }
        });

        delete_back = view.findViewById(R.id.delete_back);
        // Removes the last character, then reports the new number.
        delete_back.setOnClickListener(v -> {
            phonenuminput_view.deleteBack();
            if (phoneNumberInputListener != null) {
                phoneNumberInputListener.phoneNumberInput(phonenuminput_view.getInputNumber());
            }
        });

        start_videocall = view.findViewById(R.id.start_videocall);
        start_videocall.setOnClickListener(v -> {
            //电话号码
            final String inputPhoneNumber = phonenuminput_view.getInputNumber();
            // With the listener set, an empty number stops the flow here with a prompt.
            if (TextUtils.isEmpty(inputPhoneNumber)) {
                if (listener != null) {
                    listener.OnShowCustomToast("请输入手机号码");
                    return;
                }
            }

            // The length test counts the raw input with spaces included, while both requests use
            // the number with spaces removed; with the listener set, anything under 13 characters
            // stops here.
            if (inputPhoneNumber.length() < 13) {
                if (listener != null) {
                    listener.OnShowCustomToast("请输入正确手机号码");
                    return;
                }
            }

            //开始发起通话
            startLoadingAnima();

            // Looks up the callee's reachable devices, passing the video call method as a string;
            // the returned id list goes unchanged to the call screen.
            VVideoCallManager.getInstance().listFaceTimeDevices("" + VVideoCallConstants.CALL_METHOD_VIDEO, inputPhoneNumber.replace(" ", ""),
                new ObserverWapper<ArrayList<String>>() {

                    @Override
                    public void onNext(ArrayList<String> didList) {
                        super.onNext(didList);

                        //如果没有可通话的设备了，停止动画
                        if (didList == null || didList.size() <= 0) {
                            stopLoadingAnima();
                            if (listener != null) {
                                listener.OnShowCustomToast("您呼叫的用户暂无可通话设备，无法为您呼叫");
                                return;
                            }
                        }

                        //查询用户时长余额
                        VVideoCallManager.getInstance().getMonthlyRemainingDuration(VVideoCallManager.getUserId(), new ObserverWapper<Long>() {
                            @Override
                            public void onNext(Long timeLen) {
                                //剩余的时长
                                LogUtils.i(TAG,"left length: " + timeLen);
                                // Stopped first, so the icon is reset whichever branch follows.
                                stopLoadingAnima();

                                //时长为0
                                if (timeLen <= 0) {
                                    //通话时长～0也不应该拨打~提示充值时长
                                    if (listener != null) {
                                        listener.OnShowEmptyVideoCallTimeDialog();
                                    }

                                } else {
                                    Context context = getContext();
                                    // The reply is asynchronous, so the fragment may be detached
                                    // by now; without a context nothing is started and the sheet
                                    // stays open.
                                    if (context == null) {
                                        return;
                                    }
                                    //去拨打视频
                                    CallVideoLayoutActivity.startCallSomeOne(context, VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER, inputPhoneNumber.replace(" ", ""), VVideoCallManager.getUserId(), didList, timeLen);
                                    //自动关闭键盘
                                    dismissAllowingStateLoss();
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed balance query shows the error message, or a default
                                // network-failure text when the message is null or empty.
                                super.onError(e);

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

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed device lookup is reported the same way: the exception message
                        // if present, else the default text.
                        super.onError(e);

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

        //开始通话图标
        icon_start_videocall = view.findViewById(R.id.icon_start_videocall);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Routing feedback through this fragment means OnShowCustomToast only logs the text and
        // OnShowEmptyVideoCallTimeDialog does nothing.
        listener = this;
        Bundle bundle = getArguments();
        if (bundle != null) {
            //从其他地方跳转过来自带号码
            String initNumberStr = bundle.getString("initNumberStr", "");
            phonenuminput_view.initInputNumber(initNumberStr);
        }
    }

    /**
     * 通用点击监听.
     * 包括了0~9 10个数字
     */
    private View.OnClickListener numberClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Maps the tapped view id to its digit, e.g. R.id.num_3 gives "3"; any other id leaves
            // the empty string, which is still passed to addInputNumber.
            String inputStr = "";
            int viewId = v.getId();
            if (viewId == R.id.num_1) {
                inputStr = "1";
            } else if (viewId == R.id.num_2) {
                inputStr = "2";
            } else if (viewId == R.id.num_3) {
                inputStr = "3";
            } else if (viewId == R.id.num_4) {
                inputStr = "4";
            } else if (viewId == R.id.num_5) {
                inputStr = "5";
            } else if (viewId == R.id.num_6) {
                inputStr = "6";
            } else if (viewId == R.id.num_7) {
                inputStr = "7";
            } else if (viewId == R.id.num_8) {
                inputStr = "8";
            } else if (viewId == R.id.num_9) {
                inputStr = "9";
            } else if (viewId == R.id.num_0) {
                inputStr = "0";
            }

            //添加一个数字到输入框
            phonenuminput_view.addInputNumber(inputStr);

            // Reports the whole current number after every digit, not just the digit added.
            if (phoneNumberInputListener != null) {
                phoneNumberInputListener.phoneNumberInput(phonenuminput_view.getInputNumber());
            }
        }
    };

    /**
     * 开始发起videocall loading动画
     */
    private void startLoadingAnima() {
        // Each start loads a fresh animation and keeps it in mRotateAnimation so stopLoadingAnima
        // cancels that same instance.
        icon_start_videocall.setImageResource(R.mipmap.icon_loading_white);
        mRotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.calldevice_loading);

        //设置匀速转动
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        icon_start_videocall.startAnimation(mRotateAnimation);
    }

    /**
     * 暂停发起videocall loading动画
     */
    private void stopLoadingAnima() {
        // Returns early when no animation was ever started; otherwise it cancels, clears the view
        // and restores this screen's idle phone icon.
        if (mRotateAnimation == null) return;
        mRotateAnimation.cancel();
        icon_start_videocall.clearAnimation();
        icon_start_videocall.setImageResource(R.mipmap.icon_voice_calls_record_phone);
    }

    /*
     *以下是一些接口监听方法的实现
     * */
    @Override
    public void OnShowClearRecordDialog() {

    }

    @Override
    public void OnShowUserLisence() {

    }

    @Override
    public void OnShowCustomToast(String message) {
        // All validation and error texts from the call flow reach this method, which only writes
        // them to the log.
        LogUtils.i(TAG,"custom message: " + message);

    }

    @Override
    public void OnShowEmptyVideoCallTimeDialog() {

    }

    @Override
    public void OnGotoMall() {

    }

}
