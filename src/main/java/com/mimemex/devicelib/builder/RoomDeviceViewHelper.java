/*
 * Public entry point for a room-device view. Builder collects the view, device type and listeners,
 * and build creates a controller, applies them, and starts loading data. The helper then forwards
 * editing and teardown calls to that controller.
 */
package com.mimemex.devicelib.builder;

import com.mimemex.devicelib.builder.inter.TagViewInterface;
import com.mimemex.devicelib.widget.IMimemexRoomDeviceView;

public class RoomDeviceViewHelper {
    private final RoomDeviceViewControler mController;


    /**
     * Call this when the view goes away so DeviceCentre stops delivering to this controller.
     */
    public void onDestory() {
        mController.onDestory();
    }


    public void finishEdit() {
        mController.finishEdit();
    }

    public void editAll(boolean select) {
        mController.editAll(select);
    }

    public static class Builder {
        /**
         * Created in the Builder constructor and changed in place by each setter, so building
         * twice applies the same values to two separate controllers.
         */
        RoomDeviceViewControler.ViewParam params;

        /**
         * view
         * @param view view
         * @return builder
         */
        public Builder setView(IMimemexRoomDeviceView view) {
            this.params.view = view;
            return this;
        }

        /**
         * 设备类型
         * @param mDeviceType 设备类型
         * @return builder
         */
        public Builder setDeviceType(DeviceType mDeviceType) {
            this.params.deviceType = mDeviceType;
            return this;
        }

        /**
         * 设备监听
         * @param listener 监听
         * @return builder
         */
        public Builder setMoreOperaListener(TagViewInterface.IMoreOperaListener listener) {
            this.params.moreOperaListener = listener;
            return this;
        }

        /**
         * 房间监听
         * @param listener 监听
         * @return builder
         */
        public Builder setRoomListener(TagViewInterface.IRoomListener listener) {
            this.params.roomListener = listener;
            return this;
        }


        /**
         * Order matters: params are applied before initView so the view and listeners exist when
         * wiring, and refreshDevices runs after initView so the callback is registered before the
         * remote refresh.
         */
        public RoomDeviceViewHelper build() {
            RoomDeviceViewHelper helper = new RoomDeviceViewHelper();
            this.params.apply(helper.mController);
            helper.mController.initView();
            helper.mController.refreshDevices();
            if (this.params.deviceType == DeviceType.PHONE) {
                helper.mController.initFeature();
            }
            return helper;
        }

        public Builder() {
            params = new RoomDeviceViewControler.ViewParam();
        }
    }

    /**
     * Private, so helpers come only from Builder.build, each with a new controller.
     */
    private RoomDeviceViewHelper() {
        mController = new RoomDeviceViewControler();
    }


}
