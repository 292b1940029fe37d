/*
 * Serves as the scene list model by passing each call straight to a SceneApiRequest and returning
 * its RxJava Observable unchanged, with no caching or mapping here.
 */
package com.mimemex.module_speech.presenter.model;

import com.mimemex.commonviomi.api.bean.MimemexHttpResponse;
import com.mimemex.module_speech.data.entity.AggregationBean;
import com.mimemex.module_speech.data.http.SceneApiRequest;
import com.mimemex.module_speech.presenter.contract.SceneListContract;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class SceneListModel implements SceneListContract.Model {
    private SceneApiRequest request;

    /**
     * Each model instance builds its own SceneApiRequest and uses it for both calls.
     */
    public SceneListModel() {
        request = new SceneApiRequest();
    }

    @Override
    public Observable<MimemexHttpResponse<AggregationBean>> aggregation(long familyId) {
        return request.aggregation(familyId);
    }

    @Override
    public Observable<MimemexHttpResponse<Object>> deleteScene(long sceneId, RequestBody body) {
        return request.deleteScene(sceneId, body);
    }
}
