// Stand-in for the Xiaomi miot SDK (com.lanvirel), not served by any registry: entry of the SDK (bind state and its managers).
package com.lanvirel.api;

import android.content.Context;

import com.lanvirel.api.bluetooth.XmBluetoothManager;
import com.lanvirel.common.config.AppConfiguration;
import com.lanvirel.common.model.DeviceModel;
import com.lanvirel.common.people.People;

import java.util.ArrayList;
import java.util.List;

public class MiotManager {
    private static final MiotManager INSTANCE = new MiotManager();
    private static final DeviceManager DEVICE_MANAGER = new DeviceManager();
    private static final DeviceConnector DEVICE_CONNECTOR = new DeviceConnector();

    private static final PeopleManager PEOPLE_MANAGER = new PeopleManager();
    private static final Negotiator NEGOTIATOR = new Negotiator();

    private boolean bound;
    private Context context;
    private AppConfiguration appConfig;
    private final List<DeviceModel> models = new ArrayList<>();

    public void initialize(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setAppConfig(AppConfiguration appConfig) {
        this.appConfig = appConfig;
    }

    public AppConfiguration getAppConfig() {
        return appConfig;
    }

    public void addModel(DeviceModel model) {
        models.add(model);
    }

    public List<DeviceModel> getModels() {
        return models;
    }

    public static PeopleManager getPeopleManager() {
        return PEOPLE_MANAGER;
    }

    public static People getPeople() {
        return PEOPLE_MANAGER.getPeople();
    }

    public static Negotiator getNegotiator() {
        return NEGOTIATOR;
    }

    public static MiotManager getInstance() {
        return INSTANCE;
    }

    public static DeviceManager getDeviceManager() {
        return DEVICE_MANAGER;
    }

    public static DeviceConnector getDeviceConnector() {
        return DEVICE_CONNECTOR;
    }

    public static XmBluetoothManager getBluetoothManager() {
        return XmBluetoothManager.getInstance();
    }

    public int open() {
        bound = true;
        return 0;
    }

    public boolean isBound() {
        return bound;
    }

    /** 0 on success */
    public int close() {
        bound = false;
        return 0;
    }
}
