/*
 * Fetches the user's own and shared device lists through DeviceCentre and records one statistics
 * event describing them. staticsDeviceList starts the fetch asynchronously. On success it writes
 * the event through writeDeviceList and then forwards the lists to the optional caller callback.
 * On failure it only logs and forwards the error.
 */
package com.mimemex.commonviomi.statistics;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.devicelib.manager.inter.DevicePullCallBack;
import com.mimemex.lib_base_mimemex.util.StatisticsUtil2;

import java.util.List;

import org.json.JSONArray;

/**
 * 通用统计
 */
public class CommonStat {
    private static final String TAG = "CommonStat";

    /**
     * 拉取用户全部家庭的设备列表（含共享设备），并上报设备列表统计
     *
     * @param source   统计来源：0 家庭变化，1 首页，2 配网完成，3/5 绑定小米账号，4 扫码授权
     * @param callBack 拉取结果回调，可为空
     */
    public static void staticsDeviceList(int source, DevicePullCallBack callBack) {
        // Before the licence is accepted DeviceCentre is not initialised yet: nothing to count then.
        if (DeviceCentre.getInstance().getDeviceManager() == null) {
            // Returns without calling callBack, so a caller waiting on it gets neither success nor
            // failure.
            return;
        }
        DeviceCentre.getInstance().getDeviceManager().getUserFamilyDevice(null, "", 1, 1,
                new DevicePullCallBack() {
                    @Override
                    public void onSuccess(List<AbstractDevice> ownDeviceList, List<AbstractDevice> shareDeviceList) {
                        // The event is written before the caller's callback runs, so it is
                        // recorded even if that callback throws.
                        writeDeviceList(source, ownDeviceList, shareDeviceList);
                        if (callBack != null) {
                            callBack.onSuccess(ownDeviceList, shareDeviceList);
                        }
                    }

                    @Override
                    public void onFail(int error, String message) {
                        // A failed fetch writes no statistics event, only this log line.
                        VAppLog.e(TAG, "staticsDeviceList fail, source=" + source + ", " + error + ":" + message);
                        if (callBack != null) {
                            callBack.onFail(error, message);
                        }
                    }
                });
    }

    private static void writeDeviceList(int source, List<AbstractDevice> ownDeviceList, List<AbstractDevice> shareDeviceList) {
        // Example: 2 own devices and 1 shared device give own_count 2, share_count 1, own_model as
        // an array of 2 model strings and share_model as an array of 1.
        StatisticsUtil2.writeShowStatistics("show_devmod_device_list",
                new MParams()
                        .add("source", source)
                        .add("own_count", ownDeviceList == null ? 0 : ownDeviceList.size())
                        .add("share_count", shareDeviceList == null ? 0 : shareDeviceList.size())
                        .add("own_model", models(ownDeviceList))
                        .add("share_model", models(shareDeviceList))
                        .getJson());
    }

    /**
     * A null list yields an empty array. Null entries are skipped, but the counts use size(), so a
     * list holding one device and one null gives a count of 2 with a single model.
     */
    private static JSONArray models(List<AbstractDevice> devices) {
        JSONArray array = new JSONArray();
        if (devices != null) {
            for (AbstractDevice device : devices) {
                if (device != null) {
                    array.put(device.getDeviceModel());
                }
            }
        }
        return array;
    }
}
