/*
 * Shared base for device cards. getView inflates the subclass layout, finds the common header
 * views (title, offline label, device icon, power icon and more-operations row), then hands the
 * view to the subclass's getViewInit, which fills cardWidgets. initView fills the header from an
 * AbstractDevice and passes the DeviceProp to every widget in cardWidgets. initView reads the
 * views and the context that getView stored, so getView must run first on the same holder.
 * Subclasses share state through the package-visible fields.
 */
package com.mimemex.devicelib.card.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.devicelib.R;
import com.mimemex.devicelib.bean.DeviceCard;
import com.mimemex.devicelib.bean.DeviceProp;
import com.mimemex.devicelib.builder.DeviceType;
import com.mimemex.devicelib.builder.inter.TagViewInterface;
import com.mimemex.devicelib.card.inter.ICardHolder;
import com.mimemex.devicelib.card.inter.ICardWidget;
import com.mimemex.devicelib.data.DeviceTypeData;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.devicelib.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCardHolder implements ICardHolder {
    /**
     * Holds the concrete subclass's simple name, so log lines written from Card3Holder carry that
     * name.
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * Filled by each subclass's getViewInit; initView later passes the same prop to each entry in
     * insertion order.
     */
    List<ICardWidget> cardWidgets;
    TextView tvMore;
    TextView tvTitle;
    TextView tvOffLine;
    ImageView ivIcon;
    ImageView ivPower;
    View tvMoreOpera, llMoreOpera;
    DeviceCard mDeviceCard;
    AbstractDevice mDevice;
    Context mContext;
    /**
     * Stored in getView so the click lambdas set up later in initView can reach it; a null
     * listener makes those clicks do nothing.
     */
    TagViewInterface.IMoreOperaListener moreOperaListener;

    public BaseCardHolder(DeviceCard deviceCard) {
        mDeviceCard = deviceCard;
        cardWidgets = new ArrayList<>();
    }

    protected abstract int getLayoutId();

    /**
     * Called at the end of getView, after mContext and the header views are set, so
     * implementations may use both.
     */
    protected abstract void getViewInit(View view, TagViewInterface.IMoreOperaListener moreOperaListener);

    @Override
    public View getView(Context context, ViewGroup parent, TagViewInterface.IMoreOperaListener moreOperaListener) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        tvMoreOpera = view.findViewById(R.id.tv_more_opera);
        llMoreOpera = view.findViewById(R.id.ll_more_opera);
        tvMore = view.findViewById(R.id.tv_more);
        tvTitle = view.findViewById(R.id.tv_title);
        tvOffLine = view.findViewById(R.id.tv_offline);
        ivIcon = view.findViewById(R.id.iv_device_icon);
        ivPower = view.findViewById(R.id.iv_power);
        this.moreOperaListener = moreOperaListener;
        getViewInit(view, moreOperaListener);
        return view;
    }

    /**
     * Used only for devices whose manufacturer is "virtual". When DeviceCentre reports no login,
     * the row shows the login prompt and its click asks the listener to log in. Once logged in,
     * the row is hidden.
     */
    private void showLoginMoreOpera() {
        if (!DeviceCentre.getInstance().isLogin()) {
            tvMore.setText(R.string.login_more_opera);
            llMoreOpera.setVisibility(View.VISIBLE);
            tvMoreOpera.setOnClickListener(v -> {
                if (moreOperaListener != null) {
                    moreOperaListener.goLogin();
                }
            });
        } else {
            llMoreOpera.setVisibility(View.GONE);
        }
    }

    /**
     * Always shows the row; the click passes along the device most recently given to initView.
     */
    private void showMoreOpera() {
        tvMore.setText(R.string.more_opera);
        llMoreOpera.setVisibility(View.VISIBLE);
        tvMoreOpera.setOnClickListener(v -> {
            if (moreOperaListener != null) {
                moreOperaListener.moreOpera(mDevice);
            }
        });
    }

    /**
     * Turns the number of extras sharing the title line into a pixel cap: 1 means both the power
     * icon and the offline label, 2 means one of them, 3 means neither. VIOFACE builds use
     * dp_380/430/480 and others use dp_150/190/230. Any other type gives 0, and the float
     * dimension is truncated to an int.
     */
    private int getMaxWidth(int type) {
        float maxWidth = 0;
        if (Constants.mDeviceType == DeviceType.VIOFACE) {
            if (type == 1) { // with icon_power and offline
                maxWidth = mContext.getResources().getDimension(R.dimen.dp_380);
            } else if (type == 2) { // with icon_power or offline
                maxWidth = mContext.getResources().getDimension(R.dimen.dp_430);
            } else if (type == 3) {
                maxWidth = mContext.getResources().getDimension(R.dimen.dp_480);
            }
        } else {
            if (type == 1) { // with icon_power and offline
                maxWidth = mContext.getResources().getDimension(R.dimen.dp_150);
            } else if (type == 2) { // with icon_power or offline
                maxWidth = mContext.getResources().getDimension(R.dimen.dp_190);
            } else if (type == 3) {
                maxWidth = mContext.getResources().getDimension(R.dimen.dp_230);
            }
        }
        return (int) maxWidth;
    }

    @Override
    public void initView(AbstractDevice abstractDevice, DeviceProp p) {
        mDevice = abstractDevice;

        // The literal comes first, so a null manufacturer falls through to the other branches
        // instead of throwing.
        if ("virtual".equals(abstractDevice.getDevice().getManufacturer())) {
            showLoginMoreOpera();
        } else if (Constants.mDeviceType == DeviceType.PHONE) {
            showMoreOpera();
        } else {
            llMoreOpera.setVisibility(View.GONE);
        }

        tvTitle.setText(abstractDevice.getName());
        // The power icon's visibility picks the cap, so a subclass must set it in getViewInit
        // before this runs. For example, offline with the power icon shown takes type 1, the
        // narrowest cap.
        if (abstractDevice.isOnline()) {
            tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
            tvOffLine.setVisibility(View.GONE);
            if (ivPower.getVisibility() == View.VISIBLE) {
                tvTitle.setMaxWidth(getMaxWidth(2));
            } else {
                tvTitle.setMaxWidth(getMaxWidth(3));
            }
        } else {
            tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.gray_offline));
            tvOffLine.setVisibility(View.VISIBLE);
            if (ivPower.getVisibility() == View.VISIBLE) {
                tvTitle.setMaxWidth(getMaxWidth(1));
            } else {
                tvTitle.setMaxWidth(getMaxWidth(2));
            }
        }
        // Both the placeholder and the error image are the default icon, so the slot is filled
        // while loading and when no model icon loads.
        Glide.with(mContext).load(DeviceTypeData.getDeviceIcon(abstractDevice.getDeviceModel())).apply(new
                RequestOptions().placeholder(R.mipmap.icon_device_default).error(R.mipmap.icon_device_default)).
                into
                        (ivIcon);

        for (ICardWidget widget : cardWidgets) {
            widget.setProp(abstractDevice, p);
        }
    }
}
