package service;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 设备属性推送 (MQTT). Keeps the devices subscribed to and hands each property push to the
 * listener given in init. The push broker of the device cloud is not reachable from this
 * build, so pushes arrive only through onPropertyMessage.
 */
public class ViotMqttService {

    public interface PropertyListener {
        void onProperty(String did, String pid, Object value, long timestamp);
    }

    private static volatile ViotMqttService instance;

    private Context context;
    private PropertyListener listener;
    private final Set<String> subscribedDids = Collections.synchronizedSet(new LinkedHashSet<>());

    public static ViotMqttService getInstance() {
        if (instance == null) {
            synchronized (ViotMqttService.class) {
                if (instance == null) {
                    instance = new ViotMqttService();
                }
            }
        }
        return instance;
    }

    public void init(Context context, PropertyListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public void subscribeToDevice(String... dids) {
        if (dids != null) {
            subscribedDids.addAll(Arrays.asList(dids));
        }
    }

    public void unsubscribeDevice(String... dids) {
        if (dids != null) {
            subscribedDids.removeAll(Arrays.asList(dids));
        }
    }

    public Set<String> getSubscribedDevices() {
        return subscribedDids;
    }

    /**
     * A property push of a subscribed device goes to the listener; others are dropped.
     */
    public void onPropertyMessage(String did, String pid, Object value, long timestamp) {
        PropertyListener l = listener;
        if (l != null && subscribedDids.contains(did)) {
            l.onProperty(did, pid, value, timestamp);
        }
    }
}
