// Stand-in for the SEP2P camera SDK: the service through which the SDK reports camera events
// (alarms) and LAN search results. The native SDK calls these; on a JVM nothing searches or
// reports, so the interfaces are only held.
package com.example.samplesep2p_appsdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class CallbackService extends Service {
    private static IEvent sEvent;
    private static ILANSearch sLANSearch;

    public interface IEvent {
        void onEvent(String did, int nEventType, int pUserData);
    }

    public interface ILANSearch {
        void onLANSearch(byte[] pData, int nDataCount);
    }

    public static void setEventInterface(IEvent event) {
        sEvent = event;
    }

    public static void setLANSearchInterface(ILANSearch lanSearch) {
        sLANSearch = lanSearch;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }
}
