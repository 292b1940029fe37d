/*
 * Keeps one shared list of virtual devices, each built from only a name, model and device id, and
 * stores that list as a JSON string in shared preferences under one key. getVirtualDevices fills
 * the in-memory list from storage while it is empty. Every add or delete changes that list first
 * and then rewrites the whole stored JSON from it.
 */
package com.mimemex.viomidevice.manager;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.lanvirel.common.device.ConnectionType;
import com.lanvirel.common.device.Device;
import com.mimemex.commonviomi.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class VirtualDeviceManager {

    private static VirtualDeviceManager instance ;
    private final String KEY_VIRTUAL_DEVICE = "KEY_VIRTUAL_DEVICE";
    private List<AbstractDevice> mDevices = new ArrayList<>();


    private VirtualDeviceManager() {
    }

    public static VirtualDeviceManager getInstance() {
        if (instance == null) {
            synchronized (VirtualDeviceManager.class) {
                if (instance == null) {
                    instance = new VirtualDeviceManager();
                }
            }
        }
        return instance;
    }


    public void saveVirtualDevice(Context context, String name, String model, String did){
        // Goes through getVirtualDevices so stored devices are loaded before the new one is
        // appended; otherwise the rewrite would replace storage with just this device.
        getVirtualDevices(context).add(parseDevice(name, model, did));
        saveVirtualDeviceReal(context);
    }

    public List<AbstractDevice> getVirtualDevices(Context context){
        // Storage is read only while the cache is empty, so after the last delete a later call
        // reads again and finds the empty string the save wrote, leaving the list empty.
        if (mDevices.size()==0){
            String virDevices = SharedPreferencesHelper.getInstance(context).getStringValue(KEY_VIRTUAL_DEVICE);
            if (!TextUtils.isEmpty(virDevices)){
                Gson gson = new Gson();
                List<VirtualDevice> devices = gson.fromJson(virDevices, new TypeToken<List<VirtualDevice>>(){}.getType());
                for (VirtualDevice device: devices) {
                    mDevices.add(parseDevice(device.name, device.model, device.did));
                }
            }
        }
        return mDevices;
    }


    /**
     * Only name, model and id come from the caller; online state, ownership, manufacturer and
     * connection type are fixed values and are never stored.
     */
    private AbstractDevice parseDevice(String name, String model, String did) {
        AbstractDevice abstractDevice = new AbstractDevice();
        Device device = new Device();
        device.setName(name);
        device.setDeviceModel(model);
        device.setDeviceId(did);
        device.setOnline(true);
        device.setOwnership(Device.Ownership.MINE);
        device.setManufacturer("test");
        device.setConnectionType(ConnectionType.MIOT_WAN);
        abstractDevice.setDevice(device);
        return abstractDevice;
    }

    public void deleteVirtualDevice(Context context, AbstractDevice device) {
        mDevices.remove(device);
        saveVirtualDeviceReal(context);
    }

    private void saveVirtualDeviceReal(Context context) {
        List<VirtualDevice> deviceList = new ArrayList<>();
        for (AbstractDevice virtualDevice :mDevices){
            deviceList.add(new VirtualDevice(virtualDevice.getName(), virtualDevice.getDeviceModel(), virtualDevice.getDeviceId()));
        }

        Gson gson = new Gson();
        // An empty list is written as an empty string rather than "[]", which lets the load path
        // skip parsing.
        SharedPreferencesHelper.getInstance(context).putStringValue(KEY_VIRTUAL_DEVICE,deviceList.size()==0?"":gson.toJson(deviceList));
    }

    /**
     * Field names become the JSON keys, so renaming them stops lists stored earlier from loading.
     */
    class VirtualDevice{
        String name ;
        String model ;
        String did ;
        public VirtualDevice(String n, String m, String d) {
            this.name = n;
            this.model = m;
            this.did = d;
        }

    }
}
