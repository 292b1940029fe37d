/*
 * Reads the stored token and user id from DeviceRouter, asks the model to bind the camera with
 * them, and reports the outcome to the view.
 */
package com.mimemex.viomidevice.block.connectnet;

import com.mimemex.commonviomi.api.retrofit.response.ResponseTransformer;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.commonviomi.mvp.BasePresenter;
import com.mimemex.viomidevice.common.DeviceRouter;

import io.reactivex.disposables.Disposable;

public class CameraConfigGuide4Presenter extends BasePresenter<CameraConfigGuide4Contract.View,CameraConfigGuide4Model> implements CameraConfigGuide4Contract.Presenter {

    @Override
    public void bindCamera(String cameraName,String cameraId,String userName,String userPsw) {
        String token = DeviceRouter.getInstance().getMimemexToken();
        String id = DeviceRouter.getInstance().getMimemexUid();
        // Any error in the chain, including one raised by either transformer, reaches the second
        // lambda. That lambda logs it and passes its message, which may be null, to the view.
        // onTerminateDetach drops the chain's references once it ends or is disposed.
        Disposable disposable = mModel.bindCamera(token,id,cameraName,cameraId,userName,userPsw)
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .onTerminateDetach()
                .subscribe(locationListBean ->

                        mView.bindCameraSuccCallBack(),throwable -> {
                            throwable.printStackTrace();
                            mView.bindCameraFailCallBack(throwable.getMessage());
                        });

        // Keeping the subscription in the inherited composite lets it be disposed along with the
        // presenter's other requests.
        mCompositeDisposable.add(disposable);
    }
}
