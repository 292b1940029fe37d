/*
 * Bottom-sheet dial pad for the phone layout that edits a PhoneNumInputView and starts a video
 * call to the entered number. Digit and backspace keys change the number and send the new text to
 * the host activity when it implements OnPhoneNumberInputListener. A hide key collapses the sheet,
 * and a tap on view1 dismisses it. The call button checks the text, then asks VVideoCallManager
 * for the callee's devices and, if any exist, for the user's remaining monthly time. It opens
 * CallVideoLayoutActivity only when both answers allow it. The fragment acts as its own
 * CallRecordUIListener, so its prompts reach only the log.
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
import android.widget.ImageView;
import android.widget.TextView;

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
 * 手机号码输入框
 */
public class PhoneNumInputPhoneDialogFragment extends BaseFullBottomSheetFragment implements CallRecordUIListener {

    /**
     * Log tag taken from the fully qualified class name.
     */
    private static final String TAG = PhoneNumInputPhoneDialogFragment.class.getName();
    private View view1;
    private PhoneNumInputView phonenuminput_view;
    private TextView num_1,num_2,num_3,num_4,num_5,num_6,num_7,num_8,num_9,num_0;
    private ImageView hidekeybroad;
    private ImageView delete_back;
    private View start_videocall;

    /**
     * Non-null only when the host activity implements the interface; checked before every report.
     */
    private OnPhoneNumberInputListener phoneNumberInputListener;

    //通话记录界面回调
    private CallRecordUIListener listener;

