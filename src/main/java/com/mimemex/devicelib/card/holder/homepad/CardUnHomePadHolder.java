/*
 * Inflates card_un_pad as a plain card with no widgets, so only the base class fills it in: the
 * title, the model icon, the offline label and the style-based foreground and background.
 */
package com.mimemex.devicelib.card.holder.homepad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mimemex.devicelib.R;
import com.mimemex.devicelib.builder.inter.TagViewInterface;

/**
 * 未知卡片界面，基础信息集合
 */
public class CardUnHomePadHolder extends BaseCardHomePadHolder {

    public CardUnHomePadHolder() {
    }

    private int getLayoutId() {
        return R.layout.card_un_pad;
    }

    @Override
    public View getRealView(Context context, ViewGroup parent, TagViewInterface.IMoreOperaListener iMoreOperaListener) {
        return LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
    }
}
