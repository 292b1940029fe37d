package com.quavador.dui.dds;

import android.content.Context;
import android.text.TextUtils;

import com.quavador.bootloader.DDSBootloader;
import com.quavador.bootloader.DdsMessageObserver;
import com.quavador.bus.AuthTopicUtil;
import com.quavador.bus3.BusLogger;
import com.quavador.config2.PlayerConfig;
import com.quavador.dui.BusClient;
import com.quavador.dui.dds.agent.Agent;
import com.quavador.dui.dds.exceptions.DDSNotInitCompleteException;
import com.quavador.dui.dds.update.DDSUpdater;
import com.quavador.dui.oauth.AuthorizationManager;
import com.quavador.nodes.NodeManager;
import com.quavador.util2.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Entry point of the speech SDK. init starts the agent node and waits for the kernel: the
 * DdsMessageObserver turns the kernel's messages (sys.kernel.ready, local_auth.finish, ...) into
 * the init status (0 not started, 1 partial, 2 complete, 3 waiting for a token) and the auth
 * status (0 failed or unknown, 2 success), and reports them to the listeners.
 */
public class DDS {
    public static final String TAG = "DDS";
    public static final String BUS_SERVER_ADDR = "127.0.0.1:50001";

    public static final int INIT_COMPLETE_NONE = 0;
    public static final int INIT_COMPLETE_NOT_FULL = 1;
    public static final int INIT_COMPLETE_FULL = 2;

    /** Topics the init observer handles. */
    public static final String[] INIT_TOPICS = {
            "sys.hybrid.missing",
            "sys.kernel.ready",
            "local_auth.finish",
            "sys.token.invalid",
            "token_refresh.finish",
            "token_refresh.fail",
            "dds.debug"
    };

    private static volatile DDS instance;

    public Context mContext;
    public DDSConfig mConfig;
    public Agent mAgent;
    public DDSBootloader mBootloader;
    public DDSUpdater mUpdater;
    public DDSErrorListener mErrorListener;
    public InitTask mInitTask;
    public volatile int mInitStatus = INIT_COMPLETE_NONE;
    public volatile int mAuthStatus = 0;
    public CountDownLatch mInitLatch = new CountDownLatch(1);
    public long mInitStartTime;
    public int mDebugMode;
    public volatile boolean mAudioDebug;
    public JSONObject mDebugData;

    /**
     * Holds the listeners of one init call; the init observer reports through it.
     */
    public static class InitTask {
        public final DDS dds;
        public final DDSInitListener initListener;
        public final DDSAuthListener authListener;

        public InitTask(DDS dds, DDSInitListener initListener, DDSAuthListener authListener) {
            this.dds = dds;
            this.initListener = initListener;
            this.authListener = authListener;
        }

        public static DDSInitListener getInitListener(InitTask task) {
            return task.initListener;
        }

        public static DDSAuthListener getAuthListener(InitTask task) {
            return task.authListener;
        }
    }

    public static DDS getInstance() {
        if (instance == null) {
            synchronized (DDS.class) {
                if (instance == null) {
                    instance = new DDS();
                }
            }
        }
        return instance;
    }

    public static BusClient getBusClient3(DDS dds) {
        return dds.mAgent == null ? null : dds.mAgent.getBusClient();
    }

    public static void setInitStatus(DDS dds, int status) {
        dds.mInitStatus = status;
    }

    public static int getInitStatus2(DDS dds) {
        return dds.mInitStatus;
    }

    public static void setAuthStatus(DDS dds, int status) {
        dds.mAuthStatus = status;
    }

    public static CountDownLatch getInitLatch(DDS dds) {
        return dds.mInitLatch;
    }

    public static long getInitStartTime(DDS dds) {
        return dds.mInitStartTime;
    }

    public static Agent agentOf(DDS dds) {
        return dds.mAgent;
    }

    /**
     * Keeps the last debug payload the kernel sent on dds.debug.
     */
    public static void applyDebugData(DDS dds, String content) {
        try {
            dds.mDebugData = TextUtils.isEmpty(content) ? null : new JSONObject(content);
        } catch (JSONException e) {
            BusLogger.error(TAG, "dds.debug is not json: " + content);
        }
    }

