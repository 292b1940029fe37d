/*
 * Singleton that starts DDS resource updates and passes their progress to a VioAIUpdateListener.
 * checkResourceUpdate runs only when the DDS init status is non-zero, auth has succeeded and the
 * net-mesh flag is off. When it runs, it stores the listener, starts an update with one shared DDS
 * update listener, and subscribes to "sys.resource.updated". Every message on that topic starts
 * another update that reports to whichever listener is stored at that time. closeResourceUpdate
 * only unsubscribes; the stored listener is kept.
 */
package cn.com.mimemex.ailib.viodui.spi;

import cn.com.mimemex.ailib.api.VioAIUpdateListener;
import cn.com.mimemex.ailib.api.VioAIUpdater;
import cn.com.mimemex.ailib.util.AILog;

import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.agent.Agent;
import com.quavador.dui.dds.agent.MessageObserver;
import com.quavador.dui.dds.exceptions.DDSNotInitCompleteException;
import com.quavador.dui.dds.update.DDSUpdateListener;

/**
 * 资源更新服务
 */
public class VioDuiUpdater extends VioAIUpdater {
    public static final String TAG = VioDuiUpdater.class.getSimpleName();

    private volatile static VioDuiUpdater updaterInstance;
    private VioAIUpdateListener updateListener;
    /**
     * volatile so a setNetMeshState call from one thread is seen by the next checkResourceUpdate
     * on another.
     */
    private volatile boolean isNetMesh = false;

    private VioDuiUpdater() {
    }

    /**
     * 返回VioDuiUpdater实例
     */
    public static VioDuiUpdater getVioDuiUpdater() {
        if (updaterInstance == null) {
            synchronized (VioDuiUpdater.class) {
                if (updaterInstance == null) {
                    updaterInstance = new VioDuiUpdater();
                }
            }
        }
        return updaterInstance;
    }

    /**
     * 设置isNetMesh状态，默认为false
     *
     * @param isSuccess 为true时不检查资源更新
     */
    public void setNetMeshState(boolean isSuccess) {
        isNetMesh = isSuccess;
    }

    @Override
    public void setUpdateListener(VioAIUpdateListener listener) {
        // Replaces any earlier listener. ddsUpdateListener reads this field on every event, so
        // replacing it also redirects events from an update already running.
        updateListener = listener;
    }

    @Override
    public void checkResourceUpdate(VioAIUpdateListener listener) {
        try {
            // dds已初始化、已授权且isNetMesh为false时才检查更新
            if (DDS.getInstance().getInitStatus() != 0
                    && DDS.getInstance().isAuthSuccess()
                    && !isNetMesh) {
                setUpdateListener(listener);
                DDS.getInstance().getUpdater().update(ddsUpdateListener);
                AILog.i(TAG, "DDS.getInstance().getUpdater().update");
                // Reached only if update() returned without throwing. A failed start therefore
                // leaves no subscription and no re-trigger on later resource messages.
                DDS.getInstance().getAgent().subscribe("sys.resource.updated", messageObserver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void closeResourceUpdate() {
        // getAgent() may return null here, and that case is skipped, so closing before DDS has an
        // agent does nothing.
        Agent agent = DDS.getInstance().getAgent();
        if(agent != null) {
            agent.unSubscribe(messageObserver);
        }
    }

    // 资源更新监听
    private final DDSUpdateListener ddsUpdateListener = new DDSUpdateListener() {
        @Override
        public void onUpdateFound(String msg) {
            AILog.i(TAG, "onUpdateFound：" + msg);
            if (updateListener != null) {
                updateListener.onUpdateFound(msg);
            }
        }

        @Override
        public void onUpdateFinish() {
            AILog.i(TAG, "onUpdateFinish");
            if (updateListener != null) {
                updateListener.onUpdateFinish();
            }
        }

        @Override
        public void onDownloadProgress(float progress) {
            AILog.d(TAG, "onDownloadProgress：" + progress);
            if (updateListener != null) {
                updateListener.onDownloadProgress(progress);
            }
        }

        @Override
        public void onError(int what, String msg) {
            AILog.e(TAG, "onError what：" + what + " error：" + msg);
            if (updateListener != null) {
                updateListener.onError(what, msg);
            }
        }

        @Override
        public void onUpgrade(String msg) {
            AILog.i(TAG, "onUpgrade：" + msg);
            if (updateListener != null) {
                updateListener.onUpgrade(msg);
            }
        }
    };

    private final MessageObserver messageObserver = new MessageObserver() {
        @Override
        public void onMessage(String topic, String message) {
            AILog.i(TAG, "receive msg: " + topic + " data: " + message);
            try {
                // Reuses the same DDS listener, so updates started by a resource message report to
                // the current updateListener.
                DDS.getInstance().getUpdater().update(ddsUpdateListener);
            } catch (DDSNotInitCompleteException e) {
                e.printStackTrace();
            }
        }
    };
}
