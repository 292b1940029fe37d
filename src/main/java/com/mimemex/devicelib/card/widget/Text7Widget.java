/*
 * Shows a single device property as a formatted number with name and unit labels, recolored by
 * value ranges and open to override by status rules. setProp takes the value either from the prop
 * through the card's Props or, when the card carries JS code, by running that code on the prop
 * map. It then formats the value, applies any matching range color, lets matching extra statuses
 * replace the text, and finally dims the value when the device is offline. The name and unit
 * labels are set once in the constructor and change only when an extra status matches.
 */
package com.mimemex.devicelib.card.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.devicelib.R;
import com.mimemex.devicelib.bean.DeviceCard;
import com.mimemex.devicelib.bean.DeviceProp;
import com.mimemex.devicelib.builder.DeviceType;
import com.mimemex.devicelib.card.utils.LanguageTextUtils;
import com.mimemex.devicelib.card.utils.ParamsUtils;
import com.mimemex.devicelib.card.utils.PropUtils;
import com.mimemex.devicelib.manager.JSExecuteManager;
import com.mimemex.devicelib.utils.Constants;

import org.json.JSONObject;

public class Text7Widget extends BaseCardWidget {
    private TextView tvValue;
    private TextView tvProp;
    private TextView tvUnit;
    private TextView tvUnitLeft;
    
    @Override
    public void setProp(AbstractDevice mDevice, DeviceProp prop) {
        // Only the value gets a placeholder here, and its alpha and the labels keep whatever the
        // previous call left.
        if (prop == null || prop.getPropMap() == null) {
            PropUtils.setEmptyText(tvValue);
            return;
        }

        String value;
        if (TextUtils.isEmpty(mCardItems.getJscode())) {
            value = prop.getPropStrByProps(mProps);
        } else {
            value = JSExecuteManager.getInstance().executeJavaScript(mCardItems.getJscode(), new JSONObject(prop.getPropMap()));
        }
        // A null value leaves the previous text on screen.
        if (value == null)
            return;
        // For renmelio.waterpuri models the value "10000" is shown as a fixed string instead of a
        // number.
        if (mDevice.getDeviceModel().startsWith("renmelio.waterpuri") && "10000".equals(value)) {
            tvValue.setText(R.string.wait_for_use_water);
            tvValue.setTextColor(ContextCompat.getColor(getView().getContext(), Constants.mDeviceType == DeviceType.HOMEPAD ? R.color.white : R.color.text_black));
        } else {
            // Formatting uses the raw string with the Props' ratio and format. The range check
            // below also uses the raw value, not the formatted one.
            tvValue.setText(ParamsUtils.parseValueFormat(value, mProps.getRatio(), mProps.getFormat()));
            if (mProps.getProp_extra() != null && mProps.getProp_extra().size() > 0) {
                try {
                    // A non-numeric value throws here and skips all range colors, so the previous
                    // color stays. Ranges include both ends and are checked in order, so the last
                    // match wins: with 0–50 red and 30–100 green, a value of 35 turns green.
                    float num = Float.parseFloat(value);
                    for (DeviceCard.Props.PropExtra extra : mProps.getProp_extra()) {
                        if (extra.getParam_range() != null && !TextUtils.isEmpty(extra.getText_color())) {
                            if (extra.getParam_range().getMax() >= num && extra.getParam_range().getMin() <= num)
                                tvValue.setTextColor(Color.parseColor(extra.getText_color()));
                        }
                    }
                }catch (NumberFormatException ignore){
                }
            }
            // Each status whose key's prop string equals its value overrides the text, and also
            // the name and unit when those are given. When several statuses match, the last one in
            // the list wins.
            if (mCardItems.getExtra_status() != null) {
                for (DeviceCard.Cards.CardItems.ExtraStatus extraStatus : mCardItems.getExtra_status()) {
                    String prop_value = prop.getPropStr(PropUtils.getPropKey(extraStatus.getKey()));
                    if (extraStatus.getValue().equals(prop_value)) {
                        tvValue.setText(extraStatus.getProp_value());
                        if (extraStatus.getProp_name() != null)
                            tvProp.setText(LanguageTextUtils.getText(extraStatus.getProp_name()));
                        if (extraStatus.getProp_unit() != null) {
                            tvUnit.setText(extraStatus.getProp_unit());
                            tvUnitLeft.setText(extraStatus.getProp_unit());
                        }
                    }
                }
            }
        }
        // Runs for every non-null value, including the waterpuri case.
        if (prop.isOnline())
            tvValue.setAlpha(1f);
        else
            tvValue.setAlpha(Constants.ALPHA_OFFLINE);
    }

    @Override
    int getLayoutId() {
        return Constants.mDeviceType == DeviceType.HOMEPAD ? R.layout.item_card_props_pad2 : R.layout.item_card_props;
    }

    public Text7Widget(Context context, DeviceCard.Cards.CardItems cardItems, DeviceCard.Props props, boolean isAlignRight) {
        super(context, cardItems, props);
        tvValue = mView.findViewById(R.id.tv_value);

        tvProp = mView.findViewById(R.id.tv_prop);
        tvProp.setText(LanguageTextUtils.getText(props.getProp_name()));

        tvUnit = mView.findViewById(R.id.tv_unit);
        tvUnit.setText(props.getProp_unit());

        tvUnitLeft = mView.findViewById(R.id.tv_unit_left);
        tvUnitLeft.setText(props.getProp_unit());
        // INVISIBLE keeps the left unit's width reserved when the widget is right-aligned, while
        // GONE removes it from the layout.
        tvUnitLeft.setVisibility(isAlignRight ? View.INVISIBLE : View.GONE);
    }
}
