/*
 * Runs the model's two calls through the shared scheduler and response transformers and forwards
 * each outcome to the view. Each subscription uses onTerminateDetach, which drops its references
 * once it ends, and is added to mCompositeDisposable.
 */
package com.mimemex.viomidevice.block.scene.housecool;

import com.mimemex.commonviomi.api.retrofit.response.ResponseTransformer;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.commonviomi.mvp.BasePresenter;
import com.mimemex.devicelib.bean.Scene;

import io.reactivex.disposables.Disposable;

public class SceneHouseCoolPresenter extends BasePresenter<SceneHouseCoolContract.View, SceneHouseCoolModel> implements SceneHouseCoolContract.Presenter {
  @Override
  public void saveScene(long familyId,Scene scene) {
    Disposable disposable = mModel.saveScene(familyId,scene)
          .compose(SchedulerProvider.applySchedulers())
          .compose(ResponseTransformer.handleResult())
          .onTerminateDetach()
          .subscribe(o -> mView.saveSuccCallBack(),
                throwable -> {
                  // Errors are logged and their message is passed on; a throwable without a
                  // message passes null.
                  throwable.printStackTrace();
                  mView.saveFailCallBack(throwable.getMessage());
                });
    mCompositeDisposable.add(disposable);
  }

  @Override
  public void getSceneDetail(long familyId,int id) {
    Disposable disposable = mModel.getSceneDetail(familyId,id)
          .compose(SchedulerProvider.applySchedulers())
          .compose(ResponseTransformer.handleResult())
          .onTerminateDetach()
          .subscribe(scene -> mView.onDetail(scene),
                throwable -> {
                  throwable.printStackTrace();
                  // Detail failures also go to saveFailCallBack, which dismisses the progress
                  // dialog and shows the message.
                  mView.saveFailCallBack(throwable.getMessage());
                });
    mCompositeDisposable.add(disposable);
  }
}
