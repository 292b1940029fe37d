package com.quavador.nodes;

import android.content.Context;

import com.quavador.bus.AuthTopicUtil;
import com.quavador.bus3.BusLogger;
import com.quavador.config2.PlayerConfig;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.engine.EngineFactory;
import com.quavador.libcomm.abslite.IAuthEngine;
import com.quavador.libcomm.bean.auth.DdsAuthConfig;

import java.util.Map;

/**
 * The last node the bootloader adds. It hands the prepared config to the nodes (PlayerConfig),
 * and once it joins the bus, after every plugin node, it announces sys.kernel.ready and runs the
 * local auth, answering each later local_auth.start the same way.
 *
 * The licence is verified by the auth engine (EngineFactory.createAuthEngine), whose native
 * implementation is not part of this build: its stand-in accepts no licence, so local auth always
 * finishes as failed.
 */
public class NodeInitializer extends BaseNode {
    public static final String TAG = "NodeInitializer";
    public static final String NAME = "node_initializer";
    public static final String ERR_AUTH_UNAVAILABLE = "auth_unavailable";

    public Context context;
    public Map<String, String> configMap;
    public IAuthEngine authEngine;

    @Override
    public String getName() {
        return NAME;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void setConfigMap(Map<String, String> map) {
        configMap = map;
        if (map != null) {
            PlayerConfig.getInstance().init(map);
        }
    }

    @Override
    public void onJoin() {
        super.onJoin();
        BusClient client = getBusClient();
        if (client == null) {
            return;
        }
        client.subscribe("local_auth.start");
        BusLogger.info(TAG, "all nodes joined, kernel ready");
        client.publishSticky("sys.kernel.ready");
        localAuth();
    }

    @Override
    public void onMessage(String topic, Object... args) throws Exception {
        if ("local_auth.start".equals(topic)) {
            localAuth();
        }
    }

    private void localAuth() {
        if (authEngine == null) {
            authEngine = EngineFactory.createAuthEngine();
            DdsAuthConfig config = new DdsAuthConfig();
            if (configMap != null) {
                config.authType = configMap.get("AUTH_TYPE");
                config.apiKey = configMap.get("API_KEY");
                config.productKey = configMap.get("PRODUCT_KEY");
            }
            authEngine.init(config);
        }
        authEngine.doAuth(new IAuthEngine.AIAuthListener() {
            @Override
            public void onSuccess() {
                AuthTopicUtil.publishAuthFinish(getBusClient(), "success", "", "");
            }

            @Override
            public void onFailure(String errId, String error) {
                BusLogger.warn(TAG, "local auth failed: " + errId + " " + error);
                AuthTopicUtil.publishAuthFinish(getBusClient(), "failed", errId, error);
            }
        });
    }
}
