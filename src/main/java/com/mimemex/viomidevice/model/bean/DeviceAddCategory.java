/*
 * Groups DeviceAddInfo entries under a name, an index and a check flag; deviceList starts empty
 * rather than null.
 */
package com.mimemex.viomidevice.model.bean;

import com.mimemex.iot.data.entity.DeviceAddInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeviceAddCategory implements Serializable {
    public List<DeviceAddInfo> deviceList = new ArrayList<>();

    public String name;
    public int index;
    public boolean isCheck;
}
