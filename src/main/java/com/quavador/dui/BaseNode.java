/*
 * Base for nodes on the in-process bus run by BusManager: the constructor registers the node under
 * getName(), and start() brings it online in one of two ways chosen by useInnerThread(). On the
 * default path the caller's thread builds a NodeBusHandler, runs onCreate, creates a BusClient
 * subscribed to "bus.event", runs onJoin and sets mIsRunning. On the inner-thread path it starts a
 * private HandlerThread, installs a BusHandler, posts a NodeStartTask there and blocks until
 * mCountDownLatch is counted down. stop() clears the running flag, calls onExit, quits the inner
 * thread and calls onDestroy; subclasses override these hooks and onCall/onMessage, whose defaults
 * do nothing or return null.
 */
package com.quavador.dui;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.quavador.bus2.BusHandler;
import com.quavador.bus2.NodeBusHandler;
import com.quavador.bus2.NodeStartTask;
import com.quavador.bus3.BusLogger;
import com.quavador.bus3.BusManager;
import com.quavador.bus3.BusNode;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.util.StringUtils2;

import java.io.PrintWriter;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

abstract public class BaseNode implements Runnable, BusNode {
    public static String DEFAULT_BUS_SERVER = "127.0.0.1:50001";
    public Map<Long, BusClient.RPCResult> mRpcResultMap = new ConcurrentHashMap<Long, BusClient.RPCResult>();
    /**
     * Wraps the node's private HandlerThread, named "dds-" plus the node name, and a Handler on
     * its looper; handler is null before startThread and after stopThread, and postTask silently
     * drops work in those states.
     */
    public class InnerThread {
        public Handler handler;
        private HandlerThread thread;

        private void startThread() {
            BusLogger.info("buslog", StringUtils2.builder("init ").append(getName()).append(" inner thread...").toString());
            thread = new HandlerThread(StringUtils2.builder("dds-").append(getName()).toString());
            thread.start();
            // getLooper() blocks until the started thread has prepared its looper, so the Handler
            // is bound to the new thread.
            handler = new Handler(thread.getLooper());
            BusLogger.info("buslog", StringUtils2.builder("init ").append(getName()).append(" inner thread success...").toString());
        }

        private void stopThread() {
            if (thread != null) {
                thread.quit();
            }
            thread = null;
            handler = null;
        }

        private void postTask(Runnable runnable) {
            if (handler != null) {
                handler.post(runnable);
            }
        }

        public static void post(InnerThread thread, Runnable runnable) {
            thread.postTask(runnable);
        }

    }
    public BusClient.Handler mBCHandler;
    public CountDownLatch mCountDownLatch;
    public InnerThread mInnerThread = new InnerThread();
    public volatile boolean mIsRunning = false;
    public BusClient bc;

    /**
     * getName() is called here, during construction, so a subclass's override runs before that
     * subclass's own field initializers and must not rely on them.
     */
    public BaseNode() {
        BusManager.getInstance().registerNode(getName(), this);
    }

    private void commThreadStart() {
        mBCHandler = new NodeBusHandler(BaseNode.this);
        try {
            onCreate();
            bc = new BusClient(getName(), mBCHandler, BusManager.getInstance().getHandler());
            bc.subscribe("bus.event");
            onJoin();
        } catch (Exception e) {
            AIJavaException.postException(e);
        }
        // Set after the try block, so it is true even when onCreate, BusClient creation or onJoin
        // threw and the exception was only posted.
        mIsRunning = true;
    }

    private void handleSticky() {

    }

    private void innerThreadStart() {
        mBCHandler = new BusHandler(BaseNode.this);
        // The latch is created before the task is posted, since the task may run on the inner
        // thread at once.
        mCountDownLatch = new CountDownLatch(1);
        mInnerThread.postTask(new NodeStartTask(this));
        try {
            // Waits with no timeout; an interrupt is only printed, and start() then returns while
            // the posted task may still be pending.
            mCountDownLatch.await();
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }

    private void log(String message){
        BusLogger.debug(StringUtils2.builder("BaseNode_").append(getName()).toString(), message);
    }

    private void onBusEvent(Object... params) {
        try {
            if (params != null && params.length > 0) {
                JSONObject event = (JSONObject) params[0];
                if (TextUtils.equals(event.optString("type"), "update_finish")) {
                    String updateType = event.optString("updateType");
                }
            }
        } catch (Exception e) {

        }
    }

    public void dump(PrintWriter writer) {

    }

    public void dump(PrintWriter writer, String s) {

    }

    @Deprecated
    public String getAddress() {
        return DEFAULT_BUS_SERVER;
    }

    @Deprecated
    public int getBufferSize() {
        return 64*1024;
    }

    @Override
    public BusClient.Handler getBcHandler() {
        return mBCHandler;
    }

    public final BusClient getBusClient() {
        return bc;
    }

    public final boolean isRunning() {
        return mIsRunning;
    }

    public void onCreate() {
        log("onCreate");
    }

    public void onDestroy() {
        log("onDestroy");
    }

    @Override
    public void onExit() {
        log("onExit");
    }

    @Override
    public BusClient.RPCResult onCall(String method, byte[]... args) throws Exception {
        return null;
    }

    public BusClient.RPCResult onCall(String method, Object... args) throws Exception {
        return null;
    }

    @Override
    public void onJoin() {
        log("onJoin");
    }

    public void onMessage(String topic, Object... args) throws Exception {

    }

    @Override
    public void onMessage(String topic, byte[]... args) throws Exception {
    }

    public void onRetry(int count) {
        log("onRetry");
    }

    public void publishSticky(String topic, Object... args) {
        BusManager.getInstance().publishSticky(topic, args);
    }

    @Deprecated
    public void removeSticky(String topic) {

    }

    @Override
    public void run() {

    }

    /**
     * Serialized by the instance lock, so concurrent calls run one after another; returns false on
     * both paths.
     */
    public synchronized boolean start() {
        if (useInnerThread()) {
            mInnerThread.startThread();
            innerThreadStart();
        } else {
            commThreadStart();
        }
        return false;
    }

    @Override
    public final boolean stop() {
        log("stop...");
        try {
            // The flag is cleared before onExit, so isRunning() already reports false while the
            // shutdown hooks run.
            mIsRunning = false;
            onExit();
            mInnerThread.stopThread();
            onDestroy();
        } catch (Exception e) {
            AIJavaException.postException(e);
        }
        return false;
    }

    /**
     * Subclasses return true to run start-up on the private HandlerThread instead of the caller's
     * thread.
     */
    public boolean useInnerThread(){
        return false;//默认都使用comm线程
    }

}
