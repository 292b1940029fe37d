/*
 * Turns JSON response strings from the device and mall HTTP APIs into ints, strings, lists or
 * model objects, using org.json to walk the tree and Gson only for DeviceAddInfo entries. Every
 * parser is a stateless static method. Each one catches org.json parse errors, logs them and
 * returns a fallback that differs per method: -1, -99, null, an empty or partly filled list, or a
 * VmallResponseMsg holding code -99 and desc "data error". Several responses nest their payload
 * under a "mobBaseRes" object that carries code, desc and result.
 */
package com.mimemex.viomidevice.api.http;

import com.google.gson.Gson;
import com.mimemex.iot.data.entity.DeviceAddInfo;
import com.mimemex.viomidevice.model.bean.ModelPluginInfo;
import com.mimemex.viomidevice.model.httpresult.GatewayBindResult;
import com.mimemex.viomidevice.model.httpresult.VmallResponseMsg;
import com.mimemex.viomidevice.model.httpresult.TalletroDeviceInfo;
import com.mimemex.vlog.Vlog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpParser {

    private static final String TAG = "HttpParser";

    /**
     * The fallback code and description that the Vmall parsers put into VmallResponseMsg when the
     * response cannot be read. getOldManCareSetResult also returns the code on a parse error.
     */
    private static final int  RESPONSE_CODE_JSON_EXCEPTION_CODE = -99;
    private static final String RESPONSE_CODE_JSON_EXCEPTION_STRING = "data error";

    public static final int RESULT_CODE_SUCCESS = 100;


    /**
     * Maps the response in three ways. Code 1 returns 1. Code 0 returns data.on_push, so
     * {"code":0,"data":{"on_push":0}} gives 0. Any other code, a missing key or unparsable text
     * gives -1.
     */
    public static int getOldManCareEnable(String json){
        try {
            JSONObject object = new JSONObject(json);
            int code = object.getInt("code");
            if(code == 1){
                return 1;
            }
            if(code == 0){
                JSONObject result = object.getJSONObject("data");
                return result.getInt("on_push");
            }
        } catch (JSONException e) {
            Vlog.e(TAG, "getOldManCareEnable fail! msg=" + e.getMessage());
        }
        return -1;
    }

    /**
     * Returns the top-level code exactly as the server sent it, so callers compare it themselves.
     * It returns -99 only when the text is not JSON or has no integer "code".
     */
    public static int getOldManCareSetResult(String json){
        try {
            JSONObject object = new JSONObject(json);
            int code = object.getInt("code");
            return code;
        } catch (JSONException e) {
            Vlog.e(TAG, "getOldManCareSetResult fail! msg=" + e.getMessage());
        }
        return RESPONSE_CODE_JSON_EXCEPTION_CODE;
    }


    /**
     * Reads only the top-level "accessUrl" string and returns null when it is missing or the text
     * is not a JSON object.
     */
    public static String parserChangeNikename(String json){
        String accessUrl = null;
        try {
            JSONObject jsonobject = new JSONObject(json);
            accessUrl = jsonobject.getString("accessUrl");
        } catch (JSONException e) {
            Vlog.e(TAG, "parserChangeNikename fail! msg=" + e.getMessage());
        }
        return accessUrl;
    }


    /**
     * The list is raw, so each element is added as the type JSONArray.get returns it, with no
     * conversion to Integer. Only the array constructor can throw here, so a bad input yields an
     * empty list.
     */
    public static ArrayList<Integer> parserImagesId(String json){
        ArrayList result = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for(int i = 0 ; i < array.length() ; i++ ){
                result.add(array.get(i));
            }
        } catch (JSONException e) {
            Vlog.e(TAG, "parserChangeNikename fail! msg=" + e.getMessage());
        }
        return result;
    }


    /**
     * Only the first element of the "data" array is read. An empty array makes getJSONObject(0)
     * throw, so the method returns null. Any other failure also returns null, through the second
     * catch, while a successful parse returns early.
     */
    public static ModelPluginInfo parserModelPluginUpgradeInfo(String json){
        ModelPluginInfo info = new ModelPluginInfo();
        try {
            JSONObject jsonobject = new JSONObject(json);
            JSONArray array = jsonobject.getJSONArray("data");
            JSONObject object = array.getJSONObject(0);
            info.url = object.getString("url");
            info.upgradeDescription = object.getString("detail");
            info.platformVersionCode = object.getInt("code");
            // min_api_level is read as a string, not an int, so a numeric value in the JSON
            // becomes its text form.
            info.minAppVersion = object.getString("min_api_level");
            return info;
        } catch (JSONException e) {
            Vlog.e(TAG, "parserMpdelPluginUpgradeInfo fail! msg=" + e.getMessage());
        }catch (Exception e){
            Vlog.e(TAG, "parserMpdelPluginUpgradeInfo fail! msg=" + e.getMessage());
        }
        return null;
    }

    public static List<DeviceAddInfo> parserDeviceAddInfo(String json){
        // Null input returns null, while malformed input returns the list built so far. Callers
        // therefore need both a null check and an emptiness check.
        if(json == null){
            return null;
        }
        List<DeviceAddInfo> deviceAddInfos = new ArrayList<DeviceAddInfo>();
        try {
            JSONObject response = new JSONObject(json);
            JSONObject mobBaseRes = response.getJSONObject("mobBaseRes");
            JSONArray array = mobBaseRes.getJSONArray("result");
            for(int i = 0; i < array.length(); i++){
                JSONObject object = array.getJSONObject(i);
                Gson gson=new Gson();
                // Each element of mobBaseRes.result is turned back into text and mapped by Gson
                // onto DeviceAddInfo's fields. Gson errors are not JSONException, so they are not
                // caught here.
                DeviceAddInfo info = gson.fromJson(object.toString(),DeviceAddInfo.class);
                deviceAddInfos.add(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Vlog.e(TAG, "parserDeviceAddInfo error!msg=" + e.getMessage());
        }
        return deviceAddInfos;
    }

    public static GatewayBindResult parserGatewayBindResult(String json){
        try {
            GatewayBindResult result = new GatewayBindResult();
            JSONObject object = new JSONObject(json);
            // resultCode is required, and a missing one sends the method to the catch and returns
            // null. requestId and resultDesc use optString, which gives an empty string when the
            // key is absent.
            result.requestId = object.optString("requestId");
            result.resultCode = object.getString("resultCode");
            result.resultDesc = object.optString("resultDesc");
            return result;
        }catch (JSONException e){
            e.printStackTrace();
            Vlog.e(TAG, "parserGatewayBindResult error!msg=" + e.getMessage());
        }
        return null;
    }

    public static List<TalletroDeviceInfo> parserTalletroDeviceJsonReponse(String json){
        List<TalletroDeviceInfo> list = new ArrayList<TalletroDeviceInfo>();
        try{
            JSONArray array = new JSONArray(json);
            for(int i = 0; i < array.length(); i++){
                // The inner try isolates each element. A device missing any required key is logged
                // with its index and skipped, while the remaining devices are still parsed.
                try{
                JSONObject object = array.getJSONObject(i);
                String type = object.getString("type");
                TalletroDeviceInfo entity = new TalletroDeviceInfo();
                entity.type = type;
                entity.devID = object.getString("did");
                entity.gwID = object.getString("gwId");
                entity.devName = object.getString("deviceName");
                entity.mode = object.getInt("mode");
                // channel is the only optional key. When it is absent, entity.channel keeps
                // whatever default TalletroDeviceInfo gives it.
                if(object.has("channel")){
                    entity.channel = object.getString("channel");
                }
                entity.model = object.getString("model");
                entity.battery = object.getString("battery");
                entity.deviceState = object.getString("deviceState");
                entity.alarmState = object.getString("alarmState");
                // The raw JSON of the element is kept beside the parsed fields so callers can read
                // keys this parser ignores.
                entity.json = object.toString();
                list.add(entity);
                }catch (JSONException e){
                    Vlog.e(TAG, "parserTalletroDeviceJsonReponse skip device " + i + ", msg=" + e.getMessage());
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return list;
    }

    public static VmallResponseMsg parserVmallReponse(String response){
        VmallResponseMsg vmallResponseMsg = new VmallResponseMsg();
        try {
            JSONObject response_json = new JSONObject(response);
            JSONObject mobBaseRes = response_json.getJSONObject("mobBaseRes");
            vmallResponseMsg.code = mobBaseRes.getInt("code");
            vmallResponseMsg.desc = mobBaseRes.getString("desc");

        } catch (Exception e) {
            Vlog.e(TAG, "parserVmallReponse fail! msg=" + e.getMessage());
            vmallResponseMsg.code = RESPONSE_CODE_JSON_EXCEPTION_CODE;
            vmallResponseMsg.desc = RESPONSE_CODE_JSON_EXCEPTION_STRING;
        }
        return vmallResponseMsg;
    }

    public static VmallResponseMsg parserVmallJsonObjectReponse(String response){
        VmallResponseMsg vmallResponseMsg = new VmallResponseMsg();
        try {
            JSONObject response_json = new JSONObject(response);
            JSONObject mobBaseRes = response_json.getJSONObject("mobBaseRes");
            vmallResponseMsg.code = mobBaseRes.getInt("code");
            vmallResponseMsg.desc = mobBaseRes.getString("desc");
            // optJSONObject returns null both when result is absent and when it is not an object.
            // For example, a result of [1,2] leaves jsonObject null while code and desc are still
            // filled.
            JSONObject result = mobBaseRes.optJSONObject("result");
            if(result != null){
                vmallResponseMsg.jsonObject = result.toString();
            }else {
                vmallResponseMsg.jsonObject = null;
            }
        } catch (Exception e) {
            Vlog.e(TAG, "parserVmallReponse fail! msg=" + e.getMessage());
            vmallResponseMsg.code = RESPONSE_CODE_JSON_EXCEPTION_CODE;
            vmallResponseMsg.desc = RESPONSE_CODE_JSON_EXCEPTION_STRING;
        }
        return vmallResponseMsg;
    }

    public static VmallResponseMsg parserVmallJsonArrayReponse(String response){
        VmallResponseMsg vmallResponseMsg = new VmallResponseMsg();
        try {
            JSONObject response_json = new JSONObject(response);
            JSONObject mobBaseRes = response_json.getJSONObject("mobBaseRes");
            vmallResponseMsg.code = mobBaseRes.getInt("code");
            vmallResponseMsg.desc = mobBaseRes.getString("desc");
            // The same pattern as the object variant, but only an array result is kept. Its text
            // goes into the same jsonObject field, and an object or missing result leaves it null.
            JSONArray result = mobBaseRes.optJSONArray("result");
            if(result != null){
                vmallResponseMsg.jsonObject = result.toString();
            }else {
                vmallResponseMsg.jsonObject = null;
            }
        } catch (Exception e) {
            Vlog.e(TAG, "parserVmallJsonArrayReponse fail! msg=" + e.getMessage());
            vmallResponseMsg.code = RESPONSE_CODE_JSON_EXCEPTION_CODE;
            vmallResponseMsg.desc = RESPONSE_CODE_JSON_EXCEPTION_STRING;
        }
        return vmallResponseMsg;
    }
}
