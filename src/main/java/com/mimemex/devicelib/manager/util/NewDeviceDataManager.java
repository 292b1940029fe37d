/*
 * Keeps the latest Result in a static field and passes each new one to every registered listener.
 * The listeners are held in a CopyOnWriteArrayList, so a listener can register or unregister
 * during dispatch without breaking the loop.
 */
package com.mimemex.devicelib.manager.util;

import com.mimemex.devicelib.bean.newdevice.Result;

import java.util.concurrent.CopyOnWriteArrayList;

public class NewDeviceDataManager {

    private static Result mResult;
    private static CopyOnWriteArrayList<NewDeviceDataUpdateListener> listeners = new CopyOnWriteArrayList<>();

    public static void addListener(NewDeviceDataUpdateListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(NewDeviceDataUpdateListener listener) {
        listeners.remove(listener);
    }

    /**
     * The value is cached before listeners are notified, so a listener that calls getLatestResult
     * sees the new result.
     */
    public static void upNewDeviceData(Result result) {
        mResult = result;
        for (NewDeviceDataUpdateListener listener : listeners) {
            listener.update(result);
        }
    }

    /**
     * Returns null until upNewDeviceData has been called at least once.
     */
    public static Result getLatestResult() {
        return mResult;
    }

}
