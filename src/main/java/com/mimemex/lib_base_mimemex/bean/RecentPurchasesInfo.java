package com.mimemex.lib_base_mimemex.bean;

/**
 * 最近购买（可添加）的设备
 */
public class RecentPurchasesInfo {

    public static class ResultBean {
        private String name;
        private String model;
        private String imgUrl;
        /**
         * 下单时间，如 2023-05-01T10:00:00
         */
        private String orderTime;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }
    }
}
