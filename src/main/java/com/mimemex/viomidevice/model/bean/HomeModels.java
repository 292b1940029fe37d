/*
 * Keeps the device models allowed as scene triggers and as scene actions in one static instance,
 * filled first from a local copy and then refreshed from the server. initHomeModels reads the JSON
 * cached in shared preferences under KEY_HOME_MODEL, or the bundled raw resource when nothing is
 * cached, and parses it into instance. For a logged-in user it then requests fresh models and
 * swaps instance and rewrites the cache only when both lists come back non-empty, so a poor reply
 * leaves the local copy in place. isAction matches a device's model against the action list.
 */
package com.mimemex.viomidevice.model.bean;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ResourceUtils;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.base.manager.MimemexUserManager;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.commonviomi.api.retrofit.response.ResponseTransformer;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.commonviomi.util.GsonUtil;
import com.mimemex.commonviomi.util.SharedPreferencesHelper;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.api.retorfit.DeviceApi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeModels {

    private static final String TAG = "HomeModels";
    /**
     * Public static and reassigned from the network callback, so readers must expect it to change
     * after startup and to be null before initHomeModels has run.
     */
    public static HomeModels instance;
    private List<TriggerModel> triggerModels;
    private List<ActionModel> actionModels;

    public static void initHomeModels(Context context) {
        String models = SharedPreferencesHelper.getInstance(context).getStringValue("KEY_HOME_MODEL");
        // A missing or empty cache falls back to the bundled model list, so instance has data even
        // on a first launch or without network.
        if (TextUtils.isEmpty(models)) {
            models = ResourceUtils.readRaw2String(R.raw.scene_support_models);
        }
        instance = GsonUtil.fromJson(models, HomeModels.class);
        // Without a user the method stops after loading the local copy and sends no request.
        if (MimemexUserManager.INSTANCE.getUser(context) == null) {
            VAppLog.e(TAG, "initHomeModels user not login");
            return;
        }
        // The reply passes through the scheduler and result transformers before the lambdas see a
        // HomeModels; any failure reaches the error lambda, which only logs it and leaves instance
        // as loaded above.
        DeviceApi.getService().homeModels()
                .compose(SchedulerProvider.applySchedulers2())
                .compose(ResponseTransformer.handleResult())
                .subscribe(homeModels -> {
                    // Both checks must pass before anything is replaced; for example, a reply with
                    // three trigger models and zero action models is dropped whole.
                    if (homeModels.triggerModels == null || homeModels.triggerModels.size() == 0) {
                        return;
                    }
                    if (homeModels.actionModels == null || homeModels.actionModels.size() == 0) {
                        return;
                    }
                    instance = homeModels;
                    VAppLog.d(TAG, "triggerModels size = " + instance.triggerModels.size() + ",actionModels size=" + instance.actionModels.size());
                    // Caching the accepted reply means the next initHomeModels starts from this
                    // server list before its own request finishes.
                    SharedPreferencesHelper.getInstance(context).putStringValue("KEY_HOME_MODEL", GsonUtil.toJson(homeModels));
                }, throwable -> {
                    VAppLog.e(TAG, "initHomeModels error: " + throwable.getMessage());
                });
    }

    /**
     * 获取所有远程设备列表
     */
    public static List<AbstractDevice> getActionDevices() {
        // Copies the remote devices into a new list, so the caller can add or remove entries
        // without touching the list DeviceCentre returned.
        List<AbstractDevice> list = new ArrayList<>();
        for (AbstractDevice device : DeviceCentre.getInstance().getRemoteDevices()) {
            list.add(device);
        }
        return list;
    }

    /**
     * Returns true at the first action model whose model string equals the device's model; entries
     * with a null model are skipped, and a null actionModels list gives false.
     */
    public boolean isAction(AbstractDevice device) {
        if (actionModels != null) {
            for (HomeModels.ActionModel actionModel : actionModels) {
                if (actionModel.getModel() != null && actionModel.getModel().equals(device.getDeviceModel())) {
                    return true;
                }
            }
        }
        return false;
    }

    public List<TriggerModel> getTriggerModels() {
        return triggerModels;
    }

    public void setTriggerModels(List<TriggerModel> triggerModels) {
        this.triggerModels = triggerModels;
    }

    public List<ActionModel> getActionModels() {
        return actionModels;
    }

    public void setActionModels(List<ActionModel> actionModels) {
        this.actionModels = actionModels;
    }

    public static class TriggerModel implements Serializable {

        private String model;
        private String channel;
        private boolean supportMultiTriggerCondition;

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public boolean isSupportMultiTriggerCondition() {
            return supportMultiTriggerCondition;
        }

        public void setSupportMultiTriggerCondition(boolean supportMultiTriggerCondition) {
            this.supportMultiTriggerCondition = supportMultiTriggerCondition;
        }
    }

    public static class ActionModel implements Serializable {
        private String model;
        private String channel;

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }
    }
}
