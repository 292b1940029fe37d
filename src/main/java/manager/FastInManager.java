/*
 * Provides a lazily created, process-wide instance that exposes the application's base context;
 * initLogoFlow has an empty body.
 */
package manager;

import android.content.Context;

import device.WaterApplication;

public class FastInManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile FastInManager INSTANCE;
    public static FastInManager getInstance() {
        if(INSTANCE == null) {
            synchronized (FastInManager.class) {
                if(INSTANCE == null) {
                    INSTANCE = new FastInManager();
                }
            }
        }
        return INSTANCE;
    }

    public void initLogoFlow(){

    }
    public Context getContext() {
        return WaterApplication.getInstance().getBaseContext();
    }
}
