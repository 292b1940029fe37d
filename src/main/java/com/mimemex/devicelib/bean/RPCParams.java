/*
 * Builds the JSON body of a device RPC call from a method name, a device id (did), a request id
 * and a parameter list. toJson sends the params as given, apart from turning whole-number Doubles
 * into ints. toSpecGetJson turns "siid.piid" strings into property objects, and toSpecSetJson
 * parses each param as a JSON property object with a value. Each converter replaces the params
 * field with its converted list, serializes this object through VGsonUtils, then drops the
 * isObjectParams key from the result so that flag never reaches the output.
 */
package com.mimemex.devicelib.bean;

import com.mimemex.devicelib.utils.VGsonUtils;
import com.mimemex.devicelib.utils.VLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RPCParams {
    private String method;
    private String did;
    /**
     * The request id starts at 1 unless setId is called.
     */
    private int id = 1;
    private List params;
    /**
     * Only the Operation constructor sets this flag. Every other constructor leaves it false, so
     * toSpecSetJson keeps params as an array for them.
     */
    private boolean isObjectParams = false;


    class SpecParam {
        private String did;
        private int siid;
        private int piid;
        private Object value;
    }

    public RPCParams(DeviceCard.Cards.CardItems.Operation operation, String did,List params) {
        this.method = operation.getMethod();
        this.did = did;
        this.params = params;
        this.isObjectParams = operation.isObjectParam();
    }

    public RPCParams(String method, String did, List params) {
        this.method = method;
        this.did = did;
        this.params = params;
    }

    public RPCParams(String method, String did, Object... params) {
        this.method = method;
        this.did = did;
        // Arrays.asList gives a fixed-size list; the converters assign a new list rather than
        // altering this one.
        this.params = Arrays.asList(params);
    }

    public RPCParams(String did, List params) {
        this.did = did;
        this.params = params;
    }

    public RPCParams(List params) {
        this.params = params;
    }

    public boolean isObjectParams() {
        return isObjectParams;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List getParams() {
        return params;
    }

    public void setParams(List params) {
        this.params = params;
    }

    public String toJson() {
        // Only the first element decides. If it is a whole-number Double such as 1.0, every
        // whole-number Double is sent as an int; every other element is kept as it is.
        if (!params.isEmpty()&& params.get(0) instanceof Double && (params.get(0) + "").endsWith(".0")) {
            List list=new ArrayList<Integer>();
            for (Object o:params){
                if(o instanceof Double && String.valueOf(o).endsWith(".0")){
                    list.add(((Double) o).intValue());
                }else {
                    list.add(o);
                }
            }
            params=list;
        }
        try {
            JSONObject jsonObject = new JSONObject(VGsonUtils.toJson(this));
            jsonObject.remove("isObjectParams");
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The empty string is returned only when the serialized text cannot be parsed back into a
        // JSONObject.
        return "";
    }

    public String toSpecGetJson() {
        if (!params.isEmpty()) {
            List list=new ArrayList<SpecParam>();
            for (Object o:params){
                // For example, "2.1" gives siid 2 and piid 1. Strings such as "2" or "2.1.3" split
                // into other than two parts and are skipped, while a non-numeric part such as
                // "a.b" makes parseInt throw NumberFormatException.
                String[] vals = String.valueOf(o).split("\\.");
                if(vals.length!=2) continue;
                SpecParam specParam=new SpecParam();
                specParam.did=did;
                specParam.siid=Integer.parseInt(vals[0]);
                specParam.piid=Integer.parseInt(vals[1]);
                list.add(specParam);
            }
            params = list;
        }
        try {
            JSONObject jsonObject = new JSONObject(VGsonUtils.toJson(this));
            jsonObject.remove("isObjectParams");
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String toSpecSetJson() {
        if (!params.isEmpty()) {
            List list=new ArrayList<SpecParam>();
            for (Object o:params){
                VLog.d("test",String.valueOf(o));
                // Each element's string form must be JSON for a SpecParam (siid, piid, value). Any
                // did it carries is overwritten with this request's did.
                SpecParam specParam=VGsonUtils.fromJson(String.valueOf(o),SpecParam.class);
                specParam.did=did;
                // A value read as a Double such as 1.0 becomes the int 1, while 0.5 stays a
                // Double.
                if(specParam.value instanceof Double && String.valueOf(specParam.value).endsWith(".0")){
                    specParam.value=((Double)specParam.value).intValue();
                }
                list.add(specParam);
            }
            params = list;
        }
        try {
            JSONObject jsonObject = new JSONObject(VGsonUtils.toJson(this));
            jsonObject.remove("isObjectParams");
            // object-style calls send the first param as a bare object instead of an array
            if(isObjectParams&&!params.isEmpty()){
                JSONArray jsonArray = jsonObject.getJSONArray("params");
                jsonObject.put("params", jsonArray.getJSONObject(0));
            }
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }


    @Override
    public String toString() {
        return "RPCParams{" +
                "method='" + method + '\'' +
                ", did='" + did + '\'' +
                ", id=" + id +
                ", params=" + params +
                '}';
    }
}
