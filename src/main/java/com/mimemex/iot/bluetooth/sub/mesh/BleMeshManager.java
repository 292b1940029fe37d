/*
 * Process-wide singleton that owns the current mesh network settings and routes mesh events. init
 * turns a cloud DeviceMeshConfigsBean into a fresh model-level MeshInfo. Listeners register per
 * event-type string, and onEventHandle fans each event out to the listeners of its type. Listener
 * bookkeeping is guarded by the instance lock, but the meshInfo field is not.
 */
package com.mimemex.iot.bluetooth.sub.mesh;

import android.content.Context;

import com.mimemex.iot.bluetooth.sub.mesh.entity.MeshInfo.ResultBean.DeviceMeshConfigsBean;
import com.mimemex.iot.bluetooth.sub.mesh.foundation.Event;
import com.mimemex.iot.bluetooth.sub.mesh.foundation.EventHandler;
import com.mimemex.iot.bluetooth.sub.mesh.foundation.EventListener;
import com.mimemex.iot.bluetooth.sub.mesh.model.MeshInfo;
import com.mimemex.iot.bluetooth.sub.mesh.util.Arrays;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the mesh network this app works in (built from the cloud's mesh config) and passes
 * MeshService events to the listeners added per event type.
 */
public class BleMeshManager implements EventHandler {

    private static final BleMeshManager INSTANCE = new BleMeshManager();

    private final Map<String, List<EventListener<String>>> listeners = new HashMap<>();
    private MeshInfo meshInfo = new MeshInfo();
    private Context context;

    public static BleMeshManager getInstance() {
        return INSTANCE;
    }

    /**
     * Takes keys and iv index from the cloud config; a config without keys keeps zero keys.
     */
    public void init(Context context, DeviceMeshConfigsBean config) {
        // Keeping the application context rather than the caller's avoids holding an Activity
        // alive in this singleton; context must not be null.
        this.context = context.getApplicationContext();
        MeshInfo info = new MeshInfo();
        if (config != null) {
            info.getDefaultNetKey().index = config.getNetKeyIndex();
            if (config.getNetKey() != null) {
                info.getDefaultNetKey().key = Arrays.hexToBytes(config.getNetKey());
            }
            info.appKeys.put(config.getAppKeyIndex(),
                    config.getAppKey() == null ? new byte[16] : Arrays.hexToBytes(config.getAppKey()));
            info.ivIndex = config.getIvIndex();
        }
        // The new MeshInfo is fully built before it replaces the old one, so a null config resets
        // to defaults rather than keeping earlier keys.
        meshInfo = info;
    }

    public MeshInfo getMeshInfo() {
        return meshInfo;
    }

    public void setMeshInfo(MeshInfo meshInfo) {
        this.meshInfo = meshInfo;
    }

    public synchronized void addEventListener(String eventType, EventListener<String> listener) {
        List<EventListener<String>> list = listeners.get(eventType);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(eventType, list);
        }
        // Registering the same listener twice for one type has no effect, so it is called once per
        // event.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void removeEventListener(EventListener<String> listener) {
        // Removes the listener from every type's list; lists left empty stay in the map.
        for (List<EventListener<String>> list : listeners.values()) {
            list.remove(listener);
        }
    }

    public synchronized void removeEventListeners() {
        listeners.clear();
    }

    @Override
    public void onEventHandle(Event<String> event) {
        List<EventListener<String>> list;
        synchronized (this) {
            List<EventListener<String>> found = listeners.get(event.getType());
            // The list is copied under the lock and the listeners are called outside it. A
            // listener can therefore add or remove listeners while being notified without a
            // ConcurrentModificationException. An event of an unregistered type notifies nobody.
            list = found == null ? new ArrayList<>() : new ArrayList<>(found);
        }
        for (EventListener<String> listener : list) {
            listener.performed(event);
        }
    }
}
