/*
 * Starts a resource update over the agent's bus and shows its progress and result on the main
 * thread. The constructor subscribes an UpdateMessageHandler bound to this updater to the
 * local_update found, finish and percentage events. update stores the listener, saves the
 * available storage into LocalKeysStore and publishes an "update.start" agent event. The
 * notification methods post tasks to a Handler on the context's main looper, so they need a
 * context and must not run after release.
 */
package com.quavador.dui.dds.update;

import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.quavador.bus.AgentEvents;
import com.quavador.bus3.BusLogger;
import com.quavador.dui.BusClient;
import com.quavador.dui.dds.DDSConfig;
import com.quavador.dui.dds.agent.Agent;
import com.quavador.dui.dds.agent.MessageObserver;
import com.quavador.dui.dds.utils.AssetsUtil;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.node.LocalKeysStore;
import com.quavador.util.StringUtils2;
import com.quavador.updater.ProgressNotificationTask;
import com.quavador.updater.ResultNotificationTask;
import com.quavador.updater.UpdateMessageHandler;
import com.quavador.updater.UpdateNotificationTask;

import org.json.JSONObject;

/**
 * DDS升级模块。
 */
public class DDSUpdater {
    public static final String TAG = "DDSUpdater";
    /**
     * Built during field initialisation, so it exists before the constructor passes it to
     * agent.subscribe.
     */
    public MessageObserver messageObserver = new UpdateMessageHandler(this);
    public DDSUpdateListener listener;
    public Agent agent;
    public Context context;
    public DDSConfig configs;
    public Dialog dialog;
    public Notification.Builder builder;

    public DDSUpdater(Context context, DDSConfig configs, Agent agent) {
        this.context = context;
        this.configs = configs;
        this.agent = agent;
        // The agent must not be null here, because subscribe is called on it directly.
        agent.subscribe(new String[]{"local_update.found", "local_update.finish", "local_update.percentage"}, messageObserver);
    }

    private long getAvailableStorage() {
        long size = AssetsUtil.getAvailableInternalMemorySize();
        BusLogger.info(TAG, StringUtils2.startBuilder("available space->").append(String.valueOf(size)).toString());
        return size;
    }

    /**
     * Returns null after release, or when no agent was given, which makes update publish nothing.
     */
    public final BusClient getBusClient() {
        BusClient client = null;
        if (agent != null) {
            client = agent.getBusClient();
        }
        return client;
    }

    /**
     * Twenty-one user-facing result messages, the first reporting success and the last an unknown
     * error.
     */
    public String[] ddsUpdateResultMsg = new String[]{"资源加载成功", "服务授权失败", "解码失败", "未发现新的版本", "请先升级您的客户端", "网络异常, 无法连接至服务器",
            "解码失败", "补丁安装失败", "备份压缩文件不存在", "提取压缩文件失败", "还未设置产品ID，请先扫码绑定", "无效客户端版本", "无效用户ID",
            "无效设备ID", "资源地址无效", "无效的产品分支", "无法找到资源", "资源校验失败", "无效的授权token",
            "当前产品中内核资源版本过低，请前往DUI控制台对应的产品中，选择最新的内核资源版本并重新发布产品。", "未知错误"
    };

    public final boolean isUseNotificationBar() {
        // Only the exact, case-sensitive string "true" enables the notification bar; any other
        // value means false.
        return TextUtils.equals(configs.getConfig("USE_UPDATE_NOTIFICATION"), "true");
    }

    public final void showUpdateResultNotification(String msg) {
        // A new Handler is made on each call so the task always runs on the main thread, whatever
        // thread calls this.
        Handler handler = new Handler(context.getMainLooper());
        handler.post(new ResultNotificationTask(this, msg));
    }


    public final void showUpdatingNotification(String versionName, String msg) {
        Handler handler = new Handler(context.getMainLooper());
        handler.post(new UpdateNotificationTask(this, versionName, msg));
    }


    public final void updateProgress(Float percent) {
        new Handler(context.getMainLooper()).post(new ProgressNotificationTask(this, percent));
    }

    public void release() {
        // After this, getBusClient returns null, and the notification methods would fail on the
        // null context.
        agent = null;
        context = null;
    }

    /**
     * 执行升级操作
     *
     * @param listener 升级监听器
     */
    public void update(DDSUpdateListener listener) {
        BusLogger.debugObjs(TAG, "update", listener == null);
        // The listener is stored even when no bus client is available and nothing is published.
        this.listener = listener;
        try {
            JSONObject object = new JSONObject();
            object.put("event", "update.start");
            BusClient client = getBusClient();
            if (client != null) {
                // The storage value is saved before the event is published, so it is already in
                // the key store when the start event goes out.
                LocalKeysStore.getInstance().saveValue("/local_keys/available_storage", String.valueOf(getAvailableStorage()), false);
                AgentEvents.publishAgentEvent(client, object);
            }
        } catch (Exception e) {
            // Failures from building the JSON, saving the value or publishing are printed, not
            // rethrown to the caller.
            AIJavaException.printException(e);
        }
    }
}
