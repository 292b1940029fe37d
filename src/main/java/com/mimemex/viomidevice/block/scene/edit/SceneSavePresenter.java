/*
 * Runs scene requests through SceneListModel and reports each result to the view. Every call uses
 * the same chain: the shared scheduler transformer, handleResult, onTerminateDetach, then
 * subscribe. Each resulting Disposable is added to mCompositeDisposable from BasePresenter. Only
 * getMySceneList changes shared state: it writes the fetched scenes into the SceneEditManagerImpl
 * singleton before notifying the view.
 */
package com.mimemex.viomidevice.block.scene.edit;

import com.mimemex.base.utils.VAppLog;
import com.mimemex.commonviomi.api.retrofit.exception.ApiException;
import com.mimemex.commonviomi.api.retrofit.response.ResponseTransformer;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.commonviomi.mvp.BasePresenter;
import com.mimemex.devicelib.bean.Scene;
import com.mimemex.viomidevice.block.scene.SceneEditManagerImpl;
import com.mimemex.viomidevice.block.scene.intelligent.SceneListModel;
import com.mimemex.viomidevice.model.bean.TriggerInfo;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;


public class SceneSavePresenter extends BasePresenter<SceneSaveContract.View, SceneListModel> implements SceneSaveContract.Presenter {

    @Override
    public void saveScene(Scene scene) {
        Disposable disposable = mModel.saveScene(scene)
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .onTerminateDetach()
                .subscribe(o -> {
                    mView.saveSuccCallBack();
                }, throwable -> {
                    throwable.printStackTrace();
                    // An API failure keeps its server code; any other throwable is reported with
                    // code -1.
                    if (throwable instanceof ApiException) {
                        ApiException e = (ApiException) throwable;
                        mView.saveFailCallBack(e.getMessage(), e.getCode());
                    } else {
                        mView.saveFailCallBack(throwable.getMessage(), -1);
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void getMySceneList(long familyId) {
        mCompositeDisposable.add(
                mModel.aggregation(familyId)
                        .compose(SchedulerProvider.applySchedulers())
                        .compose(ResponseTransformer.handleResult())
                        .onTerminateDetach()
                        .subscribe(aggregationBean -> {
                            // An existing list is refilled in place with clear and addAll, so
                            // every holder of that same list instance sees the new scenes; only
                            // when no list exists is the fetched list itself installed.
                            if (SceneEditManagerImpl.getInstance().getCurrAllScene() != null) {
                                SceneEditManagerImpl.getInstance().getCurrAllScene().clear();
                                SceneEditManagerImpl.getInstance().getCurrAllScene().addAll((ArrayList<Scene>) aggregationBean.getSceneInfoList());
                            } else {
                                SceneEditManagerImpl.getInstance().setCurrAllScene((ArrayList<Scene>) aggregationBean.getSceneInfoList());
                            }

                            // refreshScene runs and the manager is updated before the view is
                            // told, so a view that rebuilds from the manager, as
                            // SceneActionOnekeyActivity does, reads the new data.
                            SceneEditManagerImpl.getInstance().refreshScene();

                            mView.getMySceneListSuccCallBack(aggregationBean.getSceneInfoList());
                        }, throwable -> {
                            throwable.printStackTrace();
                            mView.getMySceneListFailCallBack(throwable.getMessage());
                        })
        );

    }

    @Override
    public void getSceneDetail(long familyId, int sceneId) {
        Disposable disposable = mModel.getSceneDetail(familyId, sceneId)
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .onTerminateDetach()
                .subscribe(scene -> {
                    mView.getSceneDetailSuccessCallBack(scene);
                }, throwable -> {
                    throwable.printStackTrace();
                    mView.getSceneDetailFailCallBack(throwable.getMessage());
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void verifyTriggers(List<TriggerInfo> triggerInfoList, int triggerRelation) {
        Disposable disposable = mModel.verifyTriggers(triggerInfoList, triggerRelation)
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .onTerminateDetach()
                .subscribe(bean -> {
                    // The check counts as passed unless a non-null result says otherwise. A null
                    // or passing result sends an empty list; only a failing result sends its
                    // chooseTriggers, so passed=false with two triggers delivers those two. An
                    // error reaches no view callback.
                    boolean isIsVerificationPassed = true;
                    if (bean != null) {
                        isIsVerificationPassed = bean.getVerificationPassed();
                    }
                    VAppLog.d(TAG, "isVerificationPassed " + isIsVerificationPassed);
                    if (bean != null && !isIsVerificationPassed) {
                        mView.switchTriggerRelationCallback(bean.getChooseTriggers());
                    } else {
                        mView.switchTriggerRelationCallback(new ArrayList<>());
                    }

                }, throwable -> {

                });
        mCompositeDisposable.add(disposable);
    }
}
