/*
 * Adapts the module's voiceprint config and intent types to the lite engine's VprintConfig and
 * VprintIntent builders. init obtains the engine through getInstance and registers a
 * VprintNativeListener built with this instance. That listener reads the callback target through
 * getListener. All other methods call the engine without a null check, so init must come first or
 * they throw. feedPcm and feedTLV differ only in the first feedData argument.
 */
package com.quavador.engine2;

import android.text.TextUtils;

import com.quavador.export.engines2.AILocalVprintEngine;
import com.quavador.export.listeners.AILocalVprintListener;
import com.quavador.libbase.export.bean.VprintIntent;
import com.quavador.libcomm.abslite.IVprintEngine;
import com.quavador.libcomm.bean.vprint.VprintCfg;
import com.quavador.lite.vprint.VprintConfig;
import com.quavador.logformat.LogHelper;
import com.quavador.bus3.BusLogger;

/**
 * <p>
 * Title: QuavaDor</p>
 * <p>
 * Description: Voice Print Proxy Implement </p>
 * <p/>
 */
public class VprintEngineImpl implements IVprintEngine {

    /**
     * Set only by init, and dereferenced unchecked by every other method.
     */
    private AILocalVprintEngine vprintEngine;
    /**
     * Built at construction with this, so native callbacks reach getListener.
     */
    private AILocalVprintListener nativeListener = new VprintNativeListener(this);
    private OnVprintListener vprintListener;
    private static final String TAG = "VprintEngineImpl";

    @Override
    public void cancel() {
        vprintEngine.cancel();
    }

    @Override
    public void destroy() {
        vprintEngine.destroy();
    }

    @Override
    public void feedPcm(byte[] data) {
        // feedPcm passes 1 as the first feedData argument, while feedTLV passes 2.
        vprintEngine.feedData(1, data, data.length);
    }

    @Override
    public void feedTLV(byte[] data) {
        vprintEngine.feedData(2, data, data.length);
    }

    @Override
    public void init(VprintCfg config, IVprintEngine.OnVprintListener onVprintListener) {
        this.vprintListener = onVprintListener;
        // Copies three resource and model paths into the lite config. config must be non-null.
        VprintConfig vprintConfig = new VprintConfig.Builder()
                .setAsrppResBin(config.getAsrppResBin())
                .setVprintModelPath(config.getVprintModelPath())// 声纹模型保存路径
                .setVprintResBin(config.getVprintResBin()) // 设置声纹资源路径
                .create();
        // Obtained through getInstance, whereas the other wrappers here call createInstance.
        vprintEngine = AILocalVprintEngine.getInstance();
        BusLogger.debug(TAG, LogHelper.startMessage("init config = ").append(vprintConfig.toString()).toString());
        vprintEngine.init(vprintConfig, nativeListener);
    }

    @Override
    public void notifyEvent(String event) {
        vprintEngine.notifyEvent(event);
    }

    @Override
    public void queryModel() {
        vprintEngine.queryModel();
    }

    @Override
    public void start(VprintIntent vprintIntent) {
        com.quavador.lite.vprint.VprintIntent.Builder builder = new com.quavador.lite.vprint.VprintIntent.Builder();
        builder.setAecChannelNum(vprintIntent.getAecChannelNum());
        builder.setBfChannelNum(vprintIntent.getBfChannelNum());
        // 设置声纹任务
        if (vprintIntent.getAction() == VprintIntent.Action.REGISTER) {
            builder.setAction(com.quavador.lite.vprint.VprintIntent.Action.REGISTER);
        } else if (vprintIntent.getAction() == VprintIntent.Action.APPEND) {
            builder.setAction(com.quavador.lite.vprint.VprintIntent.Action.APPEND);
        } else if (vprintIntent.getAction() == VprintIntent.Action.TEST) {
            builder.setAction(com.quavador.lite.vprint.VprintIntent.Action.TEST);
        } else if (vprintIntent.getAction() == VprintIntent.Action.UNREGISTER) {
            builder.setAction(com.quavador.lite.vprint.VprintIntent.Action.UNREGISTER);
        } else if (vprintIntent.getAction() == VprintIntent.Action.UNREGISTER_ALL) {
            builder.setAction(com.quavador.lite.vprint.VprintIntent.Action.UNREGISTER_ALL);
        } else if (vprintIntent.getAction() == VprintIntent.Action.UPDATE) {
            builder.setAction(com.quavador.lite.vprint.VprintIntent.Action.UPDATE);
        }
        // 设置用户id
        builder.setUserId(vprintIntent.getUserId());
        // 设置声纹词
        builder.setVprintWord(new String[]{vprintIntent.getVprintWord()});
        // 设置声纹注册所需的音频条数
        builder.setTrainNum(vprintIntent.getTrainNum());
        builder.setOutChannelNum(vprintIntent.getOutChannelNum());
        // The threshold is applied only when it lies strictly between 0 and Float.MAX_VALUE. For
        // example, 0.5 is set, while 0, -1 and Float.MAX_VALUE keep the builder default. NaN fails
        // both comparisons and is skipped.
        if (vprintIntent.getThresh() > 0 && vprintIntent.getThresh() < Float.MAX_VALUE) {
            builder.setThresh(vprintIntent.getThresh());
        }
        // 设置信噪比阈值
        builder.setSnrThresh(vprintIntent.getSnrThresh());
        // The save path is applied only when it is neither null nor empty.
        if (!TextUtils.isEmpty(vprintIntent.getSaveAudioPath())) {
            builder.setSaveAudioPath(vprintIntent.getSaveAudioPath());
        }
        com.quavador.lite.vprint.VprintIntent vIntent = builder.create();
        BusLogger.debug(TAG, LogHelper.startMessage("start params = ").append(vIntent.toString()).toString());
        vprintEngine.start(vIntent);
    }

    @Override
    public void stop() {
        vprintEngine.stop();
    }

    protected OnVprintListener getListener() {
        return this.vprintListener;

    }
}
