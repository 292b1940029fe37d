/*
 * Lists several device properties side by side in a horizontal RecyclerView, one row per Props
 * entry, all read from one shared DeviceProp. setProp only stores the prop and refreshes the whole
 * list. Each bind then reads currProp to fill in the name, the value with its unit, and the
 * offline dimming. The constructor also schedules one extra refresh 100 ms later on the main
 * thread.
 */
package com.mimemex.devicelib.card.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mai.baseadapterlib.BaseRecyclerViewAdapter;
import com.mai.baseadapterlib.BaseViewHolderImpl;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.devicelib.R;
import com.mimemex.devicelib.bean.DeviceCard;
import com.mimemex.devicelib.bean.DeviceProp;
import com.mimemex.devicelib.builder.DeviceType;
import com.mimemex.devicelib.card.utils.LanguageTextUtils;
import com.mimemex.devicelib.card.utils.PropUtils;
import com.mimemex.devicelib.utils.Constants;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class TextType100Widget extends BaseCardWidget {
    private RecyclerView rvMode;
    private BaseRecyclerViewAdapter<DeviceCard.Props> mAdapter;
    /**
     * Latest prop passed to setProp. Every row reads it at bind time, and null means no data has
     * arrived yet.
     */
    private DeviceProp currProp;

    @Override
    public void setProp(AbstractDevice device, DeviceProp prop) {
        this.currProp = prop;
        // mAdapter is set only after super() returns in the constructor, so a call made before
        // then just stores the prop.
        if (mAdapter == null)
            return;
        // Refreshes every row because all rows share currProp.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    int getLayoutId() {
        return R.layout.item_card_card_3;
    }

    @SuppressLint("CheckResult")
    public TextType100Widget(Context context, DeviceCard.Cards.CardItems cardItems, DeviceCard.Props props, List<DeviceCard.Props> propsList) {
        super(context, cardItems, props);
        rvMode = mView.findViewById(R.id.rv_mode);
        rvMode.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        mAdapter = new BaseRecyclerViewAdapter<DeviceCard.Props>(propsList) {

            @Override
            protected int bindLayoutId(int type) {
                return Constants.mDeviceType == DeviceType.HOMEPAD ? R.layout.item_card_card_100_pad : R.layout.item_card_card_100;
            }

            @Override
            protected void initView(DeviceCard.Props model, BaseViewHolderImpl holder) {
                if (Constants.mDeviceType != DeviceType.HOMEPAD) {
                    // On layouts other than HOMEPAD, the divider's visibility depends on whether
                    // this row is the last one in propsList.
                    holder.setVisibility(R.id.divider, View.GONE, holder.getPosition() != propsList.size() - 1);
                }
                TextView tvName = (TextView) holder.findViewById(R.id.tv_name);
                TextView tvValue = (TextView) holder.findViewById(R.id.tv_value);
                tvName.setText(LanguageTextUtils.getText(model.getProp_name()));
                // No prop yet, so the value shows a placeholder and the name turns grey, with
                // alpha left unchanged.
                if (currProp == null) {
                    PropUtils.setEmptyText(tvValue);
                    tvName.setTextColor(ContextCompat.getColor(context, Constants.mDeviceType == DeviceType.HOMEPAD ? R.color.white_60_transparent : R.color.gray_offline));
                } else {
                    // A null result means this Props has no value to show, so the placeholder is
                    // used.
                    String value = currProp.getPropForWaterpurifier(model);
                    if (value == null) {
                        PropUtils.setEmptyText(tvValue);
                    } else {
                        // The unit is appended with no space, so value 80 with unit % shows as
                        // 80%. A null unit adds nothing.
                        tvValue.setText(value + (model.getProp_unit() == null ? "" : model.getProp_unit()));
                    }
                    tvName.setTextColor(ContextCompat.getColor(context, Constants.mDeviceType == DeviceType.HOMEPAD ? R.color.white_60_transparent : R.color.text_black));
                    // Name and value dim together when the device is offline.
                    if (currProp.isOnline()) {
                        tvValue.setAlpha(1f);
                        tvName.setAlpha(1f);
                    } else {
                        tvValue.setAlpha(Constants.ALPHA_OFFLINE);
                        tvName.setAlpha(Constants.ALPHA_OFFLINE);
                    }
                }
            }
        };
        rvMode.setAdapter(mAdapter);
        // A one-shot refresh 100 ms after construction, delivered on the main thread. The returned
        // Disposable is not kept, which is why CheckResult is suppressed, and errors are only
        // printed.
        Observable.timer(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (mAdapter == null)
                        return;
                    mAdapter.notifyDataSetChanged();
                }, Throwable::printStackTrace);
    }
}
