/*
 * Sends the camera's name, id and login, together with the account id, as a JSON body through the
 * device API's bindCamera call, with the token passed separately.
 */
package com.mimemex.viomidevice.block.connectnet;

import com.mimemex.commonviomi.api.bean.MimemexHttpResponse;
import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.viomidevice.api.retorfit.DeviceApi;

import io.reactivex.Observable;

public class CameraConfigGuide4Model implements CameraConfigGuide4Contract.Model {


    @Override
    public Observable<MimemexHttpResponse<Object>> bindCamera(String token,String appid, String cameraName, String cameraId, String userName, String userPsw) {
        // appid is sent under the key "userAccount", and the camera login goes under
        // "cameraUsername" and "cameraPassword".
        return DeviceApi.getService().bindCamera(token,new MParams()
                .add("cameraName",cameraName)
                .add("cameraId",cameraId)
                .add("cameraUsername",userName)
                .add("cameraPassword",userPsw)
                .add("userAccount",appid).getJsonRequestBody());
    }
}
