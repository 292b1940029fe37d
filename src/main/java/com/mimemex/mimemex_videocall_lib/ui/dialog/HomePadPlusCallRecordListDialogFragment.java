/*
 * Shows the user's call records in a full-screen dialog and starts a video call again when a
 * record is tapped. On view creation it builds the adapter, wires the clicks, then loads the
 * records from VVideoCallRecordManager, showing either the list or an empty-state image. Tapping a
 * record goes one of two ways. Records of another user's number list that user's video devices.
 * Records of one of the user's own devices look that device up and check it is online. Both paths
 * check the monthly remaining duration before opening CallVideoLayoutActivity. New records arrive
 * through EventBus and are put at the front of the list. UI callbacks go through `listener`, which
 * is this fragment itself, so they run the empty or log-only methods below.
 */
package com.mimemex.mimemex_videocall_lib.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.mimemex.mimemex_videocall_lib.R;
import com.mimemex.mimemex_videocall_lib.config.VVideoCallConstants;
import com.mimemex.mimemex_videocall_lib.core.ObserverWapper;
import com.mimemex.mimemex_videocall_lib.core.VVideoCallManager;
import com.mimemex.mimemex_videocall_lib.core.callrecordmanage.CallRecordEntity;
import com.mimemex.mimemex_videocall_lib.core.callrecordmanage.VVideoCallRecordManager;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.VVideoCallDeviceManager;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.entity.DeviceEntity;
import com.mimemex.mimemex_videocall_lib.ui.CallRecordUIListener;
import com.mimemex.mimemex_videocall_lib.ui.CallVideoLayoutActivity;
import com.mimemex.mimemex_videocall_lib.ui.adapter.CallRecordAdapter;
import com.mimemex.mimemex_videocall_lib.ui.eventbus.NewInsertCallRecordsEvent;
import com.mimemex.mimemex_videocall_lib.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:通话记录界面
 */
