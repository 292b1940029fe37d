/*
 * Subscribes one observer to DDS agent messages and forwards widget messages to the VioDui
 * listener. The static init and unInit act on the singleton. init subscribes to six widget topics
 * plus nlu.output, and unInit later unsubscribes that same observer. Every widget message is
 * stored as a dialog record, while the listener is called only for one fixed skillId.
 */
package cn.com.mimemex.ailib.viodui.spi;

import cn.com.mimemex.ailib.util.AILog;
import cn.com.mimemex.ailib.util.JsonUtil;
import cn.com.mimemex.ailib.util.VioDuiStatisticsUtil;
import cn.com.mimemex.ailib.viodui.VioDui;

import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.agent.Agent;
import com.quavador.dui.dds.agent.MessageObserver;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * VioDui Application Skill process
 * <p>
 * 本地技能处理器
 */

public class VioDuiSkillProcessor {

    private static final String TAG = VioDuiSkillProcessor.class.getSimpleName();

    /**
     * A final field of the singleton, so doUnInit passes the same observer instance that doInit
     * subscribed.
     */
    private final MessageObserver messageObserver = new MessageObserver() {
        @Override
        public void onMessage(String message, String data) {
            AILog.i(TAG, "receive msg: " + message + " data: " + data);
            handleMessage(message, data);
        }
    };

    private volatile static VioDuiSkillProcessor instance;

    private final VioDui dui;

    private VioDuiSkillProcessor() {
        dui = VioDui.getVioDui();
    }

    public static VioDuiSkillProcessor getInstance() {
        if (instance == null) {
            synchronized (VioDuiSkillProcessor.class) {
                if (instance == null) {
                    instance = new VioDuiSkillProcessor();
                }
            }
        }
        return instance;
    }

    public static void init() {
        getInstance().doInit();
    }

    public static void unInit() {
        getInstance().doUnInit();
    }

    private void handleMessage(String message, String data) {
        // Only the six widget topics have cases; nlu.output messages, though subscribed, are only
        // logged by the observer.
        switch (message) {
            case "context.widget.text":
            case "context.widget.list":
            case "context.widget.content":
            case "context.widget.web":
            case "context.widget.media":
            case "context.widget.custom":
                // The skillId is read from data parsed by JsonUtil and compared with one fixed
                // value; other skills skip the callback but are still recorded below.
                if (dui.getAIListener() != null &&
                        "2018081400000044".equals(JsonUtil.getJSONObject(data).optString("skillId"))) {
                    dui.getAIListener().onNluSuccess(message, data);
                }
                try {
                    JSONObject jsonObject = new JSONObject();
                    // Same record shape as the command processor uses: key nluskill, the raw data,
                    // and the current time in milliseconds.
                    jsonObject.put("key", "nluskill");
                    jsonObject.put("data", data);
                    jsonObject.put("time", System.currentTimeMillis());
                    VioDui.addDialogs(jsonObject);
                    VioDuiStatisticsUtil.getInstance().addDialogs("nluskill",data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    private void doInit() {
        AILog.i(TAG, "init subscribe ");
        Agent agent = DDS.getInstance().getAgent();
        // When the agent is null nothing is subscribed and no error is raised.
        if (agent != null) {
            agent.subscribe(new String[]{
                            "context.widget.text",
                            "context.widget.list",
                            "context.widget.content",
                            "context.widget.web",
                            "context.widget.media",
                            "context.widget.custom",
                            "nlu.output"
                    },
                    messageObserver
            );
        }
    }

    private void doUnInit() {
        AILog.i(TAG, "unInit unsubscribe ");
        Agent agent = DDS.getInstance().getAgent();
        if (agent != null) {
            agent.unSubscribe(messageObserver);
        }
    }
}
