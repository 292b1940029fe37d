/*
 * Drives startup and shutdown of the DDS voice SDK for VioDui. init reuses an existing session
 * when VioDui's init tag is 1 and DDS reports full init: it re-checks auth and reruns initDdsData.
 * Otherwise init installs an error listener and calls initDDS, whose callbacks run initDdsData on
 * full init, set the tag and retry authentication. initDdsData brings up the wakeup, ASR and TTS
 * engines, registers the quick-connect wakeup words and subscribes VioDuiSkillProcessor. unInit
 * tears those pieces down, while release frees DDS itself.
 */
package cn.com.mimemex.ailib.viodui.spi;

import android.content.Context;

import cn.com.mimemex.ailib.api.VioAI;
import cn.com.mimemex.ailib.util.AILog;
import cn.com.mimemex.ailib.util.FileUtils;
import cn.com.mimemex.ailib.viodui.VioDui;

import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.DDSAuthListener;
import com.quavador.dui.dds.DDSConfig;
import com.quavador.dui.dds.DDSErrorListener;
import com.quavador.dui.dds.DDSInitListener;
import com.quavador.dui.dds.exceptions.DDSNotInitCompleteException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 封装VioDui初始化流程
 */

public class VioDuiPreInitializer {
    private static final String TAG = VioDuiPreInitializer.class.getSimpleName();
    private VioDui dui;
    /**
     * Remaining auth retries for this instance; with 3, the first three failures retry and the
     * fourth is reported to the listener.
     */
    private int authTimes = 3;

    public VioDuiPreInitializer() {
        dui = VioDui.getVioDui();
    }

    public void unInit() {
        AILog.i(TAG, "unInit");
        VioDuiWakeupEngine.unInit();
        VioDuiAsrEngine.unInit();
        VioDuiTTSEngine.unInit();
        VioDuiSkillProcessor.unInit();
    }

    public void release() {
        DDS.getInstance().release();
    }

    public void init(final Context context, DDSConfig config) {
        int status = DDS.getInstance().getInitStatus();
        AILog.i(TAG, "start init dds status：" + status);

        // The tag is 1 only after onInitComplete saw a full init, so a first call always goes on
        // to full DDS init.
        if (dui.getInitTag() == 1){
            AILog.i(TAG, "start init has already init");
            // 2: full init complete
            if (status == 2) {
                AILog.i(TAG, "start init DDS.INIT_COMPLETE_FULL");
                try {
                    // true：认证成功，false：认证失败
                    if (DDS.getInstance().isAuthSuccess()) {
                        AILog.i(TAG, "start init authSuccess");
                        if (dui.getAIListener() != null) {
                            dui.getAIListener().onAuthSuccess();
                        }
                    } else {
                        // 认证未成功，再次尝试认证
                        AILog.i(TAG, "start init doAuth");
                        // The listener is not told of the failure here; auth is retried and data
                        // init still proceeds.
                        DDS.getInstance().doAuth();
                    }
                    initDdsData();
                    if (dui.getAIListener() != null) {
                        dui.getAIListener().onAIInitComplete(true);
                    }
                    // Returns before the error listener is set and before DDS init runs again; any
                    // exception above skips this return and falls through to a full init.
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        DDS.getInstance().setDDSErrorListener(new DDSErrorListener() {
            @Override
            public void onError(int errId, JSONObject event) {
                AILog.i(TAG, "DDS Error code：" + errId + " data：" + event.toString());
                List<JSONObject> list = new ArrayList<>();
                list.add(event);
                // Each error is saved through FileUtils as a one-element list in its own file
                // named by the current time, such as DDSError-<millis>.log, then forwarded to the
                // listener.
                FileUtils.saveData2SDCardPrivateCacheDir(list, "DDSError-" + System.currentTimeMillis() + ".log", context);
                if (dui.getAIListener() != null) {
                    dui.getAIListener().onEventError(errId, event.toString());
                }
            }
        });
        initDDS(context, config);
    }

    private void initDdsData() {
        AILog.i(TAG, "Init dds data");
        VioAI.initWakeupEngine();
        VioAI.initAsrEngine();
        VioAI.initTTSEngine();

        try {
            // A DDSNotInitCompleteException from any step aborts the rest, leaving the wakeup
            // words, one-shot mode or skill subscription unset.
            DDS.getInstance().getAgent().getWakeupEngine().enableWakeup();
            // Both phrases map to the quick.connect command, which VioDuiCommandSkillProcessor
            // whitelists, with threshold "0.1".
            VioAI.getInstance().addCommandWakeupWord("云米一键组网", "yun mi yi jian zu wang", "0.1", "quick.connect");
            VioAI.getInstance().addCommandWakeupWord("一键组网", "yi jian zu wang", "0.1", "quick.connect");
            VioAI.getInstance().setOneShot(true);
            VioDuiSkillProcessor.init();
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
        }
    }

    private void initDDS(final Context context, DDSConfig config) {
        DDS.getInstance().init(context, config, new DDSInitListener() {
            @Override
            public void onInitComplete(boolean isFull) {
                int status = DDS.getInstance().getInitStatus();
                AILog.i(TAG, "onInitComplete dds status：" + status + " isFull：" + isFull);
                // initDdsData runs before the tag is set to 1; that tag later lets init take its
                // fast path.
                if (isFull) {
                    initDdsData();
                    dui.setInitTag(1);
                }
                if (dui.getAIListener() != null) {
                    dui.getAIListener().onAIInitComplete(isFull);
                }
                // Reports auth success at once when DDS is fully initialized and already
                // authenticated.
                if (status == 2 && DDS.getInstance().isAuthSuccess()) {
                    AILog.i(TAG, "onInitComplete authSuccess");
                    if (dui.getAIListener() != null) {
                        dui.getAIListener().onAuthSuccess();
                    }
                }

                try {
                    // Partial init or missing auth both trigger another doAuth call.
                    if (!isFull || !DDS.getInstance().isAuthSuccess()) {
                        AILog.i(TAG, "onInitComplete isFull：" + isFull + " authSuccess："
                                + DDS.getInstance().isAuthSuccess());
                        DDS.getInstance().doAuth();
                    }
                } catch (DDSNotInitCompleteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int what, String error) {
                AILog.e(TAG, "Init onError：" + what + ", error：" + error);
                if (dui.getAIListener() != null) {
                    dui.getAIListener().onAIInitError(what, error);
                }
            }
        }, new DDSAuthListener() {
            @Override
            public void onAuthSuccess() {
                AILog.i(TAG, "onAuthSuccess ");
                if (dui.getAIListener() != null) {
                    dui.getAIListener().onAuthSuccess();
                }
            }

            @Override
            public void onAuthFailed(String errId, String error) {
                AILog.e(TAG, "onAuthFailed errId：" + errId + " error：" + error + " authTimes："
                        + authTimes);

                // Retries without notifying the listener, and only after authTimes reaches 0 is
                // the failure passed on; the counter is decremented even when doAuth throws.
                if (authTimes > 0) {
                    try {
                        DDS.getInstance().doAuth();
                    } catch (DDSNotInitCompleteException e) {
                        e.printStackTrace();
                    }
                    authTimes--;
                } else {
                    if (dui.getAIListener() != null) {
                        dui.getAIListener().onAuthFailed(errId, error);
                    }
                }
            }
        });
    }
}