    //呼叫按钮上面的动画
    private Animation mRotateAnimation;
    private ImageView icon_start_videocall;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof OnPhoneNumberInputListener){
            phoneNumberInputListener = (OnPhoneNumberInputListener)context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated unattached, as onCreateView requires.
        View view = inflater.inflate(R.layout.dialog_phonenuminput_phone_fragment,container,false);
        view1 = view.findViewById(R.id.view1);
        // Tapping view1 dismisses the sheet, tolerating already-saved state.
        view1.setOnClickListener(v -> {
            dismissAllowingStateLoss();
        });


        phonenuminput_view = view.findViewById(R.id.phonenuminput_view);

        // The shared digit listener is built by a field initializer, so it is ready before this
        // method runs.
        num_1 = view.findViewById(R.id.num_1); num_1.setOnClickListener(numberClickListener);
        num_2 = view.findViewById(R.id.num_2); num_2.setOnClickListener(numberClickListener);
        num_3 = view.findViewById(R.id.num_3); num_3.setOnClickListener(numberClickListener);
        num_4 = view.findViewById(R.id.num_4); num_4.setOnClickListener(numberClickListener);
        num_5 = view.findViewById(R.id.num_5); num_5.setOnClickListener(numberClickListener);
        num_6 = view.findViewById(R.id.num_6); num_6.setOnClickListener(numberClickListener);
        num_7 = view.findViewById(R.id.num_7); num_7.setOnClickListener(numberClickListener);
        num_8 = view.findViewById(R.id.num_8); num_8.setOnClickListener(numberClickListener);
        num_9 = view.findViewById(R.id.num_9); num_9.setOnClickListener(numberClickListener);
        num_0 = view.findViewById(R.id.num_0); num_0.setOnClickListener(numberClickListener);

        hidekeybroad = view.findViewById(R.id.hidekeybroad);
        // Hides the sheet by setting STATE_HIDDEN on its behaviour, which is null-checked first.
        hidekeybroad.setOnClickListener(v -> {
            //隐藏键盘面板
            if(getBehavior() != null) getBehavior().setState(SheetBehavior.STATE_HIDDEN);
        });

        delete_back = view.findViewById(R.id.delete_back);
        delete_back.setOnClickListener(v -> {
            // Drops the last entry and tells the host the resulting number.
            phonenuminput_view.deleteBack();
            if(phoneNumberInputListener != null){
                String input = phonenuminput_view.getInputNumber();
                phoneNumberInputListener.phoneNumberInput(input);
            }
        });

        start_videocall = view.findViewById(R.id.start_videocall);
        start_videocall.setOnClickListener(v -> {
            String inputPhoneNumber = phonenuminput_view.getInputNumber();
            // With no input, the attempt ends before any request is made.
            if(TextUtils.isEmpty(inputPhoneNumber)){
                    if(listener != null){
                    listener.OnShowCustomToast("请输入手机号码");
                    return;
                }
            }
            // The check uses the displayed length including any spaces; "123 4567 8901" has 13
            // characters and is accepted.
            if(inputPhoneNumber.length() < 13){
                if(listener != null){
                    listener.OnShowCustomToast("请输入正确手机号码");
                    return;
                }
            }

            // From here on, each branch that ends the attempt also stops the spinner.
            startLoadingAnima();

            // The number sent has no spaces: "123 4567 8901" becomes "12345678901".
            String tmpInputNumber = inputPhoneNumber.replace(" ", "");
            VVideoCallManager.getInstance().listFaceTimeDevices(VVideoCallConstants.CALL_METHOD_VIDEO + "",
                    tmpInputNumber,
                    new ObserverWapper<ArrayList<String>>(){
                @Override
                public void onNext(ArrayList<String> didList) {
                    super.onNext(didList);
                    // With no devices found, the spinner stops and the remaining-time request is
                    // skipped.
                    if(didList != null && didList.size() > 0){

                    }else{
                        stopLoadingAnima();
                        if(listener != null){
                            listener.OnShowCustomToast("您呼叫的用户暂无可通话设备，无法为您呼叫");
                            return;
                        }
                    }
                    //获取剩余视频通话时长
                    VVideoCallManager.getInstance().getMonthlyRemainingDuration(VVideoCallManager.getUserId(), new ObserverWapper<Long>(){
                        @Override
                        public void onNext(Long remainingDuration) {
                            LogUtils.i(TAG, "left length: " + remainingDuration);
                            stopLoadingAnima();
                            // A total of zero or less means no time is left; this class's handler
                            // for that case is empty.
                            if(remainingDuration <= 0){
                                //当前月视频通话时长已经用完
                                if(listener != null){
                                    listener.OnShowEmptyVideoCallTimeDialog();
                                }
                            }else{
                                // The answer can arrive after detachment, so a null context ends
                                // the attempt quietly.
                                Context context = getContext();
                                if(context == null){
                                    return;
                                }
                                // The call screen receives the stripped number, user id, device
                                // ids and remaining time, then the sheet closes.
                                CallVideoLayoutActivity.startCallSomeOne(context, VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER, tmpInputNumber, VVideoCallManager.getUserId(), didList, remainingDuration);
                                dismissAllowingStateLoss();
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            // On failure, the server message is shown, or a generic network text
                            // if the message is empty.
                            stopLoadingAnima();
                            if(listener != null){
                                if(TextUtils.isEmpty(throwable.getMessage())){
                                    listener.OnShowCustomToast("网络异常，呼叫失败");
                                }else{
                                    listener.OnShowCustomToast(throwable.getMessage());
                                }
                            }
                        }
                    });
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    // The device lookup's failure path, handled the same way as the time lookup's.
                    stopLoadingAnima();
                    if(listener != null){
                        if(TextUtils.isEmpty(throwable.getMessage())){
                            listener.OnShowCustomToast("网络异常，呼叫失败");
                        }else{
                            listener.OnShowCustomToast(throwable.getMessage());
                        }
                    }
                }
            });
        });

        // Found last, but only used by click handlers that run after this method returns.
        icon_start_videocall = view.findViewById(R.id.icon_start_videocall);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the first call attempt, since the input checks only stop the attempt
        // when a listener exists.
        listener = this;
        Bundle bundle = getArguments();
        if(null != bundle){
            // Prefills the pad from the optional "initNumberStr" argument, or with an empty string
            // if the key is absent.
            String initNumberStr = bundle.getString("initNumberStr", "");
            phonenuminput_view.initInputNumber(initNumberStr);
        }
    }

    /**
     * 按钮点击事件监听
     */
    private View.OnClickListener numberClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            // Left empty when the view id is not one of the ten digit keys.
            String number = "";
            if(viewId == R.id.num_1){
                number = "1";
            }else if(viewId == R.id.num_2){
                number = "2";
            }else if(viewId == R.id.num_3){
                number = "3";
            }else if(viewId == R.id.num_4){
                number = "4";
            }else if(viewId == R.id.num_5){
                number = "5";
            }else if(viewId == R.id.num_6){
                number = "6";
            }else if(viewId == R.id.num_7){
                number = "7";
            }else if(viewId == R.id.num_8){
                number = "8";
            }else if(viewId == R.id.num_9){
                number = "9";
            }else if(viewId == R.id.num_0){
                number = "0";
            }
            // Appends the digit, then reports the full number to the host.
            phonenuminput_view.addInputNumber(number);
            if(phoneNumberInputListener != null){
                String input = phonenuminput_view.getInputNumber();
                phoneNumberInputListener.phoneNumberInput(input);
            }
        }
    };

    @Override
    public void OnShowCustomToast(String message) {
        // Messages are logged, not shown.
        LogUtils.i(TAG, "custom message: " + message);
    }

    @Override
    public void OnGotoMall() {

    }


    /**
     * 启动加载动画
     */
    private void startLoadingAnima(){
        icon_start_videocall.setImageResource(R.mipmap.icon_loading_white);
        // A new rotation is loaded for each attempt and kept so it can be cancelled later.
        mRotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.calldevice_loading);
        // Constant-speed spin with no easing.
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        icon_start_videocall.startAnimation(mRotateAnimation);
    }

    /**
     * 停止加载动画
     */
    private void stopLoadingAnima(){
        // Nothing to stop if no attempt has run yet.
        if(mRotateAnimation == null){
            return;
        }
        mRotateAnimation.cancel();
        icon_start_videocall.clearAnimation();
        // Restores the idle call icon, which differs from the one used in the HomePad layout.
        icon_start_videocall.setImageResource(R.drawable.icon_tv_start_videocall);
    }

    /**
     * 当前月可视通话时长用完
     * 不用管
     */
    @Override
    public void OnShowEmptyVideoCallTimeDialog() {

    }

    /**
     * 不用管
     */
    @Override
    public void OnShowClearRecordDialog() {

    }

    /**
     * 不用管
     */
    @Override
    public void OnShowUserLisence() {

    }
}
