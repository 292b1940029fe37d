package com.mimemex.viomidevice.model.bean;

import java.io.Serializable;

/**
 * A page of aggregated push messages.
 */
public class MessagePageEntity implements Serializable {
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /** The page. */
    public static class Result implements Serializable {
        private java.util.List<Object> list;
        private int total;

        public java.util.List<Object> getList() {
            return list;
        }

        public void setList(java.util.List<Object> list) {
            this.list = list;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

    }

}
