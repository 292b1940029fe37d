/*
 * Holds, in one process-wide instance, the list of EditMoveDevice items being edited and the
 * current position within it; destroy recycles each item's bitmap and drops the list.
 */
package com.mimemex.devicelib.data;

import com.mimemex.devicelib.bean.EditMoveDevice;

import java.util.ArrayList;
import java.util.List;

public class DeviceEditData {

    private static DeviceEditData instance;
    private int currPosition;
    private List<EditMoveDevice> editMoveDevices;

    private DeviceEditData() {

    }

    public static DeviceEditData getInstance() {
        if (instance == null) {
            synchronized (DeviceEditData.class) {
                if (instance == null) {
                    instance = new DeviceEditData();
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

    public void setEditMoveDevices(List<EditMoveDevice> storeThingList) {
        this.editMoveDevices = storeThingList;
    }

    /**
     * Never returns null: a missing list is replaced with a new empty one, and later calls keep
     * returning that same list.
     */
    public List<EditMoveDevice> getEditMoveDevices() {
        if (editMoveDevices==null){
            editMoveDevices = new ArrayList<>();
        }
        return editMoveDevices;
    }

    public void destroy() {
        if (editMoveDevices != null) {
            for (EditMoveDevice editDevice : editMoveDevices) {
                // Each item's bitmap must be non-null here, since recycle is called on it without
                // a check.
                editDevice.getBmp().recycle();
                editDevice.setBmp(null);
            }
            editMoveDevices =null;
        }

    }
}
