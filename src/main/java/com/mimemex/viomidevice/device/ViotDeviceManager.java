/*
 * Adapts VIOT SDK device-sharing calls to the shared-request and shared-user types used elsewhere
 * in the app. Each query converts the SDK's bean list into new Device, SharedRequest, Account and
 * SharedUser objects inside the SDK callback and passes the SDK code and error info through
 * unchanged. Acceptance goes the other way, building a VShareRequest from a SharedRequest. The
 * class keeps no state beyond its lazily created singleton.
 */
package com.mimemex.viomidevice.device;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.lanvirel.common.device.Device;
import com.lanvirel.common.people.Account;
import com.lanvirel.common.share.ShareStatus;
import com.lanvirel.common.share.SharedRequest;
import com.lanvirel.common.share.SharedUser;
import com.mimemex.iot.api.ViotSDK;
import com.mimemex.iot.bean.VShareRequest;
import com.mimemex.iot.bean.VShareUser;
import com.mimemex.iot.utils.VCallBack;

import java.util.ArrayList;
import java.util.List;

public class ViotDeviceManager {
    private static ViotDeviceManager instance;

    public static ViotDeviceManager getInstance() {
        if (instance == null) {
            synchronized (ViotDeviceManager.class) {
                if (instance == null) {
                    instance = new ViotDeviceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private ViotDeviceManager() {

    }

    /**
     * Converts VIOT share requests to SharedRequest objects. The callback always gets a list,
     * which is empty when the SDK returns null. The SDK code and errorInfo are passed on.
     */
    public void querySharedRequests(final VCallBack<List<SharedRequest>> callback) {
        ViotSDK.getInstance().querySharedRequests((shareRequestList, code, errorInfo) -> {
            List<SharedRequest> list = new ArrayList<>();
            if (shareRequestList != null)
                for (VShareRequest req : shareRequestList) {
                    // The first two constructor arguments are fixed at -1 and "-1"; only the
                    // sender id and nickname come from the SDK request.
                    SharedRequest request = new SharedRequest(-1, "-1", req.getFromUserId(), req.getFromUserNickname());
                    Device device = new Device();
                    device.setName(req.getName());
                    device.setDeviceId(req.getDid());
                    device.setDeviceModel(req.getModel());
                    // Every converted device is marked with manufacturer "viot".
                    device.setManufacturer("viot");
                    request.setSharedDevice(device);
                    request.setShareTime(req.getUpdatedTime());
                    // Status 1 maps to accept, 2 to pending, and any other value, e.g. 0 or 3, to
                    // reject.
                    ShareStatus status = (req.getShareStatus() == 1 ? ShareStatus.accept : (req.getShareStatus() == 2 ? ShareStatus.pending : ShareStatus.reject));
                    request.setShareStatus(status);
                    list.add(request);
                }


            callback.call(list, code, errorInfo);
        });
    }

    /**
     * Only the device id and sender are copied into the SDK request, so sharedRequest and its
     * shared device must be non-null. The SDK result reaches the callback unchanged through
     * callback::call.
     */
    public void acceptSharedRequest(final SharedRequest sharedRequest, final VCallBack<Object> callback) {
        VShareRequest req = new VShareRequest();
        req.setDid(sharedRequest.getSharedDevice().getDeviceId());
        req.setFromUserId(sharedRequest.getSender());

        ViotSDK.getInstance().acceptSharedRequests(req, callback::call);
    }

    /**
     * mDevice must be non-null. As with requests, the callback always gets a list, possibly empty,
     * with the SDK code and errorInfo.
     */
    public void queryShareUsers(AbstractDevice mDevice, final VCallBack<List<SharedUser>> callback) {
        ViotSDK.getInstance().querySharedUsers(mDevice.getDeviceId(), (shareUserList, code, errorInfo) -> {
            List<SharedUser> list = new ArrayList<>();
            if (shareUserList != null)
                for (VShareUser user : shareUserList) {
                    SharedUser sharedUser = new SharedUser();
                    sharedUser.setShareTime(user.getUpdatedTime());
                    // The account is keyed by the recipient id, toUserId, with avatar and nickname
                    // copied from the SDK user.
                    Account account = new Account(user.getToUserId());
                    account.setIcon(user.getHeadImg());
                    account.setUserName(user.getNickname());
                    sharedUser.setAccount(account);
                    // Same status mapping as for requests: 1 accept, 2 pending, anything else
                    // reject.
                    sharedUser.setStatus(user.getShareStatus() == 1 ? ShareStatus.accept : (user.getShareStatus() == 2 ? ShareStatus.pending : ShareStatus.reject));
                    list.add(sharedUser);
                }

            callback.call(list, code, errorInfo);
        });
    }

}
