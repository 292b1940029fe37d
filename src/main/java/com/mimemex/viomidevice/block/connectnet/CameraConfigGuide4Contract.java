/*
 * Declares the three roles in binding a camera to the user's account. The model sends the request,
 * the presenter supplies the account token and user id itself, and the view receives either
 * success or a failure message.
 */
package com.mimemex.viomidevice.block.connectnet;

import com.mimemex.commonviomi.api.bean.MimemexHttpResponse;
import com.mimemex.commonviomi.mvp.inter.IBasePresenter;

import io.reactivex.Observable;

public interface CameraConfigGuide4Contract {

    interface Model {

        /**
         * token and appid come first because the presenter reads them from stored account state,
         * not from the caller.
         */
        Observable<MimemexHttpResponse<Object>> bindCamera(String token, String appid, String cameraName,String cameraId,
                                                         String userName,String userPsw);
    }

    interface View {

        void bindCameraSuccCallBack();
        void bindCameraFailCallBack(String msg);
    }

    interface Presenter extends IBasePresenter<View> {

        void bindCamera(String cameraName,String cameraId,String userName,String userPsw);
    }

}
