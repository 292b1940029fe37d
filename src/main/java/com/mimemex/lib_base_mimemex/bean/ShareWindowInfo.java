package com.mimemex.lib_base_mimemex.bean;

import java.util.List;

/**
 * 分享家庭引导弹框信息
 */
public class ShareWindowInfo {

    public static class ResultBean {
        /**
         * 1:需要展示
         */
        private int state;
        private List<FirstBoundDevicesBean> firstBoundDevices;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public List<FirstBoundDevicesBean> getFirstBoundDevices() {
            return firstBoundDevices;
        }

        public void setFirstBoundDevices(List<FirstBoundDevicesBean> firstBoundDevices) {
            this.firstBoundDevices = firstBoundDevices;
        }

        public static class FirstBoundDevicesBean {
            private String model;

            public String getModel() {
                return model;
            }

            public void setModel(String model) {
                this.model = model;
            }
        }
    }
}
