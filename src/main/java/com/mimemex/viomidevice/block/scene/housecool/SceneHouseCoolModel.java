/*
 * Builds the requests for the two scene calls. saveScene packs the three follow-up flags into an
 * expand JSON object and sends it with the room id, scene id and status. getSceneDetail forwards
 * the family and scene ids unchanged.
 */
package com.mimemex.viomidevice.block.scene.housecool;

import com.mimemex.commonviomi.api.bean.MimemexHttpResponse;
import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.devicelib.bean.Scene;
import com.mimemex.viomidevice.api.retorfit.DeviceApi;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneHouseCoolModel implements SceneHouseCoolContract.Model {
    @Override
    public Observable<MimemexHttpResponse<Object>> saveScene(long familyId, Scene scene) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("openElectricFan", scene.getExpandVo().isOpenElectricFan());
            jsonObject.put("openElectricHeater", scene.getExpandVo().isOpenElectricHeater());
            jsonObject.put("openHumidifier", scene.getExpandVo().isOpenHumidifier());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The family id is passed separately from the JSON body, which carries roomId, sceneId,
        // status and expand.
        return DeviceApi.getService().changeLinkageDevice(familyId, new MParams().add("roomId",scene.getSceneRoomId()).add("sceneId",scene.getId())
              .add("status",scene.getStatus()).add("expand",jsonObject).getJsonRequestBody());
    }

    @Override
    public Observable<MimemexHttpResponse<Scene>> getSceneDetail(long familyId, int id) {
        return DeviceApi.getService().getSceneDetail(familyId,id);
    }
}
