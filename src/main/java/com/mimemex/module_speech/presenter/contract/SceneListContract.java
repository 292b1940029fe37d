/*
 * Groups the scene list screen's MVP pieces. The presenter binds to an ISceneView through
 * IBasePresenter. The model returns RxJava Observables of server responses for aggregation by
 * family id and for scene deletion, and the view receives DeviceData lists back.
 */
package com.mimemex.module_speech.presenter.contract;

import com.mimemex.commonviomi.api.bean.MimemexHttpResponse;
import com.mimemex.commonviomi.mvp.inter.IBasePresenter;
import com.mimemex.module_speech.data.entity.AggregationBean;
import com.mimemex.module_speech.data.entity.DeviceData;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

public interface SceneListContract {
    /**
     * Both callbacks are empty defaults, so a view overrides only the form it uses, with or
     * without a list position.
     */
    interface ISceneView {
        default void aggregationCallBack(List<DeviceData> list) {

        }

        default void aggregationCallBack(List<DeviceData> list, int position) {

        }
    }

    interface IScenePresenter extends IBasePresenter<ISceneView> {
        void aggregation();

        void clearNewTag();

        default void deleteScene(int position) {

        }
    }

    interface Model {
        Observable<MimemexHttpResponse<AggregationBean>> aggregation(long familyId);

        Observable<MimemexHttpResponse<Object>> deleteScene(long sceneId, RequestBody body);
    }

}
