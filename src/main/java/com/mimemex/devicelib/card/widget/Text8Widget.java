/*
 * Shows a device property as a localized description picked from the Props' extra entries instead
 * of as a number. setProp gets the raw value from the prop, or from the card's JS code run on the
 * prop map, and looks up the extra entry for that value. It shows the entry's description and
 * color, lets matching extra statuses override the text, and then dims the value when the device
 * is offline.
 */
package com.mimemex.devicelib.card.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.devicelib.R;
import com.mimemex.devicelib.bean.DeviceCard;
import com.mimemex.devicelib.bean.DeviceProp;
import com.mimemex.devicelib.builder.DeviceType;
import com.mimemex.devicelib.card.utils.LanguageTextUtils;
import com.mimemex.devicelib.card.utils.PropUtils;
import com.mimemex.devicelib.manager.JSExecuteManager;
import com.mimemex.devicelib.utils.Constants;

import org.json.JSONObject;

public class Text8Widget extends BaseCardWidget {
    private TextView tvValue;
    private TextView tvProp;
    private TextView tvUnit;
    private TextView tvUnitLeft;
    
    @Override
    public void setProp(AbstractDevice mDevice, DeviceProp prop) {
        // With no prop map only the value gets a placeholder, and its alpha stays as it was.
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
        if (value == null)
            return;
        // If no extra entry matches, the method returns and leaves the previous description, color
        // and alpha in place.
        DeviceCard.Props.PropExtra propExtra = PropUtils.getPropExtraInPropsByProp(value, mProps);
        if (propExtra == null)
            return;
        tvValue.setText(LanguageTextUtils.getText(propExtra.getDesc()));
        // When the entry has no color, the previous text color stays.
        if (!TextUtils.isEmpty(propExtra.getText_color())) {
            tvValue.setTextColor(Color.parseColor(propExtra.getText_color()));
        }

        if (mCardItems.getExtra_status() != null) {
            for (DeviceCard.Cards.CardItems.ExtraStatus extraStatus : mCardItems.getExtra_status()) {
                String prop_value = prop.getPropStr(PropUtils.getPropKey(extraStatus.getKey()));
                // equals is called on the status value, so each status needs a non-null value.
                // Later matches overwrite earlier ones.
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

        if (prop.isOnline())
            tvValue.setAlpha(1f);
        else
            tvValue.setAlpha(Constants.ALPHA_OFFLINE);
    }

    @Override
    int getLayoutId() {
        // Uses the item_card_props_pad layout on HOMEPAD, where Text7Widget uses
        // item_card_props_pad2.
        return Constants.mDeviceType == DeviceType.HOMEPAD ? R.layout.item_card_props_pad : R.layout.item_card_props;
    }

    public Text8Widget(Context context, DeviceCard.Cards.CardItems cardItems, DeviceCard.Props props, boolean isAlignRight) {
        super(context, cardItems, props);
        tvValue = mView.findViewById(R.id.tv_value);

        tvProp = mView.findViewById(R.id.tv_prop);
        tvProp.setText(LanguageTextUtils.getText(props.getProp_name()));

        tvUnit = mView.findViewById(R.id.tv_unit);
        tvUnit.setText(props.getProp_unit());

        tvUnitLeft = mView.findViewById(R.id.tv_unit_left);
        tvUnitLeft.setText(props.getProp_unit());
        // INVISIBLE reserves the left unit's space when the widget is right-aligned, while GONE
        // drops it.
        tvUnitLeft.setVisibility(isAlignRight ? View.INVISIBLE : View.GONE);
    }
}
