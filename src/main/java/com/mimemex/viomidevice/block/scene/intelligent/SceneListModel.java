/*
 * Implements the scene-list model as thin calls to the DeviceApi service. Each method only builds
 * request arguments or a JSON body through MParams and returns the service's Observable. None of
 * them subscribes, so the caller decides when the request runs and which thread observes the
 * result.
 */
package com.mimemex.viomidevice.block.scene.intelligent;

import com.mimemex.commonviomi.api.bean.MimemexHttpResponse;
import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.commonviomi.viewmodel.model.BaseModel;
import com.mimemex.devicelib.bean.Scene;
import com.mimemex.viomidevice.api.retorfit.DeviceApi;
import com.mimemex.viomidevice.model.bean.AggregationBean;
import com.mimemex.viomidevice.model.bean.GatewayDeviceBean;
import com.mimemex.viomidevice.model.bean.TriggerInfo;
import com.mimemex.viomidevice.model.bean.TriggerVerificationBean;
import com.mimemex.viomidevice.model.bean.TriggerVerificationParam;

import io.reactivex.Observable;

import java.util.List;

import org.json.JSONArray;

public class SceneListModel extends BaseModel implements SceneListContract.Model {
    @Override
    public Observable<MimemexHttpResponse<List<Scene>>> getMySceneList(long familyId) {
        // Passes familyId straight to the V3 list endpoint.
        return DeviceApi.getService().userProgramListV3(familyId);
    }

    @Override
    public Observable<MimemexHttpResponse<Object>> saveScene(Scene scene) {
        MParams mParams = new MParams();
        // The whole Scene object becomes the JSON request body. The new MParams is used only for
        // its serializer, and none of its own keys are added.
        return DeviceApi.getService().setScene(mParams.getJsonRequestBody(scene));
    }

    @Override
    public Observable<MimemexHttpResponse<Object>> actionNow(int id, long familyId) {
        return DeviceApi.getService().actionNowScene(id, familyId);
    }

    @Override
    public Observable<MimemexHttpResponse<Scene>> getSceneDetail(long familyId, int id) {
        return DeviceApi.getService().getSceneDetail(familyId, id);
    }


    @Override
    public Observable<MimemexHttpResponse<TriggerVerificationBean>> verifyTriggers(List<TriggerInfo> triggers, int sceneType) {
        MParams mParams = new MParams();
        // Wraps the triggers and the scene type in a TriggerVerificationParam and serializes that
        // object as the body.
        return DeviceApi.getService().verifyTriggers(mParams.getJsonRequestBody(new TriggerVerificationParam(triggers, sceneType)));
    }

    @Override
    public Observable<MimemexHttpResponse<AggregationBean>> aggregation(long familyId) {
        return DeviceApi.getService().aggregation(familyId);
    }

    @Override
    public Observable<MimemexHttpResponse<Object>> copyScene(long familyId,long roomId, long ruleId) {
        return DeviceApi.getService().copyScene(familyId,roomId, ruleId);
    }

    @Override
    public Observable<MimemexHttpResponse.MobBaseRes<List<GatewayDeviceBean>>> gatewayDevices(long familyId) {
        // Returns the MobBaseRes wrapper that the contract declares, not a plain
        // MimemexHttpResponse.
        return DeviceApi.getService().gatewayDevices(familyId);
    }

    @Override
    public Observable<MimemexHttpResponse<Object>> moveScene(long familySourceId, long roomTargetId, JSONArray jsonArray) {
        MParams mParams=new MParams();
        // Builds the body {"familyId": familySourceId, "roomId": roomTargetId, "sceneIds":
        // jsonArray}. Note that the target room is sent under the key "roomId".
        return DeviceApi.getService().moveSceneRoomRelation(
               mParams
                .add("familyId",familySourceId)
                .add("roomId",roomTargetId)
                .add("sceneIds",jsonArray)
                .getJsonRequestBody());

    }
}
