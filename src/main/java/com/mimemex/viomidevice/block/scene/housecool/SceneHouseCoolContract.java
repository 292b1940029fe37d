/*
 * Declares the three roles of the scene edit screen. The view receives save success, failure
 * messages and a loaded scene. The presenter takes save and detail requests with a family id. The
 * model returns observables of wrapped HTTP responses for the same two calls.
 */
package com.mimemex.viomidevice.block.scene.housecool;

import com.mimemex.commonviomi.api.bean.MimemexHttpResponse;
import com.mimemex.commonviomi.mvp.inter.IBasePresenter;
import com.mimemex.devicelib.bean.Scene;

import io.reactivex.Observable;

public interface SceneHouseCoolContract {


  /**
   * View层接口
   */
  public interface View  {

    void saveSuccCallBack();

    /**
     * Also receives detail-loading errors from the presenter.
     */
    void saveFailCallBack(String err);

    void onDetail(Scene scene);
  }


  /**
   * presenter层要实现的接口
   */
  public interface Presenter extends IBasePresenter<View> {
    void saveScene(long familyId,Scene scene);
    void getSceneDetail(long familyId,int id);
  }


  /**
   * model层要实现的接口
   */
  public interface Model  {

    Observable<MimemexHttpResponse<Object>> saveScene(long familyId,Scene scene);
    Observable<MimemexHttpResponse<Scene>> getSceneDetail(long familyId, int id);
  }
}
