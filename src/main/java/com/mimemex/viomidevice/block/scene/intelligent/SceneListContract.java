/*
 * Defines the MVP contract for scene lists. Model methods return RxJava Observables that wrap
 * server responses. A Presenter bound to a View calls the Model and reports results through the
 * View's success and failure callbacks.
 */
package com.mimemex.viomidevice.block.scene.intelligent;

import com.mimemex.commonviomi.api.bean.MimemexHttpResponse;
import com.mimemex.commonviomi.mvp.inter.IBasePresenter;
import com.mimemex.devicelib.bean.Scene;
import com.mimemex.viomidevice.model.bean.AggregationBean;
import com.mimemex.viomidevice.model.bean.GatewayDeviceBean;
import com.mimemex.viomidevice.model.bean.TriggerInfo;
import com.mimemex.viomidevice.model.bean.TriggerVerificationBean;

import io.reactivex.Observable;

import java.util.List;

import org.json.JSONArray;

public interface SceneListContract {
    interface Model {
        //首页场景列表
        Observable<MimemexHttpResponse<List<Scene>>> getMySceneList(long familyId);

        //保存场景
        Observable<MimemexHttpResponse<Object>> saveScene(Scene scene);

        //立即执行，执行场景
        Observable<MimemexHttpResponse<Object>> actionNow(int id, long familyId);

        /**
         * The scene id parameter is named mPiid here, while the model implementation calls it id.
         */
        Observable<MimemexHttpResponse<Scene>> getSceneDetail(long familyId, int mPiid);

        /**
         * Sends the trigger list together with the scene type, and the server's verdict arrives as
         * a TriggerVerificationBean.
         */
        Observable<MimemexHttpResponse<TriggerVerificationBean>> verifyTriggers(List<TriggerInfo> triggers, int sceneType);

        Observable<MimemexHttpResponse<AggregationBean>> aggregation(long familyId);

        Observable<MimemexHttpResponse<Object>> copyScene(long familyId,long roomId, long ruleId);

        /**
         * Unlike the other calls, this one wraps its list in MimemexHttpResponse.MobBaseRes.
         */
        Observable<MimemexHttpResponse.MobBaseRes<List<GatewayDeviceBean>>> gatewayDevices(long familyId);

        /**
         * jsonArray carries the ids of the scenes to move, and roomTargetId is the room that
         * receives them.
         */
        Observable<MimemexHttpResponse<Object>> moveScene(long familySourceId, long roomTargetId, JSONArray jsonArray);

    }

    interface View {
        //显示可联动的场景
        void showRoomScene(List<Scene> scenes);

        //获取场景列表失败回调
        void getSceneListFailCallBack(String msg);

        //保存成功
        void saveSuccCallBack();

        //保存失败:提示错误信息
        void saveFailCallBack(String message);

        void actionNowSuccCallBack();

        /**
         * Receives the room ids the presenter was given, so the view can refresh both the source
         * room and the target room.
         */
        void moveSceneSuccCallBack(int sourceRoomId, int targetRoomId);
        void copySceneSuccess();
        void showFailMsg(String msg);
    }

    interface Presenter extends IBasePresenter<SceneListContract.View> {
        //保存场景
        void saveScene(long familyId, Scene scene);

        //立即执行，执行场景
        void actionNow(int id, long familyId);

        /**
         * Unlike the other presenter calls, this one returns its list directly instead of
         * reporting through the View.
         */
        List<Scene> getOtherRoomScene(long currentId);

        /**
         * Takes the scene ids as a List<Integer> and the room ids in two forms: long values for
         * the request and int values that are handed back through moveSceneSuccCallBack.
         */
        void moveScene(long familySourceId, long roomTargetId, List<Integer> sceneIds,int sourceRoomId,int targetRoomId);//移动场景
        void copyScene(long familyId,long roomId, long ruleId);
    }

}
