/*
 * Links the scene editing screens to their presenter: each Presenter request reports back through
 * a matching View callback. Save, list and detail each have a success and a failure callback, and
 * verifyTriggers answers through switchTriggerRelationCallback.
 */
package com.mimemex.viomidevice.block.scene.edit;

import com.mimemex.commonviomi.mvp.inter.IBasePresenter;
import com.mimemex.devicelib.bean.Scene;
import com.mimemex.viomidevice.model.bean.ChooseTrigger;
import com.mimemex.viomidevice.model.bean.TriggerInfo;

import java.util.List;

/**
 * 场景相关接口
 */

public interface SceneSaveContract {

    interface View {

        void saveSuccCallBack();

        /**
         * errorCode is the server code for an ApiException and -1 for any other failure.
         */
        void saveFailCallBack(String errorMsg, int errorCode);

        void getSceneDetailSuccessCallBack(Scene scene);

        void getSceneDetailFailCallBack(String errorMsg);

        void getMySceneListSuccCallBack(List<Scene> mySceneList);

        void getMySceneListFailCallBack(String errorMsg);

        void switchTriggerRelationCallback(List<ChooseTrigger> chooseTriggers);
    }


    interface Presenter extends IBasePresenter<View> {


        void saveScene(Scene scene);

        void getMySceneList(long familyId);

        void getSceneDetail(long familyId, int sceneId);

        void verifyTriggers(List<TriggerInfo> triggerInfoList, int triggerRelation);
    }

}
