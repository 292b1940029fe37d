/*
 * Exposes the wave view to React Native as RCTWaterWaveView. The data prop sets the wave
 * parameters, and the enablewave prop starts or stops the animation.
 */
package com.mimemex.viomidevice.react.device.viewmanager;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.mimemex.viomidevice.react.device.view.WaterWaveView;

public class WaterWaveViewManager extends SimpleViewManager<WaterWaveView> {
    public static final String REACT_CLASS = "RCTWaterWaveView";
    @Override
    protected WaterWaveView createViewInstance(ThemedReactContext reactContext) {
        return new WaterWaveView(reactContext);
    }

    @ReactProp(name = "data")
    public void setData(WaterWaveView waterWaveView, ReadableMap data) {
        // paramFloat is passed as the water level fraction. speed is read as int and widened to
        // the long number of pixels the points move per refresh.
        waterWaveView.setWave((float) data.getDouble("paramFloat")
                ,data.getInt("speed")
                ,(float) data.getDouble("amplitued")
                ,(float) data.getDouble("alpha"));

    }
    @ReactProp(name = "enablewave")
    public void setWaveAnimation(WaterWaveView waterWaveView, boolean enablewave) {
        // true starts the refresh loop, and false removes any pending refreshes.
        if(enablewave){
            waterWaveView.startWave();
        }else
            waterWaveView.stop();
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }
}
