/*
 * Chooses the card holder that renders a device, based on the card configuration registered for
 * its model. Constants.mDeviceType decides at each branch whether the HOMEPAD variant or the phone
 * variant is built. One specific camera model without configuration gets a camera holder and is
 * forced online, and any other model without configuration gets an unconfigured holder. Configured
 * models are dispatched on their layout type. Every path assigns a holder, so the result is never
 * null.
 */
package com.mimemex.devicelib.card;

import com.blankj.utilcode.util.GsonUtils;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.devicelib.bean.DeviceCard;
import com.mimemex.devicelib.builder.DeviceType;
import com.mimemex.devicelib.builder.inter.TagViewInterface;
import com.mimemex.devicelib.card.holder.Card024Holder;
import com.mimemex.devicelib.card.holder.Card1Holder;
import com.mimemex.devicelib.card.holder.Card3Holder;
import com.mimemex.devicelib.card.holder.Card5Holder;
import com.mimemex.devicelib.card.holder.CardCameraHolder;
import com.mimemex.devicelib.card.holder.CardUnHolder;
import com.mimemex.devicelib.card.holder.homepad.Card024HomePadHolder;
import com.mimemex.devicelib.card.holder.homepad.Card1HomePadHolder;
import com.mimemex.devicelib.card.holder.homepad.Card3HomePadHolder;
import com.mimemex.devicelib.card.holder.homepad.Card5HomePadHolder;
import com.mimemex.devicelib.card.holder.homepad.CardCameraHomePadHolder;
import com.mimemex.devicelib.card.holder.homepad.CardUnHomePadHolder;
import com.mimemex.devicelib.card.inter.ICardHolder;
import com.mimemex.devicelib.manager.DeviceCardManager;
import com.mimemex.devicelib.utils.Constants;
import com.mimemex.devicelib.utils.VLog;

public class CardHolderFactory {
    /**
     * The listener reaches only the camera holders; configured and unconfigured holders are built
     * without it.
     */
    public static ICardHolder createHolder(AbstractDevice device, TagViewInterface.ICameraListener iCameraListener) {
        ICardHolder holder = null;
        int type;
        DeviceCard deviceCard = DeviceCardManager.getDeviceCard(device.getDeviceModel());
        // This camera check must run before the general null check below, or the camera model
        // would fall through to the unconfigured holder.
        if ("mimemex.hy.camera_hd1".equals(device.getDeviceModel()) && deviceCard == null) {
            // camera without card config is always treated as online
            device.getDevice().setOnline(true);
            if (Constants.mDeviceType == DeviceType.HOMEPAD) {
                return new CardCameraHomePadHolder(iCameraListener);
            } else {
                return new CardCameraHolder(iCameraListener);
            }
        }
        // Without configuration there is nothing to lay out, so the unconfigured holder is built
        // without a DeviceCard.
        if (deviceCard == null) {
            if (Constants.mDeviceType == DeviceType.HOMEPAD) {
                holder = new CardUnHomePadHolder();
            } else {
                holder = new CardUnHolder();
            }
            return holder;
        }
        // Serialises the whole card configuration to JSON for the debug log on every holder
        // creation.
        VLog.d("CardHolderFactory", GsonUtils.toJson(deviceCard));
        // Types 0, 2 and 4 share one holder class. Any other layout_type gets the generic
        // unconfigured holder.
        type = deviceCard.getCards().getLayout_type();
        // For example, layout type 2 on a non-HOMEPAD device yields Card024Holder(deviceCard),
        // while type 6 lands in default and yields a CardUnHolder with no configuration passed.
        switch (type) {
            case 0:
            case 2:
            case 4:
                if (Constants.mDeviceType == DeviceType.HOMEPAD) {
                    holder = new Card024HomePadHolder(deviceCard);
                } else {
                    holder = new Card024Holder(deviceCard);
                }
                break;
            case 1:
                if (Constants.mDeviceType == DeviceType.HOMEPAD) {
                    holder = new Card1HomePadHolder(deviceCard);
                } else {
                    holder = new Card1Holder(deviceCard);
                }
                break;

            case 3:
                if (Constants.mDeviceType == DeviceType.HOMEPAD) {
                    holder = new Card3HomePadHolder(deviceCard);
                } else {
                    holder = new Card3Holder(deviceCard);
                }
                break;

            case 5:
                if (Constants.mDeviceType == DeviceType.HOMEPAD) {
                    holder = new Card5HomePadHolder(deviceCard);
                } else {
                    holder = new Card5Holder(deviceCard);
                }
                break;

            default:
                if (Constants.mDeviceType == DeviceType.HOMEPAD) {
                    holder = new CardUnHomePadHolder();
                } else {
                    holder = new CardUnHolder();
                }
                break;
        }
        return holder;
    }
}
