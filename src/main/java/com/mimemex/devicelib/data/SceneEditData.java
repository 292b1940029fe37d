/*
 * Holds, in one process-wide instance, the list of Scene items being edited and the current
 * position; destroy empties and drops the list, after which getEditMoveScenes creates a fresh one.
 */
package com.mimemex.devicelib.data;

import com.mimemex.devicelib.bean.Scene;

import java.util.ArrayList;
import java.util.List;

public class SceneEditData {

    private static SceneEditData instance;
    private List<Scene> editMoveScenes;

    private int currPosition;

    private SceneEditData() {

    }

    public static SceneEditData getInstance() {
        if (instance == null) {
            synchronized (SceneEditData.class) {
                if (instance == null) {
                    instance = new SceneEditData();
                }
            }
        }
        return instance;
    }

    public void setCurrPosition(int position){
        this.currPosition =position;
    }

    public int  getCurrPosition(){
        return  currPosition;
    }

    public void setEditMoveScenes(List<Scene> editThingList) {
        this.editMoveScenes = editThingList;
    }

    public List<Scene> getEditMoveScenes() {
        if (editMoveScenes==null){
            editMoveScenes = new ArrayList<>();
        }
        return editMoveScenes;
    }

    public void destroy() {
        if (editMoveScenes != null) {
            // Clearing first also empties the list for any caller still holding the same reference
            // from getEditMoveScenes or setEditMoveScenes.
            editMoveScenes.clear();
            editMoveScenes=null;

        }

    }
}
