package cn.com.mimemex.ailib.viodui.spi;

import android.text.TextUtils;

import cn.com.mimemex.ailib.api.VioAI;
import cn.com.mimemex.ailib.util.AILog;
import cn.com.mimemex.ailib.util.JsonUtil;
import cn.com.mimemex.ailib.util.VioDuiStatisticsUtil;
import cn.com.mimemex.ailib.viodui.VioDui;

import com.quavador.dui.dsk.duiwidget.CommandObserver;
import com.mimemex.vlog.Vlog;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * VioDui Application Command Skill process
 * <p>
 * command本地技能处理器
 */

public class VioDuiCommandSkillProcessor {

    private static final String TAG = VioDuiCommandSkillProcessor.class.getSimpleName();

    private boolean isHaveCommand = false;

    private static final String COMMAND_OBJ_KEY = "command";
    private static final String COMMAND_PARAM_KEY = "param";
    private static final String COMMAND_API_KEY = "api";


    /**
     * Whitelist of command names, checked by both isNeedHandle and onCall, so a command must be
     * listed here to reach handleCommand(String, String); quick.connect is the command the
     * pre-initializer binds to its two command wakeup words.
     */
    private static final String[] sCommandScopeArray = {
            "next.step",
            "last.step",
            "increase.volume",
            "decrease.volume",
            "back.desktop",
            "open.setting",
            "open.fan",
            "close.fan",
            "open.curtain",
            "close.curtain",
            "open.camera",
            "increase.bright",
            "decrease.bright",
            "device.skill",
            "gesture.recognize",
            "continue.play",
            "pause.play",
            "start.play",
            "exit.play",
            "quick.connect",
            "DUI.Core.Wakeup.SetMinorWord",
            "star-voice.denglun"
    };
    private static final List<String> sCommandScopeList = Arrays.asList(sCommandScopeArray);

    private final CommandObserver commandObserver = new CommandObserver() {

        @Override
        public void onCall(String name, String data) {
            // This filter also runs when the call comes from handleCommand(JSONObject), so an
            // unlisted wrapped command is logged by that caller and then goes no further.
            if (sCommandScopeList.contains(name)) {
                AILog.i(TAG, "receive command: " + name + " data: " + data);
                handleCommand(name, data);
            }
        }
    };

    /**
     * Volatile lets the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private volatile static VioDuiCommandSkillProcessor instance;

    private final VioDui dui;

    private VioDuiCommandSkillProcessor() {
        dui = VioDui.getVioDui();
    }

    public static VioDuiCommandSkillProcessor getInstance() {
        if (instance == null) {
            synchronized (VioDuiCommandSkillProcessor.class) {
                if (instance == null) {
                    instance = new VioDuiCommandSkillProcessor();
                }
            }
        }
        return instance;
    }

    /**
     * {"command":{"api":"command://pause.play","param":{"payload":{"content":{"detail":"$ctx.app.detail"},"bar":{"class":"android.media.session.action.PAUSE"},"commons":{"rid":"$context.rid"},"source":{"class":"android.os.action.PAUSE"}}}}}*
     */
    private JSONObject getCommandJSONObject(JSONObject jsonObject) {
        return JsonUtil.getJSONObject(jsonObject, COMMAND_OBJ_KEY);
    }

    private String getRealCommandStr(JSONObject commandJSONObject) {
        String commandStr = null;
        String api = commandJSONObject.optString(COMMAND_API_KEY);
        if (!TextUtils.isEmpty(api)) {
            if (api.startsWith("command://")) {
                commandStr = api.replaceAll("command://", "");
            }
        }
        return commandStr;
    }

    /**
     * True only when the object holds a command wrapper whose api names a whitelisted command; a
     * null command string yields false because the list holds no null.
     */
    public boolean isNeedHandle(JSONObject jsonObject) {

        JSONObject commandJSONObject = getCommandJSONObject(jsonObject);

        if (commandJSONObject != null) {

            String commandStr = getRealCommandStr(commandJSONObject);

            return sCommandScopeList.contains(commandStr);
        }
        return false;
    }

