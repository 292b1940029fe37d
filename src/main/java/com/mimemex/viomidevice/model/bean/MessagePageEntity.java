/*
 * Wraps one page of message items under a result object: the outer class only holds Result, which
 * carries the items of this page plus the counters a caller needs to ask for further pages.
 */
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
        private java.util.List<UserMessageEntity.Result.MessageItem> list;
        /**
         * total is a count for the whole query, unlike list, which holds only this page; with
         * nowPage 2 and totalPageNum 3 there is one more page to fetch.
         */
        private int total;
        private int totalPageNum;
        private int nowPage;

        public java.util.List<UserMessageEntity.Result.MessageItem> getList() {
            return list;
        }

        public void setList(java.util.List<UserMessageEntity.Result.MessageItem> list) {
            this.list = list;
        }

        /** How many pages there are in all. */
        public int getTotalPageNum() {
            return totalPageNum;
        }

        public void setTotalPageNum(int totalPageNum) {
            this.totalPageNum = totalPageNum;
        }

        /** The number of this page, from 1. */
        public int getNowPage() {
            return nowPage;
        }

        public void setNowPage(int nowPage) {
            this.nowPage = nowPage;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

    }

}
