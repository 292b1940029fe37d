/*
 * Gives an empty body to every IDeviceCallBack method, so a listener can extend it and override
 * only the events it cares about, such as scene lists or recommendation failures; every callback
 * left alone is silently ignored.
 */
package com.mimemex.devicelib.manager;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.devicelib.bean.Family;
import com.mimemex.devicelib.bean.FloorRoomRank;
import com.mimemex.devicelib.bean.Scene;
import com.mimemex.devicelib.manager.inter.IDeviceCallBack;

import java.util.List;

public class BaseDeviceCallBack implements IDeviceCallBack {
    @Override
    public void miTokenFail(int code, String message) {

    }

    @Override
    public void onDeviceFeature() {

    }

    @Override
    public void remoteDevices(List<AbstractDevice> abstractDeviceList) {

    }

    @Override
    public void onDeviceRecommend(List<AbstractDevice> list) {

    }

    @Override
    public void onDeviceRecommendFail(int code, String message) {

    }

    @Override
    public void onDeviceOperate(AbstractDevice abstractDevice) {

    }

    @Override
    public void onDeviceOperateSuccess() {

    }

    @Override
    public void remoteRoomDevices(List<AbstractDevice> abstractDevices, List<FloorRoomRank> rankList) {

    }

    @Override
    public void remoteRoomDeviceFail(int code, String message) {

    }

    @Override
    public void familyInfo(Family families) {

    }

    @Override
    public void onSceneList(List<Scene> list) {

    }

    @Override
    public void onSceneListFail(int code, String message) {

    }

    @Override
    public void onSceneRecommend(List<Scene> scenes) {

    }

    @Override
    public void onSceneRecommendFail(int code, String message) {

    }
}