    /**
     * Starts the agent and subscribes the init observer; completion arrives on initListener once
     * the kernel reports ready. A second call while DDS runs only replaces the listeners.
     */
    public synchronized void init(Context context, DDSConfig config, DDSInitListener initListener,
                                  DDSAuthListener authListener) {
        mContext = context == null ? null : context.getApplicationContext();
        if (mContext == null) {
            mContext = context;
        }
        mConfig = config;
        // The SDK's own classes (LocalKeysStore, ...) reach the context through AppContext.
        AppContext.init(mContext);
        AuthorizationManager.getInstance().setContext(mContext);
        mInitStartTime = System.currentTimeMillis();
        if (mAgent != null && mInitTask != null) {
            mAgent.unSubscribe(mInitObserver());
        }
        mInitTask = new InitTask(this, initListener, authListener);
        if (mAgent == null) {
            mAgent = new Agent();
            mAgent.start();
        }
        mObserver = new DdsMessageObserver(mInitTask);
        mAgent.subscribe(INIT_TOPICS, mObserver);
        BusLogger.info(TAG, "init started, waiting for sys.kernel.ready");
        // The kernel: the bootloader prepares the resources and adds the nodes; its last node
        // publishes sys.kernel.ready, which the observer subscribed above receives.
        if (mBootloader == null) {
            // The nodes read the config (their enable switches, resource paths) through
            // PlayerConfig from the moment they start; the map is shared, so what the bootloader
            // adds while preparing resources is seen too.
            PlayerConfig.getInstance().init(config.map);
            mBootloader = new DDSBootloader(mContext, config);
            int ret = mBootloader.start();
            if (ret != 0) {
                BusLogger.logFailure(TAG, "bootloader start failed, ret = " + ret);
                mBootloader.release();
                mBootloader = null;
                JSONObject event = new JSONObject();
                try {
                    event.put("errId", ret);
                    event.put("error", ret == 4 ? "not enough storage" : "resource check failed");
                } catch (JSONException e) {
                    BusLogger.error(TAG, e.toString());
                }
                notifyError(ret, event);
            }
        }
    }

    private DdsMessageObserver mObserver;

    private DdsMessageObserver mInitObserver() {
        return mObserver;
    }

    public int getInitStatus() {
        return mInitStatus;
    }

    public boolean isAuthSuccess() {
        return mAuthStatus == 2;
    }

    /**
     * Asks the kernel to authorise again; the result comes back on local_auth.finish.
     */
    public void doAuth() throws DDSNotInitCompleteException {
        if (mInitStatus != INIT_COMPLETE_FULL) {
            throw new DDSNotInitCompleteException();
        }
        AuthTopicUtil.publishAuthStart(getBusClient3(this));
    }

    public Agent getAgent() {
        return mAgent;
    }

    public DDSUpdater getUpdater() throws DDSNotInitCompleteException {
        if (mInitStatus != INIT_COMPLETE_FULL) {
            throw new DDSNotInitCompleteException();
        }
        if (mUpdater == null) {
            mUpdater = new DDSUpdater(mContext, mConfig, mAgent);
        }
        return mUpdater;
    }

    public void setDDSErrorListener(DDSErrorListener listener) {
        mErrorListener = listener;
    }

    /**
     * Reports an error event (errId plus its payload) to the error listener.
     */
    public void notifyError(int errId, JSONObject event) {
        DDSErrorListener listener = mErrorListener;
        if (listener != null) {
            listener.onError(errId, event == null ? new JSONObject() : event);
        }
    }

    public void setDebugMode(int mode) {
        mDebugMode = mode;
        BusLogger.setLevel(mode > 0 ? android.util.Log.DEBUG : android.util.Log.INFO);
    }

    /**
     * While on, the recorder keeps the audio it takes for debugging (audio collection).
     */
    public void setAudioDebug(boolean enable) {
        mAudioDebug = enable;
    }

    public boolean isAudioDebug() {
        return mAudioDebug;
    }

    public String getDeviceName() throws DDSNotInitCompleteException {
        if (mInitStatus != INIT_COMPLETE_FULL) {
            throw new DDSNotInitCompleteException();
        }
        return mConfig == null ? "" : mConfig.getConfig(DDSConfig.K_DEVICE_NAME);
    }

    /**
     * Waits up to the given time for init to complete; true when it did.
     */
    public boolean awaitInit(long timeoutMs) throws InterruptedException {
        return mInitLatch.await(timeoutMs, TimeUnit.MILLISECONDS);
    }

    public synchronized void release() {
        if (mBootloader != null) {
            mBootloader.release();
            mBootloader = null;
            NodeManager.getInstance().release();
        }
        if (mAgent != null) {
            if (mObserver != null) {
                mAgent.unSubscribe(mObserver);
            }
            mAgent.stop();
            mAgent = null;
        }
        mObserver = null;
        mUpdater = null;
        mInitTask = null;
        mInitStatus = INIT_COMPLETE_NONE;
        mAuthStatus = 0;
        mInitLatch = new CountDownLatch(1);
    }

    public void releaseSync() {
        release();
    }
}
