/*
 * A TV call screen with three panels, switched by three tab views on focus or click: family
 * devices, a phone-number dial pad, and call records. The dial pad builds a number in the input
 * view. The start button checks that number, spins the call icon, and asks the call manager which
 * devices can take a video call for it. It then checks the user's monthly remaining duration
 * before it opens the call activity or fires the out-of-time listener. Device-list callbacks
 * expand or collapse a family's devices in the inherited family list and move focus into it. Calls
 * to selected devices are recorded and handed to the presenter.
 */
package com.mimemex.mimemex_videocall_lib.tv.ui.call_container;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.mimemex.mimemex_videocall_lib.R;
import com.mimemex.mimemex_videocall_lib.config.VVideoCallConstants;
import com.mimemex.mimemex_videocall_lib.core.ObserverWapper;
import com.mimemex.mimemex_videocall_lib.core.VVideoCallManager;
import com.mimemex.mimemex_videocall_lib.core.callrecordmanage.VVideoCallRecordManager;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.entity.DeviceEntity;
import com.mimemex.mimemex_videocall_lib.tv.ui.call_container.base.BaseRecycleRecordAdapter;
import com.mimemex.mimemex_videocall_lib.tv.ui.call_container.base.BaseVcCallContainer;
import com.mimemex.mimemex_videocall_lib.ui.CallVideoLayoutActivity;
import com.mimemex.mimemex_videocall_lib.ui.fragment.phone.IFamilyDeviceClickListener;
import com.mimemex.mimemex_videocall_lib.util.ToastUtil;
import com.mimemex.mimemex_videocall_lib.view.PhoneNumInputView;
import com.mimemex.vlog.Vlog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the focus and click listener for the three tab views and as the click callback for
 * family rows in the device list.
 */
