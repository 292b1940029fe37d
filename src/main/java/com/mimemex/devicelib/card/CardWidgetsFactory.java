/*
 * Builds the widget for one card item by first resolving the item's props from the DeviceCard and
 * then switching on the card type to pick a widget class. Type 100 reads several props, while
 * every other type reads exactly one. Only the text types 7 and 8 receive the isProgressSetting
 * flag.
 */
package com.mimemex.devicelib.card;

import android.content.Context;

import com.mimemex.devicelib.bean.DeviceCard;
import com.mimemex.devicelib.card.inter.ICardWidget;
import com.mimemex.devicelib.card.widget.ButtonProgressButtonWidget;
import com.mimemex.devicelib.card.widget.GearWidget;
import com.mimemex.devicelib.card.widget.ModeWidget;
import com.mimemex.devicelib.card.widget.SeekBar101Widget;
import com.mimemex.devicelib.card.widget.SeekBarWidget;
import com.mimemex.devicelib.card.widget.SwitchWidget;
import com.mimemex.devicelib.card.widget.Text7Widget;
import com.mimemex.devicelib.card.widget.Text8Widget;
import com.mimemex.devicelib.card.widget.TextType100Widget;

import java.util.ArrayList;
import java.util.List;

public class CardWidgetsFactory {

    /**
     * Shortcut that passes isProgressSetting as false.
     */
    public static ICardWidget createWidget(Context context, DeviceCard.Cards.CardItems item,  DeviceCard deviceCard) {
        return createWidget(context, item, deviceCard, false);
    }

    public static ICardWidget createWidget(Context context, DeviceCard.Cards.CardItems item,  DeviceCard deviceCard,
                                           boolean isProgressSetting) {
        int type = item.getCardType();
        ICardWidget widget = null;
        List<DeviceCard.Props> propsList;
        DeviceCard.Props props = null;
        if (type == 100) {
            propsList = new ArrayList<>();
            //多Props数据
            for (DeviceCard.Props prop : deviceCard.getProps()) {
                // Keeps the DeviceCard's order, not the order of prop_keys; for example, prop_keys
                // [b, a] checked against props a, b, c gives [a, b].
                if (item.getProp_keys().contains(prop.getProp_key())) {
                    propsList.add(prop);
                }
            }
        } else {
            //单props数据
            for (DeviceCard.Props prop : deviceCard.getProps()) {
                // The loop does not stop at a match, so if several props share the key, the last
                // one wins.
                if (prop.getProp_key().equals(item.getProp_key())) {
                    props = prop;
                }
            }
            if (props == null) {
                // This throws for any type other than 100, including types the switch does not
                // handle, so a missing key fails before the type is ever checked.
                throw new RuntimeException("unfound props--->" + item.getProp_key());
            }
            propsList = null;
        }
        switch (type) {
            case 1:
            case 2:
                widget = new SwitchWidget(context, item, props);
                break;
            case 3:
                widget = new ModeWidget(context, item, props);
                break;
            case 4:
                widget = new ButtonProgressButtonWidget(context, item, props);
                break;
            case 5:
                widget = new SeekBarWidget(context, item, props);
                break;
            case 12:
                widget = new GearWidget(context, item, props);
                break;
            case 101:
                widget = new SeekBar101Widget(context, item, props);
                break;
            case 100:
                // props is still null on this path, so the widget gets its data only through
                // propsList.
                widget = new TextType100Widget(context, item, props, propsList);
                break;
            case 7:
                widget = new Text7Widget(context, item, props, isProgressSetting);
                break;
            case 8:
                widget = new Text8Widget(context, item, props, isProgressSetting);
                break;
        }
        return widget;
    }
}
