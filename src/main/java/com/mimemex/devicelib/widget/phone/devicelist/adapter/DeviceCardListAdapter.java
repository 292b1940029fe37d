/*
 * Device card list adapter that sends each item class to its own binder and answers queries about
 * the items it holds. setItems stores the list and recounts device cards. The other queries read
 * getItems() each time they are called.
 */
package com.mimemex.devicelib.widget.phone.devicelist.adapter;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.devicelib.bean.DeviceItemData;
import com.mimemex.devicelib.bean.UserDeviceAd;
import com.mimemex.devicelib.widget.phone.devicelist.bean.NewDeviceWrap;
import com.mimemex.devicelib.widget.phone.devicelist.binder.DeviceAdItemViewBinder;
import com.mimemex.devicelib.widget.phone.devicelist.binder.DeviceItemViewBinder;
import com.mimemex.devicelib.widget.phone.devicelist.binder.NewDeviceItemViewBinder;
import com.mimemex.devicelib.widget.phone.devicelist.interfaces.DeviceCardClickListener;
import com.mimemex.devicelib.widget.phone.devicelist.view.RvTouchHelper;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class DeviceCardListAdapter extends MultiTypeAdapter {
    private static final String TAG = "DeviceCardListAdapter";
    /**
     * Number of DeviceItemData entries in the last list passed to setItems; it stays 0 until
     * setItems is first called.
     */
    private int deviceSize = 0;

    public DeviceCardListAdapter(RvTouchHelper dragger, DeviceCardClickListener deviceCardClickListener) {
        register(NewDeviceWrap.class, new NewDeviceItemViewBinder(deviceCardClickListener));
        register(DeviceItemData.class, new DeviceItemViewBinder(dragger, deviceCardClickListener));
        register(UserDeviceAd.class, new DeviceAdItemViewBinder(deviceCardClickListener));
    }

    /**
     * Returns the devices of selected DeviceItemData entries in list order; ads and new-device
     * entries are skipped.
     */
    public List<AbstractDevice> getEditDevices() {
        List<AbstractDevice> editList = new ArrayList<>();
        List<?> list = getItems();
        for (int i = 0; i < list.size(); i++) {
            Object item = list.get(i);
            if (item instanceof DeviceItemData && ((DeviceItemData) item).isSelect()) {
                editList.add(((DeviceItemData) item).getAbstractDevice());
            }
        }
        return editList;
    }

    /**
     * True only when a NewDeviceWrap sits at position 0; one at any other position is not
     * reported.
     */
    public boolean isHasNewDeviceItem() {
        return getItems().size() > 0 && getItems().get(0) instanceof NewDeviceWrap;
    }

    @Override
    public void setItems(List<?> items) {
        super.setItems(items);
        deviceSize = 0;
        for (Object i : items) {
            if (i instanceof DeviceItemData) {
                deviceSize += 1;
            }
        }
    }

    public int getAllDeviceSize() {
        return deviceSize;
    }
}
