/*
 * Renders one device card in a multitype RecyclerView list from a DeviceItemData. The card shows
 * the icon, the name, and a status line built from floor, room, offline and running-feature text.
 * Colours depend on whether the device counts as online, and a feature area is chosen by feature
 * key, with a Lottie animation, an operate button, a tip bubble and a countdown. Clicks and long
 * clicks go out through DeviceCardClickListener, and feature actions go through the shared
 * FeatureManager. Partial binds with a Bundle payload refresh only the countdown text. Attach and
 * detach resume or cancel the animation and add or remove the tip's touch listener on
 * RvTouchHelper.
 */
package com.mimemex.devicelib.widget.phone.devicelist.binder;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.devicelib.R;
import com.mimemex.devicelib.bean.DeviceItemData;
import com.mimemex.devicelib.bean.FeatureData;
import com.mimemex.devicelib.builder.DeviceType;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.devicelib.manager.FeatureManager;
import com.mimemex.devicelib.manager.util.DeviceConvertUtil;
import com.mimemex.devicelib.utils.Constants;
import com.mimemex.devicelib.widget.phone.devicelist.interfaces.DeviceCardClickListener;
import com.mimemex.devicelib.widget.phone.devicelist.view.RvTouchHelper;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import me.drakeet.multitype.ItemViewBinder;

public class DeviceItemViewBinder extends ItemViewBinder<DeviceItemData, DeviceItemViewBinder.DeviceHolder> {

    private static final String TAG = "DeviceItemViewBinder";
    /**
     * Optional; when null, no tip touch listeners are registered, re-added or removed, and
     * boundItem is never set.
     */
    private RvTouchHelper rvTouchHelper;
    private DeviceCardClickListener listener;
    /**
     * Taken once from the DeviceCentre singleton when the binder is built, then shared by every
     * bind and click handler.
     */
    private FeatureManager featureManager;

    public DeviceItemViewBinder(RvTouchHelper rvTouchHelper, DeviceCardClickListener listener) {
        this.rvTouchHelper = rvTouchHelper;
        this.featureManager = DeviceCentre.getInstance().getFeatureManager();
        this.listener = listener;
    }

