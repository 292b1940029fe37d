/*
 * Callback set for device operations, device and scene recommendations, scene lists and remote
 * family data. Device recommendation, scene list, scene recommendation and remote room results
 * each have a matching fail method that takes an int code and a reason. Operation success,
 * feature, family info and remote device list results have no fail counterpart. miTokenFail
 * reports a token failure with a code and a reason.
 */
package com.mimemex.devicelib.manager.inter;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.devicelib.bean.Family;
import com.mimemex.devicelib.bean.FloorRoomRank;
import com.mimemex.devicelib.bean.Scene;

import java.util.List;

public interface IDeviceCallBack {

    /**
     * 设备控制反馈成功
     */
    public void onDeviceOperateSuccess();

    /**
     * 设备控制反馈失败
     */
    public void onDeviceOperate(AbstractDevice abstractDevice);

    /**
     * 功能类设备回调
     */
    public void onDeviceFeature();

    /**
     * 设备推荐结果回调
     */
    public void onDeviceRecommend(List<AbstractDevice> deviceList);
    /**
     * Failure path for onDeviceRecommend, with a numeric code and a reason text.
     */
    public void onDeviceRecommendFail(int code, String reason);

    /**
     * 场景列表回调
     */
    public void onSceneList(List<Scene> sceneList);
    /**
     * Failure path for onSceneList, with the same code and reason shape.
     */
    public void onSceneListFail(int code, String reason);

    /**
     * 场景推荐列表回调
     */
    public void onSceneRecommend(List<Scene> sceneList);
    /**
     * Failure path for onSceneRecommend, with the same code and reason shape.
     */
    public void onSceneRecommendFail(int code, String reason);

    /**
     * 远程家庭信息
     */
    public void familyInfo(Family family);

    /**
     * 远程家庭设备列表
     */
    public void remoteDevices(List<AbstractDevice> devices);

    /**
     * 远程家庭房间设备列表
     */
    public void remoteRoomDevices(List<AbstractDevice> devices, List<FloorRoomRank> floorRoomRankList);

    /**
     * 远程家庭房间接口失败
     */
    public void remoteRoomDeviceFail(int code, String reason);

    /**
     * 小米令牌失效
     */
    public void miTokenFail(int code, String reason);

}