    public void handleCommand(JSONObject jsonObject) {
        JSONObject commandJSONObject = getCommandJSONObject(jsonObject);

        if (commandJSONObject != null) {
            String commandStr = getRealCommandStr(commandJSONObject);

            // param is passed on as a string, so onCall receives the same (name, data) shape the
            // observer gets directly.
            String param = JsonUtil.getJSONObjectStr(commandJSONObject, COMMAND_PARAM_KEY);

            AILog.i(TAG, "tryHandleCommand, realCommand = " + commandStr + " paramStr  = " + param);

            if (!TextUtils.isEmpty(commandStr)) {
                commandObserver.onCall(commandStr, param);
            }
        }
    }

    public void handleCommand(String name, String data) {

        // device.skill takes this branch only when the NLU mode is "commd"; in any other mode it
        // falls to the generic branch and is forwarded with its raw data.
        if ("device.skill".equals(name) && "commd".equals(dui.getNluMode())) {
            // Stays true until resetCommandReceiveState, which lets callers check whether a
            // device.skill command arrived since the last reset.
            isHaveCommand = true;
            String dataStr = VioDuiDialogManager.taskConvertor(data);
            AILog.i(TAG, "handleCommand after convert: " + name + " data: " + dataStr);
            if (!TextUtils.isEmpty(dataStr) && dui.getAIListener() != null) {
                dui.getAIListener().onNluSuccess(dataStr);
            }

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("key", "nluskill");
                // The dialog record prefers the converted text and falls back to the raw data when
                // conversion gives an empty or null string.
                if (!TextUtils.isEmpty(dataStr)) {
                    jsonObject.put("data", dataStr);
                } else {
                    jsonObject.put("data", data);
                }
                jsonObject.put("time", System.currentTimeMillis());
                VioDui.addDialogs(jsonObject);
                VioDuiStatisticsUtil.getInstance().addDialogs("nluskill", !TextUtils.isEmpty(dataStr)?dataStr:data);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("DUI.Core.Wakeup.SetMinorWord".equals(name)){
            try {
                // A non-JSON payload throws here and the exception is only printed, so nothing
                // reaches the listener; a payload with a different intentName is ignored too, and
                // this branch never writes a dialog record.
                JSONObject jsonObject = new JSONObject(data);
                if("起昵称".equals(jsonObject.optString("intentName"))){
                    String nickName = jsonObject.optString("name");
                    VioAI.addMinorWakeupWord(
                            nickName,
                            jsonObject.optString("pinyin"),
                            jsonObject.optString("threshold")
                    );
                    // Rewrites the payload: intentName and task get the fixed value and name moves
                    // to word, so {"intentName":…,"name":"n","pinyin":"p"} is forwarded with
                    // "word":"n" and no name key.
                    jsonObject.remove("intentName");
                    jsonObject.put("intentName","设置唤醒词");
                    jsonObject.put("task","设置唤醒词");
                    jsonObject.remove("name");
                    jsonObject.put("word",nickName);
                    AILog.i(TAG, "handleCommand after handle: " + name + " data: " + jsonObject.toString());
                    if (dui.getAIListener() != null) {
                        dui.getAIListener().onNluSuccess(jsonObject.toString());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            if (dui.getAIListener() != null) {
                String dataStr = VioDuiDialogManager.taskConvertor(data);
                Vlog.d(TAG, "handleCommand after convert: " + name + " data: " + dataStr);
                // The listener receives the command name together with the untouched data.
                dui.getAIListener().onNluSuccess(name, data);
                Vlog.d(TAG, "dui.getAIListener().onNluSuccess(command, data) ");
            }

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("key", "nluskill");
                jsonObject.put("data", data);
                jsonObject.put("time", System.currentTimeMillis());
                VioDui.addDialogs(jsonObject);
                VioDuiStatisticsUtil.getInstance().addDialogs("nluskill",data);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    public boolean isHaveCommand() {
        return isHaveCommand;
    }

    public void resetCommandReceiveState() {
        isHaveCommand = false;
    }
}