    @Override
    protected DeviceHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflated with attachToRoot false so the RecyclerView attaches the view itself; the
        // layout must contain every id DeviceHolder looks up.
        View view2 = inflater.inflate(R.layout.item_device2, parent, false);
        return new DeviceHolder(view2);
    }

    @Override
    protected void onBindViewHolder(@NonNull DeviceHolder holder, @NonNull DeviceItemData item) {
        AbstractDevice abstractDevice = item.getAbstractDevice();
        // feature may be null, and each later use of it is behind a null check or a flag that can
        // only be set when it was non-null.
        FeatureData.FeatureItem feature = item.getFeature();

        //在设备中间需要间距
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // The margin is rewritten on every bind because a recycled holder keeps the margin of its
        // previous item: 30dp when the item asks for spacing, 4.5dp otherwise, converted to pixels
        // by SizeUtils. The cast needs the parent to give margin-capable layout params.
        if (item.isNeedMargin()) {
            marginLayoutParams.topMargin = SizeUtils.dp2px(30);
        } else {
            marginLayoutParams.topMargin = SizeUtils.dp2px(4.5f);
        }
        holder.itemView.setLayoutParams(marginLayoutParams);

        // The icon source comes from DeviceCentre; the default device icon shows while loading and
        // when loading fails.
        Glide.with(holder.rootView.getContext()).load(DeviceCentre.getInstance().getDeviceIcon(abstractDevice)).apply(new RequestOptions().error(R.mipmap.icon_device_default).placeholder(R.mipmap.icon_device_default)).into(holder.deviceIcon);
        holder.deviceName.setText(abstractDevice.getDevice().getName());

        //房间名称
        String roomNameStr = "";
        // The status line is built up in parts. For example, floor "F2", room "Study", an offline
        // device and a running feature named "Drying" give "F2 Study | <offline text> | Drying".
        // The floor keeps a trailing space, so a floor with no room shown still makes the line
        // non-empty, and later parts get the " | " separator. The extra must hold a String or
        // nothing, or the cast throws.
        String floorName = (String) abstractDevice.getDevice().getExtra().get("floorName");
        if (!TextUtils.isEmpty(floorName)) {
            roomNameStr = roomNameStr + floorName + " ";
        }
        // Shared-only devices show the share label instead of a room; the extra must hold a
        // Boolean or nothing.
        Boolean onlySharedDevice = (Boolean) abstractDevice.getDevice().getExtra().get("onlySharedDevice");
        if (onlySharedDevice != null && onlySharedDevice) {
            // The label is read from whatever activity is on top, so a top activity must exist
            // when binding.
            roomNameStr += ActivityUtils.getTopActivity().getString(R.string.devicelist_editbar_share);
        } else {
            String roomName = "";
            if (abstractDevice.getDevice().getExtra().get("room") != null) {
                // Any non-null room value is turned into text with String.valueOf, whatever its
                // type.
                roomName = String.valueOf(abstractDevice.getDevice().getExtra().get("room"));
            }
            // Empty room names and the one literal room name checked here are left out of the
            // status line.
            if (!TextUtils.isEmpty(roomName) && !"默认房间".equals(roomName))
                roomNameStr += roomName;
        }
        // Offline text is added bare when nothing came before it and after " | " otherwise; the
        // running-state name below follows the same rule.
        if (TextUtils.isEmpty(roomNameStr)) {
            if (!abstractDevice.getDevice().isOnline()) {
                roomNameStr += ActivityUtils.getTopActivity().getString(R.string.offline);
            }
        } else {
            if (!abstractDevice.getDevice().isOnline()) {
                roomNameStr += " | " + ActivityUtils.getTopActivity().getString(R.string.offline);
            }
        }
        if (feature != null){
            if (feature.running()) {
                if (TextUtils.isEmpty(roomNameStr)) {
                    roomNameStr = feature.getFeatureRunningStateName();
                } else {
                    roomNameStr += " | " + feature.getFeatureRunningStateName();
                }
            }
        }
        holder.roomName.setText(roomNameStr);

        //设置设备颜色及透明度
        String[] alwaysOnlineStrRe = DeviceCentre.getInstance().getDeviceManager().alwaysOnlineDevices;
        // For styling and for showing feature controls, a device counts as online if it reports
        // online or its model is in the manager's alwaysOnlineDevices array; a null or empty array
        // adds nothing.
        boolean isOnline = abstractDevice.getDevice().isOnline() || ((alwaysOnlineStrRe != null && alwaysOnlineStrRe.length > 0) && Arrays.asList(alwaysOnlineStrRe).contains(abstractDevice.getDeviceModel()));
        if (isOnline) {
            holder.deviceIcon.setAlpha(1f);
            holder.deviceName.setTextColor(Color.parseColor("#4A4A4A"));
            holder.roomName.setTextColor(Color.parseColor("#999999"));
        } else {
            // Offline styling greys both texts. The icon stays fully opaque only when the
            // manager's isAlwaysOnlineDevice check accepts the device; otherwise it drops to 40%
            // alpha.
            if (DeviceCentre.getInstance().getDeviceManager().isAlwaysOnlineDevice(item.getAbstractDevice())) {
                holder.deviceIcon.setAlpha(1f);
            } else {
                holder.deviceIcon.setAlpha(0.4f);
            }
            holder.deviceName.setTextColor(Color.parseColor("#C8C8C8"));
            holder.roomName.setTextColor(Color.parseColor("#C8C8C8"));
        }

        //默认隐藏
        holder.cardView.setVisibility(View.GONE);
        // The feature views are hidden before every bind because the holder is reused; setAnim
        // then shows only what the current feature needs.
        holder.ivOperate.setVisibility(View.GONE);
        holder.tvTip.setVisibility(View.GONE);
        holder.tvTime.setVisibility(View.GONE);
        boolean showBubble = false;

        //运行状态
        if (feature != null) {
            // The bubble flag is read at bind time and frozen into finalShowBubble for the operate
            // click handler.
            showBubble = feature.isShowBubble();
        }
        // In edit mode setAnim is skipped, so the card, operate button, tip and timer all stay
        // hidden.
        if (!item.isInEdit()) {
            if (isOnline && feature != null) {
                setAnim(item, feature,holder.cardView,holder.lottieView,holder.ivOperate,holder.tvTip,holder.tvTime);
            } else {
                holder.ivOperate.setVisibility(View.GONE);
            }
        }
        // boundItem lets onViewAttachedToWindow re-register the tip listener for the item last
        // bound to this holder.
        if (rvTouchHelper != null) {
            holder.boundItem = item;
            addTipListener(holder, item);
        }

        boolean finalShowBubble = showBubble;
        // Feature key "1003" only shows the FeatureManager tip and skips the on/off callback. For
        // other keys the listener is told first. A bubble that was showing at bind is then
        // dismissed and recorded through setHasTip, and finally FeatureManager.control runs for
        // the item.
        holder.ivOperate.setOnClickListener(v -> {
            if (feature != null && Objects.equals(feature.getFeatureKey(), "1003")) {
                featureManager.showJingshuiTip(item);
                return;
            }
            listener.onOnOffClick(item);
            if (finalShowBubble) {
                // finalShowBubble can only be true when feature was non-null at bind.
                feature.setShowBubble(false);
                featureManager.setHasTip(feature.getFeatureKey(), abstractDevice.getDeviceId());
            }
            if (feature != null) {
                featureManager.control(item, null);
            }
        });

        holder.rootView.setOnClickListener(v -> {
            // In edit mode a tap toggles selection and rebinds just this row at its binding
            // adapter position so the check icon updates. Outside edit mode the tap opens the
            // device through deviceClick.
            if (item.isInEdit()) {
                item.setSelect(!item.isSelect());
                getAdapter().notifyItemChanged(holder.getBindingAdapterPosition());
                listener.onEditDeviceUpdate(item);
            } else {
                listener.deviceClick(abstractDevice);
            }
        });

        //虚拟设备及编辑状态不显示长按
        if ("virtual".equals(abstractDevice.getDevice().getManufacturer()) || item.isInEdit()) {
            // Clearing the listener matters because a recycled view may still carry the long-click
            // handler of an earlier item.
            holder.rootView.setOnLongClickListener(null);
        } else {
            // Returning true consumes the long press, so no ordinary click follows it. The
            // listener gets the item and its current position, then an edit update.
            holder.rootView.setOnLongClickListener(v -> {
                listener.deviceLongClick(item, holder.getBindingAdapterPosition());
                listener.onEditDeviceUpdate(item);
                return true;
            });
        }

        // The new badge is only managed when the device type is PHONE; otherwise newIcon keeps
        // whatever state the layout or an earlier bind left. It shows only when the "isNew" extra
        // is present and true.
        if (Constants.mDeviceType == DeviceType.PHONE) {
            if (abstractDevice.getDevice().getExtra().get("isNew") != null) {
                if ((Boolean) abstractDevice.getDevice().getExtra().get("isNew")) {
                    holder.newIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.newIcon.setVisibility(View.GONE);
                }
            } else {
                holder.newIcon.setVisibility(View.GONE);
            }
        }

        //仅编辑状态下显示
        if (item.isInEdit()) {
            holder.ivCheck.setVisibility(View.VISIBLE);
            // Selected items get the icon_switch_close image and unselected ones get
            // icon_switch_open.
            if (item.isSelect()) {
                holder.ivCheck.setImageResource(R.mipmap.icon_switch_close);
            } else {
                holder.ivCheck.setImageResource(R.mipmap.icon_switch_open);
            }
        } else {
            holder.ivCheck.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onBindViewHolder(DeviceHolder holder, DeviceItemData item, List<Object> payloads) {
        // An empty payload list falls back to the full bind. A non-empty one is treated as a
        // countdown update: only the first payload is read, only if it is a Bundle, and any other
        // payload changes nothing.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, item, payloads);
        } else {
            Object object = payloads.get(0);
            if (object instanceof Bundle) {
                Bundle bundle = (Bundle) object;
                // getLong gives 0 when the key is absent, which clears the text; a positive value
                // such as 90 is formatted by DeviceConvertUtil.secondToMinuteSecond. Visibility of
                // tvTime is not touched here, so it stays as the last full bind left it.
                long remainTime = bundle.getLong("remain_time");
                if (remainTime > 0) {
                    holder.tvTime.setText(DeviceConvertUtil.secondToMinuteSecond(remainTime));
                } else {
                    holder.tvTime.setText("");
                }
            }
        }
    }

    /**
     * Fills the feature area for the feature keys listed below; any other key leaves every view
     * hidden as the caller reset it. Most keys follow one pattern. A running feature shows the
     * card, loads and plays its Lottie file and reports onAnimiShow. needControl shows the operate
     * button with a running or idle icon. A pending bubble shows the tip text and reports
     * onBubbleShow.
     */
    private void setAnim(DeviceItemData item, FeatureData.FeatureItem feature,CardView cardView,LottieAnimationView lottieView,ImageView ivOperate,TextView tvTip,TextView tvTime) {
        switch (feature.getFeatureKey()) {
            case "1006":
                if (feature.running()) {
                    cardView.setVisibility(View.VISIBLE);
                    lottieView.setAnimation(R.raw.lottie_device_anim_linglengshui);
                    lottieView.playAnimation();
                    listener.onAnimiShow(item);
                }
                if (feature.needControl()) {
                    ivOperate.setVisibility(View.VISIBLE);
                    if(feature.running()) {
                        ivOperate.setImageResource(R.mipmap.icon_device_item_linglengshui_ing);
                    } else {
                        ivOperate.setImageResource(R.mipmap.icon_device_item_linglengshui);
                    }
                }
                if (feature.isShowBubble()) {
                    tvTip.setVisibility(View.VISIBLE);
                    tvTip.setText(feature.getFeatureTips());
                    listener.onBubbleShow(item);
                }
                break;
            // This key also shows the remaining time while running, hiding the timer for zero or
            // negative values. Its operate button shows only while the feature is idle.
            case "1002":
                if (feature.running()) {
                    cardView.setVisibility(View.VISIBLE);
                    lottieView.setAnimation(R.raw.lottie_device_anim_jingwei);
                    lottieView.playAnimation();
                    listener.onAnimiShow(item);
                    long remainTime = feature.getRemainTime();
                    if (remainTime > 0) {
                        tvTime.setVisibility(View.VISIBLE);
                        tvTime.setText(DeviceConvertUtil.secondToMinuteSecond(remainTime));
                    } else {
                        tvTime.setVisibility(View.GONE);
                    }
                }
                if (feature.needControl() && !feature.running()) {
                    ivOperate.setVisibility(View.VISIBLE);
                    ivOperate.setImageResource(R.mipmap.icon_device_item_jingwei);
                }
                if (feature.isShowBubble()) {
                    tvTip.setVisibility(View.VISIBLE);
                    tvTip.setText(feature.getFeatureTips());
                    listener.onBubbleShow(item);
                }
                break;
            // Both keys share one animation and one icon pair.
            case "1005":
            case "1004":
                if (feature.running()) {
                    cardView.setVisibility(View.VISIBLE);
                    lottieView.setAnimation(R.raw.lottie_device_anim_zhimuxi);
                    lottieView.playAnimation();
                    listener.onAnimiShow(item);
                }
                if (feature.needControl()) {
                    ivOperate.setVisibility(View.VISIBLE);
                    if(feature.running()) {
                        ivOperate.setImageResource(R.mipmap.icon_device_item_zhimuxi_ing);
                    } else {
                        ivOperate.setImageResource(R.mipmap.icon_device_item_zhimuxi);
                    }
                }
                if (feature.isShowBubble()) {
                    tvTip.setVisibility(View.VISIBLE);
                    tvTip.setText(feature.getFeatureTips());
                    listener.onBubbleShow(item);
                }
                break;
            case "1001":
                if (feature.running()) {
                    cardView.setVisibility(View.VISIBLE);
                    lottieView.setAnimation(R.raw.lottie_device_anim_chuquan);
                    lottieView.playAnimation();
                    listener.onAnimiShow(item);
                }
                if (feature.needControl()) {
                    ivOperate.setVisibility(View.VISIBLE);
                    if(feature.running()) {
                        ivOperate.setImageResource(R.mipmap.icon_device_item_chuquan_ing);
                    } else {
                        ivOperate.setImageResource(R.mipmap.icon_device_item_chuquan);
                    }
                }
                if (feature.isShowBubble()) {
                    tvTip.setVisibility(View.VISIBLE);
                    tvTip.setText(feature.getFeatureTips());
                    listener.onBubbleShow(item);
                }
                break;
            // Here the operate button depends only on running, with no needControl check. The
            // bubble is shown without calling onBubbleShow. Taps on the button and tip for this
            // key go to showJingshuiTip in the handlers above.
            case "1003":
                if (feature.running()) {
                    cardView.setVisibility(View.VISIBLE);
                    lottieView.setAnimation(R.raw.lottie_device_anim_jingshui);
                    lottieView.playAnimation();
                    listener.onAnimiShow(item);
                    if(feature.running()) {
                        ivOperate.setVisibility(View.VISIBLE);
                        ivOperate.setImageResource(R.mipmap.icon_device_item_jingshui_ing);
                    }
                }
                if (feature.isShowBubble()) {
                    tvTip.setVisibility(View.VISIBLE);
                    tvTip.setText(feature.getFeatureTips());
                }
                break;
            case "1008":
                if (feature.running()) {
                    cardView.setVisibility(View.VISIBLE);
                    lottieView.setAnimation(R.raw.lottie_device_anim_quanyuxinfeng);
                    lottieView.playAnimation();
                    listener.onAnimiShow(item);
                }
                if (feature.needControl()) {
                    ivOperate.setVisibility(View.VISIBLE);
                    if(feature.running()) {
                        ivOperate.setImageResource(R.mipmap.icon_device_item_quanyuxinfeng_ing);
                    } else {
                        ivOperate.setImageResource(R.mipmap.icon_device_item_quanyuxinfeng);
                    }
                }
                if (feature.isShowBubble()) {
                    tvTip.setVisibility(View.VISIBLE);
                    tvTip.setText(feature.getFeatureTips());
                    listener.onBubbleShow(item);
                }
                break;
            case "1009":
                if (feature.running()) {
                    cardView.setVisibility(View.VISIBLE);
                    lottieView.setAnimation(R.raw.lottie_device_anim_wuhuajiashi);
                    lottieView.playAnimation();
                    listener.onAnimiShow(item);
                }
                if (feature.needControl()) {
                    ivOperate.setVisibility(View.VISIBLE);
                    if(feature.running()) {
                        ivOperate.setImageResource(R.mipmap.icon_device_item_wuhuajiashi_ing);
                    } else {
                        ivOperate.setImageResource(R.mipmap.icon_device_item_wuhuajiashi);
                    }
                }
                if (feature.isShowBubble()) {
                    tvTip.setVisibility(View.VISIBLE);
                    tvTip.setText(feature.getFeatureTips());
                    listener.onBubbleShow(item);
                }
                break;
            case "1010":
                if (feature.running()) {
                    cardView.setVisibility(View.VISIBLE);
                    lottieView.setAnimation(R.raw.lottie_device_anim_jienengtixing);
                    lottieView.playAnimation();
                    listener.onAnimiShow(item);
                }
                if (feature.needControl()) {
                    ivOperate.setVisibility(View.VISIBLE);
                    if(feature.running()) {
                        ivOperate.setImageResource(R.mipmap.icon_device_item_saving_energy_open);
                    } else {
                        ivOperate.setImageResource(R.mipmap.icon_device_item_saving_energy_close);
                    }
                }
                if (feature.isShowBubble()) {
                    tvTip.setVisibility(View.VISIBLE);
                    tvTip.setText(feature.getFeatureTips());
                    listener.onBubbleShow(item);
                }
                break;
        }
    }

    @Override
    protected void onViewAttachedToWindow(DeviceHolder holder) {
        // The animation is replayed only if the last bind made the card visible; the file set at
        // bind is reused.
        if (holder.cardView.getVisibility() == View.VISIBLE) {
            holder.lottieView.playAnimation();
        }
        // Re-registers the tip listener removed in onViewDetachedFromWindow, for the item kept in
        // boundItem.
        if (rvTouchHelper != null && holder.boundItem != null) {
            addTipListener(holder, holder.boundItem);
        }
    }

    /**
     * Registers a touch callback for the tip view through RvTouchHelper. For key "1003" it shows
     * that feature's tip through FeatureManager. For any other feature it clears the bubble flag
     * and records the feature key and device id with setHasTip.
     */
    private void addTipListener(DeviceHolder holder, DeviceItemData item) {
        FeatureData.FeatureItem feature = item.getFeature();
        AbstractDevice abstractDevice = item.getAbstractDevice();
        rvTouchHelper.addGlobalTouchListener(holder.tvTip, (rect, point) -> {
            if (feature != null && Objects.equals(feature.getFeatureKey(), "1003")) {
                featureManager.showJingshuiTip(item);
                return;
            }
            if (feature != null) {
                feature.setShowBubble(false);
                featureManager.setHasTip(feature.getFeatureKey(), abstractDevice.getDeviceId());
            }
        });
    }

    @Override
    protected void onViewDetachedFromWindow(DeviceHolder holder) {
        // Cancels the animation while the view is off screen; onViewAttachedToWindow starts it
        // again.
        if (holder.cardView.getVisibility() == View.VISIBLE) {
            holder.lottieView.cancelAnimation();
        }
        // The tip touch listener is removed here and added again on bind and on reattach.
        if (rvTouchHelper != null) {
            rvTouchHelper.removeGlobalTouchListener(holder.tvTip);
        }
    }

    /**
     * Caches the views of item_device2 so binds skip repeated lookups; boundItem holds the last
     * item bound when a touch helper is set.
     */
    static class DeviceHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private CardView cardView;
        private LottieAnimationView lottieView;
        private ImageView deviceIcon;
        private TextView deviceName;
        private TextView roomName;
        private ImageView ivOperate;
        private TextView tvTip;
        private TextView tvTime;
        private ImageView ivCheck;
        private TextView newIcon;
        private DeviceItemData boundItem;

        public DeviceHolder(View view) {
            super(view);
            this.rootView = view;
            cardView = view.findViewById(R.id.card_view);
            lottieView = view.findViewById(R.id.lottie_view);
            deviceIcon = view.findViewById(R.id.iv_device_icon);
            deviceName = view.findViewById(R.id.tv_device_name);
            roomName = view.findViewById(R.id.tv_room_name);
            newIcon = view.findViewById(R.id.tv_new);
            ivCheck = view.findViewById(R.id.iv_check);
            ivOperate = view.findViewById(R.id.iv_operate);
            tvTip = view.findViewById(R.id.tv_tip);
            tvTime = view.findViewById(R.id.tv_time);
        }
    }
}
