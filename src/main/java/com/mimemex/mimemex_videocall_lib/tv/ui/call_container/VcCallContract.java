/*
 * Pairs a view and a presenter for the TV call container. The presenter loads devices and call
 * records and pushes them to the view through showDeviceList and showCallRecordList. It also
 * starts calls to a list of device dids, optionally with a timer and a
 * BaseVcCallContainer.OutOfTimeListener. Clearing records reports its result through an
 * ObserverWapper.
 */
package com.mimemex.mimemex_videocall_lib.tv.ui.call_container;

import com.mimemex.mimemex_videocall_lib.core.ObserverWapper;
import com.mimemex.mimemex_videocall_lib.core.callrecordmanage.CallRecordEntity;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.entity.DeviceEntity;
import com.mimemex.mimemex_videocall_lib.tv.ui.call_container.base.BasePresenter;
import com.mimemex.mimemex_videocall_lib.tv.ui.call_container.base.BaseVcCallContainer;
import com.mimemex.mimemex_videocall_lib.tv.ui.call_container.base.BaseView;

import java.util.ArrayList;
import java.util.List;

public interface VcCallContract {

    interface VcView extends BaseView {
        void showDeviceList(List<DeviceEntity> list);

        void showCallRecordList(List<CallRecordEntity> list);
    }

    interface VcPresenter extends BasePresenter<VcView> {
        void getDeviceList();

        void getCallRecordList();

        void call(ArrayList<String> familyDidList , boolean needTimer , BaseVcCallContainer.OutOfTimeListener listener);

        void clearCallRecord(ObserverWapper<String> listener );
    }
}
