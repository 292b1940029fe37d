/*
 * Holds the scene being edited and the cached scene lists in static fields, so every caller in the
 * process shares one editing session and one cache. refreshScenes splits a full scene list into
 * one-key, recommended and automatic lists, and the lookup and filter methods read from those
 * caches. While editing, callers set currScene and then currTrigger or currAction. They read the
 * target through getCurrDid and getCurrEventName and commit it with finishTriggerSet or
 * finishActionSet, both of which expect currScene to be set.
 */
package com.mimemex.viomidevice.common;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.devicelib.bean.Scene;
import com.mimemex.viomidevice.model.bean.SceneSort;

import java.util.ArrayList;
import java.util.List;

public class SceneRouter {
    public static Scene currScene;
    public static Scene.Trigger currTrigger;
    public static Scene.Action currAction;
    /**
     * clear does not reset this flag, so it keeps its last value into the next editing session
     * until a caller sets it again.
     */
    public static boolean isEditTrigger = false;
    public static List<Scene> currAutoSceneList = null;
    public static List<Scene> currOnekeySceneList = null;
    public static List<Scene> currRecommendSceneList = null;
    public static List<Scene> currNewSceneList = null;
    public static List<SceneSort>  currSortSceneList = null;

    /**
     * Ends an editing session by dropping the scene, trigger and action, while all cached lists
     * stay filled.
     */
    public static void clear(){
        currScene = null;
        currTrigger = null;
        currAction = null;
    }

    /**
     * Scans the automatic list in order and returns the first scene whose id matches; returns null
     * if the cache was never filled or no id matches.
     */
    public static Scene getAutoSceneByid(int id){
        if(currAutoSceneList == null){
            return null;
        }
        Scene scene = null;
        for(Scene item : currAutoSceneList){
            if(item.getId() == id){
                scene = item;
                break;
            }
        }
        return scene;
    }

    /**
     * Searches the one-key list first and falls back to the automatic list only when no one-key
     * scene has the id; the fallback loop reads currAutoSceneList directly, so it expects
     * refreshScenes to have run.
     */
    public static Scene getOnekeySceneByid(int id){
        if(currOnekeySceneList == null){
            return null;
        }
        Scene scene = null;
        for(Scene item : currOnekeySceneList){
            if(item.getId() == id){
                scene = item;
                break;
            }
        }
        if(scene == null){
            for(Scene item : currAutoSceneList){
                if(item.getId() == id){
                    scene = item;
                    break;
                }
            }
        }
        return scene;
    }


    /**
     * Refills the same list object in place instead of replacing it, so any reference already held
     * to currSortSceneList sees the new contents; a null argument leaves the list empty.
     */
    public static void refreshSortScenes(List<SceneSort> sceneList){
        if(currSortSceneList == null) {
            currSortSceneList = new ArrayList<SceneSort>();
        }
        currSortSceneList.clear();
        if(sceneList != null) {
            currSortSceneList.addAll(sceneList);
        }
    }

    /**
     * Same in-place refill as refreshSortScenes, applied to the new-scene cache.
     */
    public static void refreshNewScenes(List<Scene> sceneList){
        if(currNewSceneList == null) {
            currNewSceneList = new ArrayList<Scene>();
        }
        currNewSceneList.clear();
        if(sceneList != null) {
            currNewSceneList.addAll(sceneList);
        }
    }


    /**
     * Every input scene goes into the one-key list; a recommended scene also goes into the
     * recommended list, and a scene that is neither recommended nor manual goes into the automatic
     * list. For input [A recommended, B manual, C plain] the lists become one-key [A, B, C],
     * recommended [A] and automatic [C]. All three lists are cleared first, so a null argument
     * empties them.
     */
    public static void refreshScenes(List<Scene> sceneList){
        if(currAutoSceneList == null) {
            currAutoSceneList = new ArrayList<Scene>();
        }

        if(currOnekeySceneList == null) {
            currOnekeySceneList = new ArrayList<Scene>();
        }

        if(currRecommendSceneList == null) {
            currRecommendSceneList = new ArrayList<Scene>();
        }

        currAutoSceneList.clear();
        currOnekeySceneList.clear();
        currRecommendSceneList.clear();
        if(sceneList != null) {
            currOnekeySceneList.addAll(sceneList);
            for(Scene scene : sceneList){
                // The recommended check wins, so a recommended scene never also lands in the
                // automatic list, whatever isManual returns.
                if(scene.isRecommend()){
                    currRecommendSceneList.add(scene);
                }else if(!scene.isManual()){
                    currAutoSceneList.add(scene);
                }
            }
        }
    }

    /**
     * A trigger being edited takes precedence over an action; the result is null when neither is
     * set.
     */
    public static String getCurrDid(){
        if(currTrigger != null){
            return currTrigger.getDid();
        }else if(currAction != null){
            return currAction.getDid();
        }else{
            return null;
        }
    }

    /**
     * Uses the same precedence as getCurrDid, returning the trigger's event name or else the
     * action's method name.
     */
    public static String getCurrEventName(){
        if(currTrigger != null){
            return currTrigger.getEventName();
        }else if(currAction != null){
            return currAction.getMethodName();
        }else{
            return null;
        }
    }

    /**
     * When currScene's trigger relation is 1, this removes from the caller's list, in place, each
     * device already targeted by one of the scene's triggers. For any other relation value the
     * list is left untouched. currScene must be set before the call.
     */
    public static void filterChooseDevice(List<AbstractDevice> list){
        if(currScene.getTriggerRelation() == 1){
            for(Scene.Trigger trigger : currScene.getTriggers()){
                for(AbstractDevice device : list){
                    if(device.getDeviceId().equals(trigger.getDid())){
                        // Removing inside the for-each works only because the loop breaks right
                        // after; continuing would make the iterator throw
                        // ConcurrentModificationException. Only the first device with that id is
                        // removed per trigger.
                        list.remove(device);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Builds a fresh list on each call, so callers may change it without touching the cache;
     * returns an empty list when the one-key cache is null.
     */
    public static List<Scene> getActionOnekeySceneList(){
        List<Scene> list = new ArrayList<>();
        if(currOnekeySceneList != null){
            for(Scene scene : currOnekeySceneList){
                if(!scene.isRecommend()){
                    list.add(scene);
                }
            }
        }
        return list;
    }

    /**
     * Same copy-and-filter as getActionOnekeySceneList, applied to the automatic list.
     */
    public static List<Scene> getSwitchAutoSceneList(){
        List<Scene> list = new ArrayList<>();
        if(currAutoSceneList != null){
            for(Scene scene : currAutoSceneList){
                if(!scene.isRecommend()){
                    list.add(scene);
                }
            }
        }
        return list;
    }

    /**
     * Adds the edited action only if the scene holds no equal one, since indexOf compares with
     * equals, so committing an edit of an existing action does not duplicate it. currAction is
     * cleared afterwards.
     */
    public static void finishActionSet(){
        if(currScene.getActions().indexOf(currAction) < 0){
            currScene.addActions(currAction);
        }
        currAction = null;
    }
    /**
     * Same commit for triggers; clearing currTrigger afterwards lets getCurrDid and
     * getCurrEventName fall through to currAction.
     */
    public static void finishTriggerSet(){
        if(currScene.getTriggers().indexOf(currTrigger) < 0){
            currScene.addTriggers(currTrigger);
        }
        currTrigger = null;
    }
}
