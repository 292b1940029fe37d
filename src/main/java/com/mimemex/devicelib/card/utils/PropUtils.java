/*
 * Helpers that read card values out of a DeviceProp: they strip key prefixes, find the operation
 * or extra whose declared value equals the current one, and decide whether an operation is blocked
 * by its disable rules.
 */
package com.mimemex.devicelib.card.utils;

import android.text.TextUtils;
import android.widget.TextView;

import com.mimemex.devicelib.bean.DeviceCard;
import com.mimemex.devicelib.bean.DeviceProp;
import com.mimemex.devicelib.manager.JSExecuteManager;
import com.mimemex.devicelib.utils.VLog;

import java.util.List;

import org.json.JSONObject;

public class PropUtils {
    final static String TAG = "PropUtils";

    /**
     * 去除前缀，获取 设备属性key
     *
     * @param keyWithPrefix
     * @return
     */
    public static String getPropKey(String keyWithPrefix) {
        // Removes every occurrence, not just a leading one, so "prop.power" becomes "power".
        return keyWithPrefix.replace("prop.", "")
                .replace("event.", "")
                .replace("spec.", "");
    }

    public static void setEmptyText(TextView tv) {
        tv.setText("-");
    }

    /**
     * 根据prop的值 获取 operation
     *
     * @param cardItems
     * @return
     */
    public static DeviceCard.Cards.CardItems.Operation getOperaInCardItemByProp(DeviceProp prop, DeviceCard.Cards.CardItems cardItems) {
        String currValue;
        VLog.e(TAG, "prop_key-->" + cardItems.getProp_key());
        // Without jscode the value is read directly by key; otherwise the script runs over all
        // properties as a JSON object and its result is used.
        if (TextUtils.isEmpty(cardItems.getJscode())) {
            currValue = prop.getPropStr(getPropKey(cardItems.getProp_key()));
        } else {
            currValue = JSExecuteManager.getInstance().executeJavaScript(cardItems.getJscode(), new JSONObject(prop.getPropMap()));
        }
        List<DeviceCard.Cards.CardItems.Operation> operationList = cardItems.getOperation();
        // The first operation whose prop_value equals the current value wins; null when none
        // matches.
        for (DeviceCard.Cards.CardItems.Operation operation : operationList) {
            if (operation.getProp_value().equals(currValue)) {
                return operation;
            }
        }
        return null;
    }

    public static DeviceCard.Props.PropExtra getPropExtraInPropsByProp(String currValue, DeviceCard.Props props) {
        List<DeviceCard.Props.PropExtra> PropExtraList = props.getProp_extra();
        // Same first-match rule as for operations, comparing each extra's value with currValue.
        for (DeviceCard.Props.PropExtra propExtra : PropExtraList) {
            if (propExtra.getValue().equals(currValue)) {
                return propExtra;
            }
        }
        return null;
    }

    /**
     * 获取当前按钮是否可点击
     *
     * @param prop
     * @param operation
     * @return
     */
    public static boolean isEnable(DeviceProp prop, DeviceCard.Cards.CardItems.Operation operation) {
        // No operation means nothing to block, so the control counts as enabled.
        if (null == operation)
            return true;
        List<DeviceCard.Cards.CardItems.Operation.DisableStatus> parm = operation.getDisable_status();
        if (parm != null) {
            for (DeviceCard.Cards.CardItems.Operation.DisableStatus disable_status : parm) {
                String status_key = disable_status.getKey();
                String prop_value = prop.getPropStr(getPropKey(status_key));
                // Any single matching rule disables: e.g. a rule with key "prop.mode" and value 2
                // blocks when the mode property reads "2".
                if (String.valueOf(disable_status.getValue()).equals(prop_value)) {
                    return false;
                }
            }
        }
        return true;
    }
}