public class
HomePadPlusCallRecordListDialogFragment extends DialogFragment implements CallRecordUIListener{
    private static final String TAG = HomePadPlusCallRecordListDialogFragment.class.getName();

    //tilte title icon
    private ImageView icon_back;
    private ImageView callrecord_clean;
    //recyclerview callrecord list
    private ImageView img_results_page_no_message;
    private RecyclerView callrecord_recyclerview;

    /**
     * Backing list that click positions index into; getCallRecord replaces it by reference and
     * onInsertCallRecords prepends to it.
     */
    List<CallRecordEntity> mListRecord = new ArrayList<>();
    CallRecordAdapter mRecordAdapter;

    /**
     * Set to this fragment in onAttach, so every callback below runs this class's own
     * CallRecordUIListener methods.
     */
    CallRecordUIListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration here is paired with unregister in onDestroy, so events reach this fragment
        // for its whole attached life.
        EventBus.getDefault().register(this);
        listener = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.homepadplus_callrecord_list_dialog, container, false);
        icon_back = v.findViewById(R.id.icon_back);
        callrecord_clean = v.findViewById(R.id.callrecord_clean);
        img_results_page_no_message = v.findViewById(R.id.img_results_page_no_message);
        callrecord_recyclerview = v.findViewById(R.id.callrecord_recyclerview);
            return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initViews creates mRecordAdapter, which initListener then gives an item
        // listener and getCallRecord fills.
        initViews();
        initListener();
        getCallRecord();
    }

    //full-screen dialog at the top with a black background
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.DialogAnimationsBottomToUp);
            WindowManager.LayoutParams params = window.getAttributes();
            // Anchoring to the top and sizing to the screen's width and height makes the dialog
            // cover the whole screen.
            params.gravity = Gravity.TOP;
            params.width = ScreenUtil.getScreenWidth(getContext());
            params.height = ScreenUtil.getScreenHeight(getContext());
            window.setAttributes(params);
            window.setBackgroundDrawableResource(R.color.color_black);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * get call record
     */
    private void getCallRecord(){
        //1.call VVideoCallRecordManager's getCallrecord() to get recordlist
        VVideoCallRecordManager.getInstance().getCallRecord(new ObserverWapper<List<CallRecordEntity>>() {
            @Override
            public void onNext(List<CallRecordEntity> callRecords) {
                super.onNext(callRecords);
                // Empties the previous list object before the field is pointed at the newly
                // returned list.
                mListRecord.clear();
                mListRecord = callRecords;
                //2.if recordlist's length<=0,show one picture which has a word:no call message
                if (mListRecord == null || mListRecord.size() <= 0) {
                    img_results_page_no_message.setVisibility(View.VISIBLE);
                    callrecord_recyclerview.setVisibility(View.GONE);
                    //3.else recordlist's length>0,show recorlist through recyclerview
                }else {
                    // Normally non-null, since initViews runs before this fetch is started; the
                    // empty branch leaves the adapter untouched.
                    if (mRecordAdapter != null) {
                        mRecordAdapter.setRecordList(mListRecord);
                    }
                    img_results_page_no_message.setVisibility(View.GONE);
                    callrecord_recyclerview.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Description:recyclerview
     */
    private void initViews(){
        mRecordAdapter = new CallRecordAdapter(getContext());
        callrecord_recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        callrecord_recyclerview.setAdapter(mRecordAdapter);
    }

    /**
     * Description:set the click listeners
     */
    private void initListener(){
        // dismissAllowingStateLoss lets the back icon close the dialog even after the host's state
        // has been saved.
        icon_back.setOnClickListener(v -> dismissAllowingStateLoss());
        callrecord_clean.setOnClickListener(clearRecordListener);
        //set an item's listener to mRecordAdapte,if click on an item
        mRecordAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                LogUtils.d(TAG, "onItemClick: record position: " + position);
                // Any exception from the lookup, such as a position beyond the list, is logged
                // here instead of escaping the click handler.
                try {
                    //1.if there is no record, return
                    if (mListRecord == null || mListRecord.size() <= 0)
                        return;
                    // The adapter position is used directly as an index into mListRecord, so both
                    // must keep the same order.
                    CallRecordEntity record = mListRecord.get(position);
                    //2.if it doesn't belong myselff,call function startCallOtherPhoneNum()
                    if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER == record.getAnswerDeviceType()){
                        // For another user's record, the opposite id is passed on as the number to
                        // call.
                        startCallOtherPhoneNum(record.getOppositeId());

                    }else {
                        //3.else call one of the own devices,call function startCallSelfDevices();
                        startCallSelfDevices(record,position);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                    LogUtils.e(TAG,"通话列表为空");
                }
            }
        });
    }

    private void callSomeOne(ArrayList<String> passiveUserIdList){
        // Logs in with the current user id first; the duration check only runs when login reports
        // true, and a false result does nothing.
        VVideoCallManager.getInstance().userLogin(VVideoCallManager.getUserId(), new ObserverWapper<Boolean>() {
            @Override
            public void onNext(Boolean success) {
                super.onNext(success);
                if (success) {
                    VVideoCallManager.getInstance().getMonthlyRemainingDuration(VVideoCallManager.getUserId(), new ObserverWapper<Long>() {
                        @Override
                        public void onNext(Long length) {
                            LogUtils.i(TAG,"left length: " + length);
                            // A positive remaining duration starts the call and passes that
                            // duration along; zero or less goes to the empty-time callback, which
                            // is empty here.
                            if (length > 0){
                                //call someone
                                CallVideoLayoutActivity.startCallSomeOne(getActivity(), VVideoCallManager.getUserId(), passiveUserIdList, length);
                            }else {
                                //show empty videocall time dialog
                                if (listener != null){
                                    listener.OnShowEmptyVideoCallTimeDialog();
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtils.e(TAG, e.getMessage());
            }
        });
    }

    /**
     * The monitior of allclean
     */
    View.OnClickListener clearRecordListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null){
                listener.OnShowClearRecordDialog();
            }
        }
    };
    /**
     * Sends the mimemex token and user id to the record manager; on success it requests the list
     * again and empties the adapter.
     */
    public void clearRecords(){
        String userId = VVideoCallManager.getUserId();
        String token = VVideoCallManager.getInstance().getMimemexToken();
        VVideoCallRecordManager.getInstance().cleanCallRecord(token,userId,new ObserverWapper<String>(){
            @Override
            public void onNext(String retMsg) {
                super.onNext(retMsg);
                getCallRecord();
                mRecordAdapter.clearRecord();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInsertCallRecords(NewInsertCallRecordsEvent event){
        LogUtils.i(TAG, "onInsertCallRecords");
        if (event != null){
            //if record list is empty
            if (mListRecord.size() <= 0){
                if (event.getCallRecordEntities() == null){
                    return;
                }
                mListRecord.addAll(0, event.getCallRecordEntities());
                mRecordAdapter.setRecordList(mListRecord);
                img_results_page_no_message.setVisibility(View.GONE);
                callrecord_recyclerview.setVisibility(View.VISIBLE);
            }else {
                List<CallRecordEntity> callRecords = event.getCallRecordEntities();
                if(callRecords == null){
                    return;
                }
                // With 5 records and an event of 2, the list becomes 7 with the new ones at
                // indexes 0 and 1, while the adapter receives only the 2 new records.
                mListRecord.addAll(0, callRecords);
                mRecordAdapter.addRecordList(callRecords);
            }
            // The follow-up event carries a null list. This fragment receives it too, and it
            // stops at a null check without posting again, which ends the
            // chain.
            EventBus.getDefault().post(new NewInsertCallRecordsEvent(null));
        }
    }

    @Override
    public void OnShowClearRecordDialog() {

    }

    @Override
    public void OnGotoMall() {

    }

    @Override
    public void OnShowEmptyVideoCallTimeDialog() {

    }

    @Override
    public void OnShowUserLisence() {

    }

    @Override
    public void OnShowCustomToast(String msg) {
        LogUtils.i(TAG, "custom toast message: " + msg);
    }

    /**
     * Description:start call_some_self deivces
     * when click one item in the list,it will start here.
     */
    private void startCallSelfDevices(CallRecordEntity currentEntity, int position){
        //1.the phone can't call another phone
        if (VVideoCallConstants.PHONE_MODEL.equals(currentEntity.getOppositeModel())){
            if (listener != null){
                listener.OnShowCustomToast("只允许向其他电视/冰箱/HomePad发起语音请求，暂时无法为你呼叫手机");
            }
        }else {
            //2.else call function VVideoCallDeviceManager's getDevicesEntityBydid(). it will return a entity.
            //its did and online state decide what happens
            VVideoCallDeviceManager.getInstance().getDeviceEntityByDid(currentEntity.getOppositeId(), new ObserverWapper<DeviceEntity>() {
                @Override
                public void onNext(DeviceEntity callDeviceEntity) {
                    super.onNext(callDeviceEntity);
                    //the device is online,it will call someone.
                    if (callDeviceEntity != null && callDeviceEntity.getDid() != null && callDeviceEntity.isOnline()){
                        ArrayList<String> devices = new ArrayList<>();
                        // The id is read from currentEntity, the record that was clicked.
                        devices.add(currentEntity.getOppositeId());
                        callSomeOne(devices);
                    }

                    //the device is offline
                    if (callDeviceEntity != null && callDeviceEntity.getDid() != null && !callDeviceEntity.isOnline()){
                        if (listener != null){
                            listener.OnShowCustomToast("该设备已离线，暂无法拨打");
                        }
                    }
                    //did = null,it means the device doesn't exist
                    if (callDeviceEntity != null && callDeviceEntity.getDid() == null ){
                        if (listener != null){
                            listener.OnShowCustomToast("设备不存在，无法呼叫");
                        }
                    }
                }
            });
        }
    }

    /**
     *Description:call others device
     * pay attention:others device has mobile phone number
     */
    private void startCallOtherPhoneNum(final String opposiNum){
        //1.list the callee's devices that can take a video call
        VVideoCallManager.getInstance().listFaceTimeDevices(VVideoCallConstants.CALL_METHOD_VIDEO + "", opposiNum, new ObserverWapper<ArrayList<String>>(){
            @Override
            public void onNext(ArrayList<String> allDids) {
                super.onNext(allDids);
                //the other's device can be connected, or there is no listener to tell the user
                if (allDids != null && allDids.size() > 0 || listener == null){
                    VVideoCallManager.getInstance().getMonthlyRemainingDuration(VVideoCallManager.getUserId(), new ObserverWapper<Long>() {
                        @Override
                        public void onNext(Long length) {
                            LogUtils.i(TAG,"left length: " + length);
                            if (length <= 0){
                                //show empty videocall time dialog
                                if (listener != null){
                                    listener.OnShowEmptyVideoCallTimeDialog();
                                }
                            }else {
                                //callee is others,use phone number call
                                CallVideoLayoutActivity.startCallSomeOne(getActivity(), VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER, opposiNum, VVideoCallManager.getUserId(), allDids, length);
                            }
                        }
                    });
                }else{
                    // Reached only when the id list is null or empty and listener is non-null, so
                    // no null check is needed here.
                    listener.OnShowCustomToast("您呼叫的用户暂无可通话设备，无法为您呼叫");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (listener != null){
                    // A null or empty error message falls back to a fixed network-failure text;
                    // otherwise the error's own message is shown.
                    if(TextUtils.isEmpty(e.getMessage())){
                        listener.OnShowCustomToast("网络异常，呼叫失败");
                    }else {
                        listener.OnShowCustomToast(e.getMessage());
                    }
                }
            }
        });
    }
}
