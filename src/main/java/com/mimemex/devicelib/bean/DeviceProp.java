/*
 * Holds a device's property values as a string map plus a status code. One of several init methods
 * fills them from a different result shape: a positional RPC list matched to a key list, spec
 * entries keyed "siid.piid", a plain map with an "onLine" entry, or a fixed-index water-purifier
 * list. Every init that gets past its null checks builds a new map, except addProps, which merges
 * into the existing one. code starts at -1 and isOnline is true only for 0, so an object that was
 * never initialised reads as offline.
 */
package com.mimemex.devicelib.bean;

import android.text.TextUtils;

import com.mimemex.devicelib.card.utils.PropUtils;
import com.mimemex.devicelib.utils.VLog;
import com.mimemex.vlog.Vlog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceProp {
    private final String TAG = getClass().getSimpleName();

    Map<String, String> propMap;
    private int code = -1;

    public DeviceProp() {

    }

    public DeviceProp(int code, Map<String, String> propMap) {
        this.code = code;
        this.propMap = propMap;
    }

    public Map<String, String> getPropMap() {
        return propMap;
    }

    public void setPropMap(Map<String, String> propMap) {
        this.propMap = propMap;
    }

    /**
     * Pairs getProps.get(i), as a string key, with the i-th result entry. The result list must be
     * at least as long as getProps and hold strings, or get or the cast throws. The code is stored
     * even when the result list is null, and the previous map then stays in place.
     */
    public void initProps(RPCResult result, List<Object> getProps) {
        if (result == null) {
            return;
        }
        code = result.getCode();
        if (result.getResult() == null || getProps == null) {
            return;
        }
        propMap = new HashMap<String, String>();
        int size = getProps.size();
        for (int i = 0; i < size; i++) {
            propMap.put(String.valueOf(getProps.get(i)), (String) result.getResult().get(i));
        }
    }

    /**
     * Keys each entry as siid + "." + piid, so siid 2 with piid 1 gives "2.1".
     */
    public void initSpecProps(RPCResultSpec result) {
        if (result == null) {
            return;
        }
        code = result.getCode();
        if (result.getResult() == null) {
            return;
        }
        propMap = new HashMap<String, String>();
        int size = result.getResult().size();
        for (int i = 0; i < size; i++) {
            propMap.put(result.getResult().get(i).siid + "." + result.getResult().get(i).piid, result.getResult().get(i).value);
        }
    }

    /**
     * Same pairing as initProps, but existing entries survive, and only keys named in getProps are
     * overwritten.
     */
    public void addProps(RPCResult result, List<?> getProps) {
        if (result == null) {
            return;
        }
        code = result.getCode();
        if (result.getResult() == null || getProps == null) {
            return;
        }
        if(propMap == null)
            propMap = new HashMap<String, String>();
        int size = getProps.size();
        for (int i = 0; i < size; i++) {
            propMap.put(String.valueOf(getProps.get(i)), (String) result.getResult().get(i));
        }
    }

    /**
     * An "onLine" value of "0" sets code to -1, and any other number sets it to 0. A missing or
     * non-numeric entry makes Integer.parseInt throw. Requested keys absent from result are stored
     * with null values.
     */
    public void initMimemexProps(Map<String, String> result, List<Object> getProps) {
        if (result == null) {
            return;
        }
        Vlog.d(TAG, "initMimemexProps--->" + result);
        code = Integer.parseInt(result.get("onLine")) == 0 ? -1 : 0;
        if (getProps == null) {
            return;
        }
        propMap = new HashMap<String, String>();
        int size = getProps.size();
        for (int i = 0; i < size; i++) {
            String value = String.valueOf(getProps.get(i));
            propMap.put(value, result.get(value));
        }
    }

    /**
     * code starts at 0 and becomes -1 if any entry's code is not 100, so one failed property marks
     * the whole device offline.
     */
    public void initMimemexViotProps(List<Spec> result) {
        if (result == null) {
            return;
        }
        propMap = new HashMap<String, String>();
        code = 0;
        int size = result.size();
        for (int i = 0; i < size; i++) {
            if (result.get(i).getCode() != 100)
                code = -1;
            propMap.put(result.get(i).siid + "." + result.get(i).piid, result.get(i).value);
        }
    }

    /**
     * Returns null both when the map is unset and when the key is absent.
     */
    public String getPropStr(String prop) {
        if (propMap == null) {
            return null;
        }
        return propMap.get(prop);
    }

    public String getPropStrByProps(DeviceCard.Props props) {
        if (propMap == null) {
            return null;
        }
        return propMap.get(PropUtils.getPropKey(props.getProp_key()));
    }

    /**
     * prop_key must hold two comma-separated keys, the first for the total and the second for the
     * used amount. The result is the remaining percentage, rounded: a total of 365 with 73 used
     * gives round(29200 / 365f) = "80". It returns "" when either value is empty or the total is
     * 0, and non-numeric values make parseInt throw.
     */
    public String getPropForWaterpurifier(DeviceCard.Props props) {
        if (propMap == null) {
            return "";
        }
        String[] keys = props.getProp_key().split(",");
        VLog.d(TAG, "keys--->" + props.getProp_key() + "   " + propMap.toString());
        String  key1 = PropUtils.getPropKey(keys[0]);
        String  key2 = PropUtils.getPropKey(keys[1]);
        String key1Value = propMap.get(key1);
        String key2Value = propMap.get(key2);
        if (TextUtils.isEmpty(key1Value) || TextUtils.isEmpty(key2Value)) {
            return "";
        }
        int max = Integer.parseInt(key1Value);
        int current = Integer.parseInt(key2Value);
        return max == 0? "": ""+Math.round((float) ((max - current) * 100) / max);
    }

    /**
     * The list must hold at least 18 entries, or get throws IndexOutOfBoundsException; only its
     * odd indices are copied, each into a named key.
     */
    public void initVCX5MiWaterProp(RPCResult result) {
        if (result == null) {
            return;
        }
        code = result.getCode();
        List<String> list = result.getResult();
        if (list == null) {
            return;
        }

        propMap = new HashMap<String, String>();
        propMap.put("f1_totaltime", String.valueOf(list.get(11)));
        propMap.put("f1_usedtime", String.valueOf(list.get(3)));
        propMap.put("f2_totaltime", String.valueOf(list.get(13)));
        propMap.put("f2_usedtime", String.valueOf(list.get(5)));
        propMap.put("f3_totaltime", String.valueOf(list.get(15)));
        propMap.put("f3_usedtime", String.valueOf(list.get(7)));
        propMap.put("f4_totaltime", String.valueOf(list.get(17)));
        propMap.put("f4_usedtime", String.valueOf(list.get(9)));
        propMap.put("tds_out", String.valueOf(list.get(1)));
    }

    /**
     * Needs at least 14 entries and sets no f2_* keys, so lookups of those keys return null.
     */
    public void initSXWaterProp(RPCResult result) {
        if (result == null) {
            return;
        }
        code = result.getCode();
        List<String> list = result.getResult();
        if (list == null) {
            return;
        }

        propMap = new HashMap<String, String>();
        propMap.put("f1_totaltime", String.valueOf(list.get(9)));
        propMap.put("f1_usedtime", String.valueOf(list.get(3)));
        propMap.put("f3_totaltime", String.valueOf(list.get(11)));
        propMap.put("f3_usedtime", String.valueOf(list.get(5)));
        propMap.put("f4_totaltime", String.valueOf(list.get(13)));
        propMap.put("f4_usedtime", String.valueOf(list.get(7)));

        propMap.put("tds_out", String.valueOf(list.get(1)));

    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Only code 0 counts as online; the initial -1 and any other code read as offline.
     */
    public boolean isOnline() {
        return this.code == 0 ? true : false;
    }

    @Override
    public String toString() {
        return "DeviceProp{" +
                "code=" + code +
                ", propMap=" + propMap +
                '}';
    }
}
