package cn.com.mimemex.ailib.viodui.spi;

import android.text.TextUtils;

import cn.com.mimemex.ailib.util.AILog;
import cn.com.mimemex.ailib.util.JsonUtil;
import cn.com.mimemex.ailib.viodui.VioDui;

import com.quavador.dui.dds.DDS;
import com.quavador.dui.dsk.duiwidget.NativeApiObserver;
import com.quavador.dui.dsk.duiwidget.TextWidget;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * VioDui Application NativeApi process
 * <p>
 * nativeapi本地技能处理器
 */

public class VioDuiNativeApiProcessor {

    private static final String TAG = VioDuiNativeApiProcessor.class.getSimpleName();

    private static final String COMMAND_OBJ_KEY = "nativeapi";
    private static final String COMMAND_PARAM_KEY = "param";
    private static final String COMMAND_API_KEY = "api";


    /**
     * isNeedHandle accepts exactly these names, while handleQuery acts only on alarm.set, so
     * query_battery passes the check but triggers no callback here.
     */
    private static final String[] sNativeApiScopeArray = {
            "alarm.set",
            "query_battery"
    };
    private static final List<String> sNativeApiScopeList = Arrays.asList(sNativeApiScopeArray);

    private final NativeApiObserver nativeApiObserver = new NativeApiObserver() {
        @Override
        public void onQuery(String apiName, String apiData) {
            // No whitelist check happens here; handleQuery makes its own name test.
            AILog.i(TAG, "receive command: " + apiName + " data: " + apiData);
            handleQuery(apiName, apiData);
        }
    };

    private volatile static VioDuiNativeApiProcessor instance;

    private final VioDui dui;

    private VioDuiNativeApiProcessor() {
        dui = VioDui.getVioDui();
    }

    public static VioDuiNativeApiProcessor getInstance() {
        if (instance == null) {
            synchronized (VioDuiNativeApiProcessor.class) {
                if (instance == null) {
                    instance = new VioDuiNativeApiProcessor();
                }
            }
        }
        return instance;
    }

    /**
     * {"nativeapi":{"api":"native://alarm.set","param":{...}}}
     */
    private JSONObject getCommandJSONObject(JSONObject jsonObject) {
        return JsonUtil.getJSONObject(jsonObject, COMMAND_OBJ_KEY);
    }

    private String getRealCommandStr(JSONObject commandJSONObject) {
        String commandStr = null;
        String api = commandJSONObject.optString(COMMAND_API_KEY);
        if (!TextUtils.isEmpty(api)) {
            if (api.startsWith("native://")) {
                commandStr = api.replaceAll("native://", "");
            }
        }
        return commandStr;
    }

    public boolean isNeedHandle(JSONObject jsonObject) {

        JSONObject commandJSONObject = getCommandJSONObject(jsonObject);

        if (commandJSONObject != null) {

            String commandStr = getRealCommandStr(commandJSONObject);

            return sNativeApiScopeList.contains(commandStr);
        }
        return false;
    }

    public void handleCommand(JSONObject jsonObject) {
        JSONObject commandJSONObject = getCommandJSONObject(jsonObject);

        if (commandJSONObject != null) {
            String commandStr = getRealCommandStr(commandJSONObject);

            String param = JsonUtil.getJSONObjectStr(commandJSONObject, COMMAND_PARAM_KEY);

            AILog.i(TAG, "tryHandleNativeApi, nativeApi = " + commandStr + " paramStr  = " + param);

            // An empty or null name stops here, so onQuery only ever sees a stripped api name.
            if (!TextUtils.isEmpty(commandStr)) {
                nativeApiObserver.onQuery(commandStr, param);
            }
        }
    }

    private void handleQuery(String apiName, String apiData) {
        // With no registered listener nothing happens, not even the agent feedback.
        if ("alarm.set".equals(apiName) && dui.getAIListener() != null) {
            // The listener first gets the name and data together, then either the data alone, or
            // an error carrying the name when the data is empty or null.
            dui.getAIListener().onNluSuccess(apiName, apiData);
            if (!TextUtils.isEmpty(apiData)) {
                dui.getAIListener().onNluSuccess(apiData);
            } else {
                dui.getAIListener().onNluError(apiName);
            }
            // Reports an empty text widget to the DDS agent as the result for this API name.
            DDS.getInstance().getAgent().feedbackNativeApiResult(apiName, new TextWidget().setText(""));
        }
    }

}