public class TvCallContainer extends BaseVcCallContainer implements View.OnFocusChangeListener,View.OnClickListener
        ,IFamilyDeviceClickListener {

    TvFamilyAdapter mTvDeviceAdapter;
    TvRecordAdapter mTvRecordAdapter;
    TextView tv_call_device;
    TextView tv_call_phonenumber;
    TextView tv_call_record;
    TextView tv_call_video_tips;
    ConstraintLayout constrRecord;
    ConstraintLayout phoneNumber;
    Group group_show_have_device;
    ConstraintLayout constrDevice;

    private View start_videocall;
    private TextView phonenuminput_hint;
    private PhoneNumInputView phonenuminput_view;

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
    private ImageView calls_clear;
    private ImageView delete_back;

    private ImageView icon_start_videocall;
    /**
     * Stays null until the first call attempt starts the spinner, and stopLoadingAnima uses that
     * null as its guard.
     */
    private Animation mRotateAnimation;

    //点击添加数字
    private View.OnClickListener numberClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            LogUtils.i(TAG, "multi num ");
            int id = view.getId();
            String inputNum = id == R.id.num_1 ? "1" : id == R.id.num_2 ? "2" : id == R.id.num_3 ? "3" :
                    id == R.id.num_4 ? "4" : id == R.id.num_5 ? "5" : id == R.id.num_6 ? "6" :
                            id == R.id.num_7 ? "7" : id == R.id.num_8 ? "8" : id == R.id.num_9 ? "9" : id == R.id.num_0 ? "0" : "";
            phonenuminput_view.addInputNumber(inputNum);
        }
    };

    public TvCallContainer(Context context) {
        super(context);
    }

    public TvCallContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TvCallContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getViewResId() {
        return R.layout.layout_tv_call_container;
    }

    /**
     * Binds every view, wires the dial pad and start button, and finally selects the device tab as
     * the starting panel.
     */
    @Override
    protected void initView(Context context) {
        tv_call_video_tips = findViewById(R.id.tv_call_video_tips);
        tv_call_device = findViewById(R.id.tv_call_device);
        tv_call_device.setOnFocusChangeListener(this);
        tv_call_device.setOnClickListener(this);
        tv_call_phonenumber = findViewById(R.id.tv_call_phonenumber);
        tv_call_phonenumber.setOnFocusChangeListener(this);
        tv_call_phonenumber.setOnClickListener(this);
        tv_call_record = findViewById(R.id.tv_call_record);
        tv_call_record.setOnFocusChangeListener(this);
        tv_call_record.setOnClickListener(this);

        constrRecord = findViewById(R.id.constrRecord);
        phoneNumber = findViewById(R.id.phoneNumber);
        constrDevice = findViewById(R.id.constrDevice);

        group_show_have_device = findViewById(R.id.group_show_have_device);
        // Both adapters start with empty lists. getDeviceAdapter and getRecordAdapter return these
        // instances, so they are null until this method has run.
        mTvDeviceAdapter=new TvFamilyAdapter(context,new ArrayList<>());
        mTvRecordAdapter = new TvRecordAdapter(new ArrayList<>());

        phonenuminput_hint = findViewById(R.id.phonenuminput_hint);
        phonenuminput_view = findViewById(R.id.phonenuminput_view);
        start_videocall = findViewById(R.id.start_videocall);

        // Each digit key follows the same pattern. While the input is still empty, the hint is
        // swapped for the input view before the digit is appended, so the first press reveals the
        // number and later presses only append.
        num_1 = findViewById(R.id.num_1);
        num_1.setOnClickListener(view -> {
            if (TextUtils.isEmpty(phonenuminput_view.getInputNumber())) {
                phonenuminput_hint.setVisibility(GONE);
                phonenuminput_view.setVisibility(VISIBLE);
            }
            phonenuminput_view.addInputNumber("1");
        });
        num_2 = findViewById(R.id.num_2);
        num_2.setOnClickListener(view -> {
            if (TextUtils.isEmpty(phonenuminput_view.getInputNumber())) {
                phonenuminput_hint.setVisibility(GONE);
                phonenuminput_view.setVisibility(VISIBLE);
            }
            phonenuminput_view.addInputNumber("2");
        });
        num_3 = findViewById(R.id.num_3);
        num_3.setOnClickListener(view -> {
            if (TextUtils.isEmpty(phonenuminput_view.getInputNumber())) {
                phonenuminput_hint.setVisibility(GONE);
                phonenuminput_view.setVisibility(VISIBLE);
            }
            phonenuminput_view.addInputNumber("3");
        });
        num_4 = findViewById(R.id.num_4);
        num_4.setOnClickListener(view -> {
            if (TextUtils.isEmpty(phonenuminput_view.getInputNumber())) {
                phonenuminput_hint.setVisibility(GONE);
                phonenuminput_view.setVisibility(VISIBLE);
            }
            phonenuminput_view.addInputNumber("4");
        });
        num_5 = findViewById(R.id.num_5);
        num_5.setOnClickListener(view -> {
            if (TextUtils.isEmpty(phonenuminput_view.getInputNumber())) {
                phonenuminput_hint.setVisibility(GONE);
                phonenuminput_view.setVisibility(VISIBLE);
            }
            phonenuminput_view.addInputNumber("5");
        });
        num_6 = findViewById(R.id.num_6);
        num_6.setOnClickListener(view -> {
            if (TextUtils.isEmpty(phonenuminput_view.getInputNumber())) {
                phonenuminput_hint.setVisibility(GONE);
                phonenuminput_view.setVisibility(VISIBLE);
            }
            phonenuminput_view.addInputNumber("6");
        });
        num_7 = findViewById(R.id.num_7);
        num_7.setOnClickListener(view -> {
            if (TextUtils.isEmpty(phonenuminput_view.getInputNumber())) {
                phonenuminput_view.setVisibility(VISIBLE);
                phonenuminput_hint.setVisibility(GONE);
            }
            phonenuminput_view.addInputNumber("7");
        });
        num_8 = findViewById(R.id.num_8);
        num_8.setOnClickListener(view -> {
            if (TextUtils.isEmpty(phonenuminput_view.getInputNumber())) {
                phonenuminput_hint.setVisibility(GONE);
                phonenuminput_view.setVisibility(VISIBLE);
            }
            phonenuminput_view.addInputNumber("8");
        });
        num_9 = findViewById(R.id.num_9);
        num_9.setOnClickListener(view -> {
            if (TextUtils.isEmpty(phonenuminput_view.getInputNumber())) {
                phonenuminput_hint.setVisibility(GONE);
                phonenuminput_view.setVisibility(VISIBLE);
            }
            phonenuminput_view.addInputNumber("9");
        });
        num_0 = findViewById(R.id.num_0);
        num_0.setOnClickListener(view -> {
            if (TextUtils.isEmpty(phonenuminput_view.getInputNumber())) {
                phonenuminput_hint.setVisibility(GONE);
                phonenuminput_view.setVisibility(VISIBLE);
            }
            phonenuminput_view.addInputNumber("0");
        });
        calls_clear = findViewById(R.id.calls_clear);
        // Clearing empties the number and brings the hint back, which is the reverse of the first
        // digit press.
        calls_clear.setOnClickListener(view -> {
            phonenuminput_view.clearNums();
            phonenuminput_hint.setVisibility(VISIBLE);
            phonenuminput_view.setVisibility(GONE);
        });
        delete_back = findViewById(R.id.delete_back);
        delete_back.setOnClickListener(view -> {
            //清除上一个数字
            phonenuminput_view.deleteBack();
            // Once the last digit is deleted the hint returns, so the input view is never shown
            // empty.
            if (TextUtils.isEmpty(phonenuminput_view.getInputNumber())) {
                phonenuminput_hint.setVisibility(VISIBLE);
                phonenuminput_view.setVisibility(GONE);
            }
        });

        start_videocall.setOnClickListener(view -> {
            String inputNumber = phonenuminput_view.getInputNumber();
            if (TextUtils.isEmpty(inputNumber)) {
                ToastUtil.show(getContext(), "请输入手机号码");
                return;
            }
            // The length is counted on the raw input, including any spaces, because spaces are
            // stripped only when the number is sent. Anything under 13 characters is rejected
            // before any network call.
            if (inputNumber.length() < 13) {
                ToastUtil.show(getContext(), "请输入正确手机号码");
                return;
            }

            // The spinner starts here, and every outcome below stops it: an empty device list,
            // either error, or the duration result.
            startLoadingAnima();
            //调用接口获取要拨打的设备列表
            VVideoCallManager.getInstance().listFaceTimeDevices(VVideoCallConstants.CALL_METHOD_VIDEO
                    + "", inputNumber.replace(" ", ""), new ObserverWapper<ArrayList<String>>() {
                @Override
                public void onNext(ArrayList<String> dids) {
                    super.onNext(dids);
                    // A null or empty ID list means the number has no callable device, so the user
                    // gets a toast and no duration lookup runs.
                    if (dids != null && dids.size() > 0) {
                        //剩余时长
                        VVideoCallManager.getInstance().getMonthlyRemainingDuration(VVideoCallManager.getUserId(),
                                new ObserverWapper<Long>() {
                                    @Override
                                    public void onNext(Long leftLength) {
                                        LogUtils.i(TAG, "left length: " + leftLength);
                                        stopLoadingAnima();
                                        // A remaining duration of zero or less hands off to the
                                        // out-of-time listener instead of calling. A positive
                                        // value is passed to the call activity together with the
                                        // device IDs and the caller's user ID.
                                        if (leftLength <= 0L) {
                                            mOutOfTimeListener.outOfTime();
                                        } else {
                                            CallVideoLayoutActivity.startCallSomeOne(getContext(),
                                                    VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER,
                                                    inputNumber.replace(" ", ""), VVideoCallManager.getUserId(), dids,
                                                    leftLength.longValue());
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        stopLoadingAnima();
                                        // An error with no message falls back to a generic
                                        // network-failure toast; otherwise the error's own message
                                        // is shown.
                                        if (TextUtils.isEmpty(e.getMessage())) {
                                            ToastUtil.show(getContext(), "网络异常，呼叫失败");
                                        } else
                                            ToastUtil.show(getContext(), e.getMessage());
                                    }
                                });
                    } else {
                        stopLoadingAnima();
                        ToastUtil.show(getContext(), "您呼叫的用户暂无可通话设备，无法为您呼叫");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    stopLoadingAnima();
                    if (TextUtils.isEmpty(e.getMessage())) {
                        ToastUtil.show(getContext(), "网络异常，呼叫失败");
                    } else
                        ToastUtil.show(getContext(), e.getMessage());
                }
            });
        });

        icon_start_videocall = findViewById(R.id.icon_start_videocall);

        // The visibilities are set explicitly as well, so the device panel is the starting one
        // whether or not the focus callback fires for this request.
        tv_call_device.requestFocus();
        group_show_have_device.setVisibility(VISIBLE);
        phoneNumber.setVisibility(GONE);
        constrRecord.setVisibility(GONE);
    }

    @Override
    protected TvFamilyAdapter getDeviceAdapter() {
        return mTvDeviceAdapter;
    }

    @Override
    protected BaseRecycleRecordAdapter getRecordAdapter() {
        return mTvRecordAdapter;
    }

    @Deprecated
    public void refreshCamera() {
        // When no camera is detected, the tip text says so and the view is marked selected, so the
        // selected state flags the missing camera.
        boolean cameraEnable = VVideoCallManager.getInstance().checkCameraEnable();
        tv_call_video_tips.setText(cameraEnable ? " 摄像头已连接" : " 未检测到摄像头");
        tv_call_video_tips.setSelected(!cameraEnable);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Focus on the device or record tab also swaps the two tabs' selected states, so the
        // highlight stays after focus moves into the panel. The phone tab leaves the selected
        // states untouched. Losing focus only logs. Focusing the device tab also scrolls the
        // device list back to its first item.
        if (view.getId() == R.id.tv_call_device) {
            if (hasFocus) {
                tv_call_device.setSelected(true);
                tv_call_record.setSelected(false);
                group_show_have_device.setVisibility(VISIBLE);
                phoneNumber.setVisibility(GONE);
                constrRecord.setVisibility(GONE);
                rcv_call_device.smoothScrollToPosition(0);
            }
            Vlog.w(TAG, "tv_call_device focus:" + hasFocus);
        } else  if (view.getId() == R.id.tv_call_phonenumber) {
            if (hasFocus) {
                group_show_have_device.setVisibility(GONE);
                phoneNumber.setVisibility(VISIBLE);
                constrRecord.setVisibility(GONE);
            }
            Vlog.w(TAG, "tv_call_device focus:" + hasFocus);
        }else if (view.getId() == R.id.tv_call_record) {
            if (hasFocus) {
                tv_call_device.setSelected(false);
                tv_call_record.setSelected(true);
                group_show_have_device.setVisibility(GONE);
                phoneNumber.setVisibility(GONE);
                constrRecord.setVisibility(VISIBLE);
            }
            Vlog.w(TAG, "tv_call_record focus:" + hasFocus);
        }
    }

    /**
     * 判断清除按钮是否可用
     */
    public boolean clearEnable() {
        // Returns true only while the record panel is showing and the record adapter has at least
        // one content item. A hidden panel or an empty list both give false.
        return constrRecord.getVisibility() == VISIBLE
                && mTvRecordAdapter.getContentItemCount() > 0;
    }


    /**
     * 开始加载设备列表时的动画
     */
    private void startLoadingAnima() {
        // The animation is loaded again on every call and uses a linear interpolator, so the
        // loading icon rotates at constant speed. The field keeps the newest instance for
        // stopLoadingAnima.
        icon_start_videocall.setImageResource(R.mipmap.icon_loading_white);
        mRotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.calldevice_loading);
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        icon_start_videocall.startAnimation(mRotateAnimation);
    }

    /**
     * 停止加载设备列表时的动画
     */
    private void stopLoadingAnima() {
        // Returns early if no call has been started yet, so there is nothing to cancel.
        if (mRotateAnimation == null) {
            return;
        }

        // The animation is cancelled and cleared from the view before the static call icon is
        // restored, so the icon is not left spinning.
        mRotateAnimation.cancel();

        icon_start_videocall.clearAnimation();
        icon_start_videocall.setImageResource(R.drawable.icon_tv_start_videocall);
    }

    @Override
    public void onClick(View v) {
        // Click does the same panel switching as focus but leaves the tabs' selected states alone.
        int id=v.getId();
        if (id == R.id.tv_call_device) {
            group_show_have_device.setVisibility(VISIBLE);
            phoneNumber.setVisibility(GONE);
            constrRecord.setVisibility(GONE);
            Vlog.d(TAG, "tv_call_device click:" );
        } else  if (id == R.id.tv_call_phonenumber) {
            group_show_have_device.setVisibility(GONE);
            phoneNumber.setVisibility(VISIBLE);
            constrRecord.setVisibility(GONE);
            Vlog.d(TAG, "tv_call_device click:");
        }else if (id == R.id.tv_call_record) {
            group_show_have_device.setVisibility(GONE);
            phoneNumber.setVisibility(GONE);
            constrRecord.setVisibility(VISIBLE);
            Vlog.d(TAG, "tv_call_record click:" );
        }
    }

    @Override
    public void onGatherClick(String familyId) {
        // Collapses the family's device list (show type 2).
        setFamilyShowType(familyId, true);
    }

    @Override
    public void onOpenClick(String familyId) {
        // Expands the family's device list (show type 3).
        setFamilyShowType(familyId, false);
    }

    @Override
    public void callSomeOne(ArrayList<String> lists) {
        // Records the dialled devices first, then asks the presenter to place the call. The
        // presenter gets the out-of-time listener for when no duration is left.
        notifyCallDevice(lists);
        mVcCallPresenter.call(lists,false, mOutOfTimeListener);
    }

    @Override
    public void OnShowCustomToast(String message) {
        ToastUtil.show(getContext(), message);
    }

    /**
     * Converts each device ID to a Long for the record manager. An ID that fails to parse is
     * logged and skipped, so ["123", "abc"] is reported as [123].
     */
    private void notifyCallDevice(ArrayList<String> dids) {
        List<Long> entries = new ArrayList<>();
        for (int i = 0; i < dids.size(); i++) {
            try {
                entries.add(Long.valueOf(dids.get(i)));
            } catch (Exception e) {
                LogUtils.e(TAG, "did转long：" + e.getMessage());
            }
        }
        VVideoCallRecordManager.getInstance()
                .notifyCallDevice(entries);
    }

    /**
     * Rewrites the device list of the family whose ID matches, refreshes the adapter, then moves
     * focus to that family's first device after a delay. Collapsing sets show type 2 and removes
     * the trailing collapse entry. Expanding sets show type 3, refills the device at index 4 from
     * the family's stored fourth-device fields, and appends a new collapse entry.
     */
    private void setFamilyShowType(String familyId, boolean isGatherOrOpen) {
        int mPosition = 0;
        // All families are scanned. mPosition ends as the last matching index, or 0 if no family
        // matches.
        for (int i = 0; i < familyDeviceEntities.size(); i++) {
            if (familyId.equals(familyDeviceEntities.get(i).getFamilyId())) {
                if (isGatherOrOpen) {
                    familyDeviceEntities.get(i).setShowType(2);
                    List<DeviceEntity> deviceEntities = familyDeviceEntities.get(i).getDeviceEntities();
                    // The last entry is removed only when its name is the collapse label, so
                    // collapsing twice does not drop a real device.
                    if (deviceEntities.get(deviceEntities.size() - 1).getName().equals("收起")) {
                        DeviceEntity deviceEntity = deviceEntities.get(deviceEntities.size() - 1);
                        familyDeviceEntities.get(i).getDeviceEntities().remove(deviceEntity);
                    }
                } else {
                    boolean mTempBoolean = familyDeviceEntities.get(i).isFourthOnLine();
                    String mTempFourthName = familyDeviceEntities.get(i).getFourthName();
                    String mTempFourthRoom = familyDeviceEntities.get(i).getFourthRoom();

                    // The family's stored fourth-device fields are copied onto the entry at index
                    // 4, so an expanding family must have at least five device entries.
                    familyDeviceEntities.get(i).getDeviceEntities().get(4).setOnline(mTempBoolean);
                    familyDeviceEntities.get(i).getDeviceEntities().get(4).setName(mTempFourthName);
                    familyDeviceEntities.get(i).getDeviceEntities().get(4).setRoom(mTempFourthRoom);

                    familyDeviceEntities.get(i).setShowType(3);

                    DeviceEntity deviceSpreadOut = new DeviceEntity();
                    deviceSpreadOut.setName("收起");
                    deviceSpreadOut.setRoom("");
                    deviceSpreadOut.setOnline(true);
                    // The appended entry is named with the same label that the collapse branch
                    // looks for and removes. It is marked online, which leaves it enabled.
                    familyDeviceEntities.get(i).getDeviceEntities().add(deviceSpreadOut);

                }
                mPosition = i;
            }
        }
        //控制item刷新
        getDeviceAdapter().refreshFamilyDeviceList(familyDeviceEntities);

        int finalMPosition = mPosition;
        // Waits 500 ms on the main thread so the rows can be laid out again. getChildAt selects
        // among the currently attached child views by index, not by adapter position. An exception
        // thrown while finding the row or its first device, such as a missing child, goes to the
        // error consumer and is only logged, because RxJava passes exceptions from the next-item
        // lambda to the error handler.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    Vlog.d(TAG, "familyPosition----" + finalMPosition);
                    ((RecyclerView) rcv_call_device.getLayoutManager()
                            .getChildAt(finalMPosition).findViewById(R.id.rvFamilyDevice))
                            .getLayoutManager().getChildAt(0).findViewById(R.id.viewBg).requestFocus();
                }, throwable -> {
                    Vlog.e(TAG, "刷新recyclerview切换焦点失败----" + throwable.getMessage());
                });
    }

}
