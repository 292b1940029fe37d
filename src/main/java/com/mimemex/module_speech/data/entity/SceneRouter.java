/*
 * Process-wide static store for scene editing: refresh methods load the latest scene lists,
 * lookups search them by id, and the curr fields hold the scene, trigger or action being edited.
 * An editor sets currScene, then currTrigger or currAction, and calls finishTriggerSet or
 * finishActionSet to attach it; clear drops the edit state but keeps the lists.
 */
package com.mimemex.module_speech.data.entity;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.devicelib.bean.Scene;

import java.util.ArrayList;
import java.util.List;

/**
 * 场景编辑临时数据
 */
public class SceneRouter {
    public static List<SceneSort> currSortSceneList; //记录最新的场景数据
    public static List<Scene> currNewSceneList; //最新的场景数据(未排序)
    public static List<Scene> currAutoSceneList; //记录所有自动场景
    public static List<Scene> currOnekeySceneList; //记录所有场景
    public static List<Scene> currRecommendSceneList; //记录所有推荐场景
    public static Scene currScene;  //记录当前编辑项
    public static Scene.Trigger currTrigger;
    public static Scene.Action currAction;
    public static boolean isEditTrigger;

    /**
     * Leaves isEditTrigger and every scene list untouched.
     */
    public static void clear() {
        currScene = null;
        currTrigger = null;
        currAction = null;
    }

    public static Scene getAutoSceneByid(int sceneId) {
        if (currAutoSceneList == null) return null;
        for (Scene item : currAutoSceneList) {
            if (item.getId() == sceneId) {
                return item;
            }
        }
        return null;
    }

    /**
     * Searches the one-key list first, then the auto list, which refreshScenes creates together
     * with it.
     */
    public static Scene getOnekeySceneByid(int sceneId) {
        if (currOnekeySceneList == null) return null;
        for (Scene item : currOnekeySceneList) {
            if (item.getId() == sceneId) {
                return item;
            }
        }
        for (Scene item : currAutoSceneList) {
            if (item.getId() == sceneId) {
                return item;
            }
        }
        return null;
    }

    /**
     * Keeps the same list object and replaces its contents, so any holder of currSortSceneList
     * sees the new data; a null argument leaves it empty.
     */
    public static void refreshSortScenes(List<SceneSort> sceneSorts) {
        if (currSortSceneList == null) {
            currSortSceneList = new ArrayList<>();
        }
        currSortSceneList.clear();
        if (sceneSorts != null) {
            currSortSceneList.addAll(sceneSorts);
        }
    }

    public static void refreshNewScenes(List<Scene> scenes) {
        if (currNewSceneList == null) {
            currNewSceneList = new ArrayList<>();
        }
        currNewSceneList.clear();
        if (scenes != null) {
            currNewSceneList.addAll(scenes);
        }
    }

    public static void refreshScenes(List<Scene> scenes) {
        if (currAutoSceneList == null) {
            currAutoSceneList = new ArrayList<>();
        }
        if (currOnekeySceneList == null) {
            currOnekeySceneList = new ArrayList<>();
        }
        if (currRecommendSceneList == null) {
            currRecommendSceneList = new ArrayList<>();
        }
        currAutoSceneList.clear();
        currOnekeySceneList.clear();
        currRecommendSceneList.clear();
        // Every scene goes into the one-key list; recommended ones also go to the recommend list,
        // and other non-manual ones to the auto list. For A recommended, B manual and C neither:
        // one-key A, B, C; recommend A; auto C.
        if (scenes != null) {
            currOnekeySceneList.addAll(scenes);
            for (Scene item : scenes) {
                if (item.isRecommend()) {
                    currRecommendSceneList.add(item);
                } else if (!item.isManual()){
                    currAutoSceneList.add(item);
                }
            }
        }
    }

    // 获取当前触发或执行设备的id
    public static String getCurrDid() {
        // A trigger in progress takes precedence over an action when both are set.
        if (currTrigger != null)
            return currTrigger.getDid();
        if (currAction != null)
            return currAction.getDid();
        return null;
    }

    // 获取当前被触发或执行设备的属性名
    public static String getCurrEventName() {
        if (currTrigger != null)
            return currTrigger.getEventName();
        if (currAction != null)
            return currAction.getMethodName();
        return null;
    }

    // 过滤条件设备，触发关系为1时移除已作为触发条件的设备
    public static void filterChooseDevice(List<AbstractDevice> sources) {
        // Needs currScene set. With relation 1, each trigger removes at most the first device with
        // the same id; the break leaves the inner loop right after the removal, before the
        // iterator is used again on the changed list.
        if (currScene.getTriggerRelation() != 1) return;
        for (Scene.Trigger item : currScene.getTriggers()) { // 移除指定设备
            for (AbstractDevice sourceItem : sources) {

                if (sourceItem.getDeviceId().equals(item.getDid())) {
                    sources.remove(sourceItem);
                    break;
                }
            }
        }
    }

    /**
     * Returns a new list, so callers may change it without touching the shared one-key list; a
     * null store gives an empty list.
     */
    public static List<Scene> getActionOnekeySceneList() {
        List<Scene> ocScenes = new ArrayList<>();
        if (currOnekeySceneList == null) return ocScenes;
        for (Scene item : currOnekeySceneList) {
            if (!item.isRecommend()) {
                ocScenes.add(item);
            }
        }
        return ocScenes;
    }

    public static List<Scene> getSwitchAutoSceneList() {
        List<Scene> swScenes = new ArrayList<>();
        // Lists built by refreshScenes already exclude recommended scenes, so on that path the
        // filter keeps every item.
        if (currAutoSceneList == null) return swScenes;
        for (Scene item : currAutoSceneList) {
            if (!item.isRecommend()) {
                swScenes.add(item);
            }
        }
        return swScenes;
    }

    public static void finishActionSet() {
        // indexOf compares with equals, so an action already in the scene is kept in place and
        // only a new one is appended; currScene must be set.
        if (currScene.getActions().indexOf(currAction) < 0) { // 如果是添加操作
            currScene.addActions(currAction);
        }
        currAction = null;
    }

    public static void finishTriggerSet() {
        // Same rule as finishActionSet but for triggers: append only if absent, then clear
        // currTrigger.
        if (currScene.getTriggers().indexOf(currTrigger) < 0) {  // 如果是添加条件
            currScene.addTriggers(currTrigger);
        }
        currTrigger = null;
    }
}
