/*
 * Connects a registered view to the device, call-record and call managers. Each request goes to a
 * manager singleton with an observer whose onNext passes the result to the view, but only while a
 * view is registered, so results that arrive after unRegister are dropped. Placing a call first
 * asks for the user's remaining monthly duration. Only a positive value leads to the call
 * notification and the call screen; otherwise the caller's listener is told that time has run out.
 */
package com.mimemex.mimemex_videocall_lib.tv.ui.call_container;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.mimemex.mimemex_videocall_lib.core.ObserverWapper;
import com.mimemex.mimemex_videocall_lib.core.VVideoCallManager;
import com.mimemex.mimemex_videocall_lib.core.callrecordmanage.CallRecordEntity;
import com.mimemex.mimemex_videocall_lib.core.callrecordmanage.VVideoCallRecordManager;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.VVideoCallDeviceManager;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.entity.DeviceEntity;
import com.mimemex.mimemex_videocall_lib.tv.ui.call_container.base.BaseVcCallContainer;
import com.mimemex.mimemex_videocall_lib.ui.CallVideoLayoutActivity;
import com.mimemex.vlog.Vlog;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class VcCallPresenter implements VcCallContract.VcPresenter {
    private static final String TAG = "VcCallPresenter";

    /**
     * Made in register only when absent, and disposed then nulled in unRegister, so a later
     * register gets a fresh one.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * Null outside the register/unRegister window; every callback checks it before use.
     */
    private VcCallContract.VcView mView;//当前view的引用
    private Context mContext;

    public VcCallPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void register(VcCallContract.VcView view) {
        mView = view;
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
    }

    @Override
    public void unRegister() {
        mView = null;
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }
    }

    /**
     * 获取设备列表
     */
    @Override
    public void getDeviceList() {
        Vlog.d(TAG, "getDeviceList");
        VVideoCallDeviceManager.getInstance().getCallDevice(new ObserverWapper<List<DeviceEntity>>() {
            @Override
            public void onNext(List<DeviceEntity> list) {
                super.onNext(list);
                //过滤自己
                //使用指针对着删除，不然无法删除数据。删除数据时，首先要知道自己要删除的数据在list中的下标
                for (int i = 0; i < list.size(); i++) {
                    // Removes only the first entry whose did equals the current user id, then
                    // stops, so [A, self, B] becomes [A, B]. The list is changed in place and then
                    // passed on.
                    if (list.get(i).getDid().equals(VVideoCallManager.getUserId())) {
                        list.remove(i);
                        break;
                    }
                }
                if (mView != null) {
                    mView.showDeviceList(list);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Errors are only logged; the view is not told and keeps what it showed before.
                Vlog.e(TAG, "getDeviceList error----" + e.getMessage());
            }
        });
    }

    @Override
    public void getCallRecordList() {
        VVideoCallRecordManager.getInstance()
                .getCallRecord(new ObserverWapper<List<CallRecordEntity>>() {
                    @Override
                    public void onNext(List<CallRecordEntity> list) {
                        super.onNext(list);
                        if (mView != null) {
                            mView.showCallRecordList(list);
                        }
                    }
                });
    }

    @Override
    public void clearCallRecord(ObserverWapper<String> observerWapper) {
        // Uses the current token and user id; the result goes to the caller's observer, not to the
        // view.
        VVideoCallRecordManager.getInstance().cleanCallRecord(VVideoCallManager.getInstance().getMimemexToken(), VVideoCallManager.getUserId(), observerWapper);
    }

    /**
     * 呼叫某人
     */
    @Override
    public void call(ArrayList<String> dids, boolean isMutiLayout, BaseVcCallContainer.OutOfTimeListener listener) {
        String selfId = VVideoCallManager.getUserId();
        //检查剩余时长
        VVideoCallManager.getInstance().getMonthlyRemainingDuration(selfId, new ObserverWapper<Long>() {
            @Override
            public void onNext(Long longTime) {
                // Zero counts as out of time: 0 calls outOfTime, while 120 sends the notification
                // and opens the call screen with 120 passed along.
                if (longTime > 0) {
                    Vlog.d(TAG, "passiveUserIdList:" + dids);
                    //开始通信，通知会话
                    notifyCallDevice(dids);
                    // The notification is sent before the screen opens, and the same selfId used
                    // for the duration check is the caller here.
                    CallVideoLayoutActivity.startCallSomeOne(mContext,
                            selfId, dids, longTime);
                } else {
                    if (listener != null) {
                        listener.outOfTime();
                    }
                }
            }
        });
    }

    /**
     * 发送通话请求（透传讯息）
     *
     * @param dids 设备id列表
     */
    private void notifyCallDevice(ArrayList<String> dids) {
        List<Long> didList = new ArrayList<>();
        for (int i = 0; i < dids.size(); i++) {
            // Ids that are not valid longs are logged and skipped, so ["12", "x", "34"] notifies
            // [12, 34].
            try {
                didList.add(Long.valueOf(dids.get(i)));
            } catch (Exception e) {
                LogUtils.e(TAG, "did转long：" + e.getMessage());
            }
        }
        VVideoCallRecordManager.getInstance().notifyCallDevice(didList);
    }
}
