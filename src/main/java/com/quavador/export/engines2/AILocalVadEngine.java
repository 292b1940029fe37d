/*
 * Wraps a native voice-activity-detection kernel behind a licence check, with results and errors
 * delivered through an AILocalVadListener. init first checks that the native library is loaded. It
 * then copies the pause time and local VAD switch into the config and pause parameters and reads
 * the "vad" profile state. If that state is valid, it creates the kernel and starts a VadThread
 * with this engine and the resource. prepareResource resolves the resource path and builds the
 * kernel from the config. start, stop, feedData and destroy each re-check the stored auth state
 * and only report an auth error when it is null or invalid.
 */
package com.quavador.export.engines2;

import android.text.TextUtils;

import com.quavador.AIError;
import com.quavador.core.SdkGlobals;
import com.quavador.asr2.PauseParams;
import com.quavador.auth.ProfileState;
import com.quavador.common.Log;
import com.quavador.common.Util;
import com.quavador.config.VadConfig;
import com.quavador.dispatch.VadThread;
import com.quavador.export.listeners.AILocalVadListener;
import com.quavador.kernel.Vad;
import com.quavador.engine.BaseEngine;
import com.quavador.license.LicenseManager;
import com.quavador.vad.VadKernel;
import com.quavador.util.StringUtils2;

import java.io.File;

public class AILocalVadEngine extends BaseEngine {
    public static final String TAG = "AILocalVadEngine";
    public VadKernel kernel;
    public VadConfig config = new VadConfig();
    public PauseParams params = new PauseParams();
    public AILocalVadListener listener;
    public ProfileState authState;


    /**
     * 绝对路径的资源直接使用，否则先从assets拷贝到资源目录
     */
    public static void prepareResource(AILocalVadEngine engine, String resource) {
        // A null or empty resource reports error 70920 without calling onInit(-1), unlike the
        // copy-failure branch below, and the kernel is never built.
        if (TextUtils.isEmpty(resource)) {
            Log.e(TAG, "vad res not found !!");
            if (engine.listener != null) {
                engine.listener.onError(new AIError(70920,
                        "资源准备失败，请检查是否存放在assets目录下"));
            }
            return;

        } else {
            // A leading slash means an absolute path used as is, so "/sdcard/vad.bin" is kept
            // while "vad.bin" is copied from assets and then prefixed with the resource directory.
            if (resource.startsWith("/")) {
                engine.config.setResBinPath(resource);
            } else {
                int ret = Util.copyResource(SdkGlobals.context, resource);
                // A return value of -1 means the copy failed, so the path is left unset and
                // newKernel is skipped.
                if (ret == -1) {
                    if (engine.listener != null) {
                        engine.listener.onInit(-1);
                        engine.listener.onError(new AIError(70920,
                                "资源准备失败，请检查是否存放在assets目录下"));
                    }
                    return;
                }
                engine.config.setResBinPath(StringUtils2.appendResourceDir(engine.config, new StringBuilder()) + File.separator + resource);
            }
        }

        // This needs engine.kernel to be non-null, which init ensures by creating the kernel
        // before starting VadThread.
        engine.kernel.newKernel(engine.config);
    }

    public static AILocalVadEngine createInstance() {
        return new AILocalVadEngine();
    }

    /**
     * 初始化localVad引擎
     *
     * @param resource    vad资源
     * @param pauseTime   设置localVad引擎的静音超时时间
     * @param localVadOpt 设置localVad引擎的localVad开关
     * @param listener    获取该引擎相关事件（初始化、启动、结束、错误等）
     */
    public void init(String resource, int pauseTime, boolean localVadOpt,
                     AILocalVadListener listener) {
        if (!Vad.isSoLoaded()) {
            if (listener != null) {
                listener.onInit(-1);
                listener.onError(new AIError(70991, "so动态库加载失败"));
            }
            Log.e(TAG, "so动态库加载失败 !");
            return;
        }

        config.setPauseTime(pauseTime);
        config.setLocalVadEnable(localVadOpt);
        params.setPauseTime(pauseTime);
        this.listener = listener;
        this.baseListener = listener;

        // The profile state is read once per init, and every later call gates on this field.
        authState = LicenseManager.getInstance().getProfile().getProfileState("vad");
        Log.d(TAG, "authstate: " + authState.toString());
        // An invalid licence returns before a kernel is created or the thread is started.
        if (!authState.isValid()) {
            notifyAuthError(authState);
            return;
        }

        // The kernel receives the listener so its events reach the caller directly.
        kernel = new VadKernel(this.listener);
        new VadThread(this, resource).start();

    }

    /**
     * 初始化localVad引擎
     *
     * @param resource  资源文件
     * @param pauseTime 设置localVad引擎的静音超时时间
     * @param listener  获取该引擎相关事件（初始化、启动、结束、错误等）
     */
    public void init(String resource, int pauseTime, AILocalVadListener listener) {
        // The local VAD switch defaults to false here.
        init(resource, pauseTime, false, listener);
    }

    /**
     * 初始化localVad引擎，默认静音超时时间300
     *
     * @param resource 资源文件
     * @param listener 获取该引擎相关事件（初始化、启动、结束、错误等）
     */
    public void init(String resource, AILocalVadListener listener) {
        init(resource, 300, listener);
    }

    /**
     * 销毁vad引擎，清空并释放资源
     */
    public void destroy() {
        // If init never reached the licence lookup, authState is null, and destroy only reports an
        // auth error without releasing anything.
        if (authState == null || !authState.isValid()) {
            notifyAuthError(authState);
            return;
        }

        if (kernel != null) {
            kernel.releaseKernel();
        }

        // Only this field is cleared, and baseListener keeps the reference set in init.
        listener = null;
    }

    public void start() {
        if (authState == null || !authState.isValid()) {
            notifyAuthError(authState);
            return;
        }

        // When the trial check fails, start returns without starting the kernel.
        if (!checkTrial(authState, "vad")) {
            return;
        }

        if (kernel != null) {
            kernel.startKernel(params);
        }
    }

    public void stop() {
        if (authState == null || !authState.isValid()) {
            notifyAuthError(authState);
            return;
        }

        if (kernel != null) {
            kernel.stopKernel();
        }
    }

    public void feedData(byte[] data, int size) {
        if (authState == null || !authState.isValid()) {
            notifyAuthError(authState);
            return;
        }

        if (kernel != null) {
            // The first size bytes are copied into a buffer of exact length. A size larger than
            // data.length makes System.arraycopy throw IndexOutOfBoundsException.
            byte[] newData = new byte[size];
            System.arraycopy(data, 0, newData, 0, size);

            kernel.feed(newData);
        }
    }
}
