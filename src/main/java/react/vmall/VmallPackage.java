/*
 * Registers this app's native module and two custom views with React Native. The constructors only
 * store a Handler, a JSON init string and an optional tab; the string is either built from an
 * actionID or passed in directly. createNativeModules later hands all three to a new VmallModule
 * and keeps that module in mVmallModule so the host can reach it.
 */
package react.vmall;

import android.os.Handler;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.viomidevice.react.device.viewmanager.TDSGraphViewManager;
import com.mimemex.viomidevice.react.device.viewmanager.WaterWaveViewManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VmallPackage implements ReactPackage {
    public VmallModule mVmallModule;
    /**
     * Stays -1 when no tab is given, as in the two constructors that don't take one.
     */
    private int tab = -1;
    private Handler mHandler;
    private String initInfo;

    public VmallPackage( Handler handler,int actionID){
        this.mHandler = handler;
        initInfo = new MParams()
                .add("actionID", actionID)
                .getJsonString();
    }

    public VmallPackage( Handler handler,int actionID,int tab){
        this.mHandler = handler;
        initInfo = new MParams()
                .add("actionID", actionID)
                .getJsonString();
        this.tab = tab;
    }

    public VmallPackage( Handler handler, String initInfo){
        this.mHandler = handler;
        this.initInfo = initInfo;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        // Each call replaces mVmallModule, so the field holds the module for the most recent React
        // context.
        mVmallModule = new VmallModule(reactContext, initInfo, mHandler,tab);
        modules.add(mVmallModule);
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Arrays.<ViewManager>asList(new TDSGraphViewManager(),
                new WaterWaveViewManager());
    }
}
