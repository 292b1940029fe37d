/*
 * Bottom-sheet dial pad for the HomePad layout that edits a PhoneNumInputView and places a video
 * call. The digit, clear and backspace keys change the entered number, and each change is passed
 * to the host activity when that activity implements OnPhoneNumberInputListener. The call button
 * first checks the text, then sends two chained requests through VVideoCallManager: one for the
 * callee's device list, then one for the user's remaining monthly call time. A spinning icon runs
 * from the first request until any branch ends. The fragment registers itself as its own
 * CallRecordUIListener, so the messages it raises are only written to the log.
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
 * 应用于HomePad
 */
public class PhoneNumInputHomePadPlusDialogFragment extends BaseFullBottomSheetFragment implements CallRecordUIListener {

    /**
     * Log tag made from the fully qualified class name.
     */
    private static final String TAG = PhoneNumInputHomePadPlusDialogFragment.class.getName();
    private View title_layout;
    private PhoneNumInputView phonenuminput_view;
    private TextView num_1,num_2,num_3,num_4,num_5,num_6,num_7,num_8,num_9,num_0;
    private ImageButton clearnums;
    private ImageButton delete_back;
    private View start_videocall;

    /**
     * Set only in onAttach, and only when the host activity implements the interface; otherwise
     * stays null and input changes go nowhere.
     */
    private OnPhoneNumberInputListener phoneNumberInputListener;

    //通话记录界面回调
    private CallRecordUIListener listener;

    //呼叫按钮上面的动画
    private Animation mRotateAnimation;
    /**
     * The icon inside the call button that swaps between the loading spinner and the idle phone
     * image.
     */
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
        // Inflates without attaching to the container, as onCreateView must return an unattached
        // view.
        View view = inflater.inflate(R.layout.dialog_phonenuminput_homepad_plus_fragment,container,false);
        title_layout = view.findViewById(R.id.title_layout);
        // Tapping the title area closes the sheet; the state-loss variant avoids an exception if
        // state was already saved.
        title_layout.setOnClickListener(v -> {
            dismissAllowingStateLoss();
        });


        phonenuminput_view = view.findViewById(R.id.phonenuminput_view);

        // numberClickListener is a field initializer, so it already exists here even though it is
        // declared further down.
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

        clearnums = view.findViewById(R.id.clearnums);
        clearnums.setOnClickListener(v -> {
            // After clearing, the host is told the new, empty text, so its view of the number
            // stays in step with the pad.
            phonenuminput_view.clearNums();
            if(phoneNumberInputListener != null){
                String input = phonenuminput_view.getInputNumber();
                phoneNumberInputListener.phoneNumberInput(input);
            }
        });

        delete_back = view.findViewById(R.id.delete_back);
        delete_back.setOnClickListener(v -> {
            // Removes one entry from the end, then reports the shortened number just as the clear
            // key does.
            phonenuminput_view.deleteBack();
            if(phoneNumberInputListener != null){
                String input = phonenuminput_view.getInputNumber();
                phoneNumberInputListener.phoneNumberInput(input);
            }
        });

        start_videocall = view.findViewById(R.id.start_videocall);
        start_videocall.setOnClickListener(v -> {
            String inputPhoneNumber = phonenuminput_view.getInputNumber();
            // Empty input is refused before any network request.
            if(TextUtils.isEmpty(inputPhoneNumber)){
                if(listener != null){
                    listener.OnShowCustomToast("请输入手机号码");
                    return;
                }
            }
            // The length counts the displayed text before spaces are removed; for example "123
            // 4567 8901" is 13 characters and passes, while 11 bare digits would be refused.
            if(inputPhoneNumber.length() < 13){
                if(listener != null){
                    listener.OnShowCustomToast("请输入正确手机号码");
                    return;
                }
            }
            // The spinner starts only after both checks pass, and every later branch that ends the
            // attempt calls stopLoadingAnima.
            startLoadingAnima();

            // Spaces are stripped for the server, so "123 4567 8901" is sent as "12345678901".
            String tmpInputNumber = inputPhoneNumber.replace(" ", "");
            VVideoCallManager.getInstance().listFaceTimeDevices(VVideoCallConstants.CALL_METHOD_VIDEO + "",
                    tmpInputNumber,
                    new ObserverWapper<ArrayList<String>>(){
                        @Override
                        public void onNext(ArrayList<String> didList) {
                            super.onNext(didList);
                            // A null or empty device list means the callee cannot be reached: the
                            // spinner stops and the chain ends before the time lookup.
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
                                    // The value is unboxed in the comparison below, so it must not
                                    // be null.
                                    LogUtils.i(TAG, "left length: " + remainingDuration);
                                    stopLoadingAnima();
                                    // Zero or negative remaining time blocks the call; this
                                    // class's handler for that case does nothing.
                                    if(remainingDuration <= 0){
                                        //当前月视频通话时长已经用完
                                        if(listener != null){
                                            listener.OnShowEmptyVideoCallTimeDialog();
                                        }
                                    }else{
                                        // The reply may arrive after the fragment is detached,
                                        // when getContext() is null; in that case nothing is
                                        // started.
                                        Context context = getContext();
                                        if(context == null){
                                            return;
                                        }
                                        // Passes the stripped number, the current user id, the
                                        // devices found and the remaining time to the call screen.
                                        CallVideoLayoutActivity.startCallSomeOne(context, VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER, tmpInputNumber, VVideoCallManager.getUserId(), didList, remainingDuration);
                                        // The sheet closes only after the call screen has been
                                        // launched.
                                        dismissAllowingStateLoss();
                                    }
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    super.onError(throwable);
                                    // A failed time lookup stops the spinner and shows the
                                    // server's message, or a generic network-failure text when the
                                    // message is empty.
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
                            // Same handling as the inner error path, but for a failed device
                            // lookup.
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

        // Looked up last, but click handlers only read it after this method has returned.
        icon_start_videocall = view.findViewById(R.id.icon_start_videocall);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be set before any call attempt, because the checks above only return early when a
        // listener is present.
        listener = this;
        Bundle bundle = getArguments();
        if(null != bundle){
            // Optional argument that prefills the pad; defaults to an empty string when the key is
            // missing.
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
            // Stays empty if the clicked view matches none of the ten digit ids.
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
            // Appends the digit and reports the whole current number to the host after each key
            // press.
            phonenuminput_view.addInputNumber(number);
            if(phoneNumberInputListener != null){
                String input = phonenuminput_view.getInputNumber();
                phoneNumberInputListener.phoneNumberInput(input);
            }
        }
    };

    @Override
    public void OnShowCustomToast(String message) {
        // Only logs the message; nothing is displayed on screen.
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
        // Reloads the rotation resource on every attempt and stores it so stopLoadingAnima can
        // cancel it.
        mRotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.calldevice_loading);
        // A linear interpolator keeps the spin at constant speed with no easing at each turn.
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        icon_start_videocall.startAnimation(mRotateAnimation);
    }

    /**
     * 停止加载动画
     */
    private void stopLoadingAnima(){
        // Returns early if no attempt has started the spinner yet.
        if(mRotateAnimation == null){
            return;
        }
        // Both the animation and the view are reset, then the idle phone icon is restored.
        mRotateAnimation.cancel();
        icon_start_videocall.clearAnimation();
        icon_start_videocall.setImageResource(R.mipmap.icon_voice_calls_record_phone);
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
