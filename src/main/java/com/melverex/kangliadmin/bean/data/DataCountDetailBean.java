/*
 * Maps the statistics detail reply: a success flag and a message around one data object. That
 * object holds new and old totals for two figures and a per-month series. Each month entry pairs a
 * label with a count, and the list keeps the order the reply gives. No figure is computed or
 * checked here.
 */
package com.melverex.kangliadmin.bean.data;

import java.util.List;

/**
 * Reply of user/dataStatistics/detail; the figures feed the charts as floats.
 */
public class DataCountDetailBean {

    private boolean success;
    private String msg;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * All four totals are primitive floats, so a key missing from the reply reads as 0.0
         * rather than null. A float holds only about seven significant digits, so a total such as
         * 123456789 comes back as 1.23456792E8.
         */
        private float newChanzhi;
        private float oldChanzhi;
        private float newCount;
        private float oldCount;
        /**
         * Null when the reply has no month list; otherwise the entries keep the order of the
         * reply's array.
         */
        private List<MonthListBean> monthList;

        public float getNewChanzhi() {
            return newChanzhi;
        }

        public void setNewChanzhi(float newChanzhi) {
            this.newChanzhi = newChanzhi;
        }

        public float getOldChanzhi() {
            return oldChanzhi;
        }

        public void setOldChanzhi(float oldChanzhi) {
            this.oldChanzhi = oldChanzhi;
        }

        public float getNewCount() {
            return newCount;
        }

        public void setNewCount(float newCount) {
            this.newCount = newCount;
        }

        public float getOldCount() {
            return oldCount;
        }

        public void setOldCount(float oldCount) {
            this.oldCount = oldCount;
        }

        public List<MonthListBean> getMonthList() {
            return monthList;
        }

        public void setMonthList(List<MonthListBean> monthList) {
            this.monthList = monthList;
        }

        public static class MonthListBean {

            /**
             * The month exactly as the reply spells it; nothing parses it here, so its format is
             * whatever the server sends.
             */
            private String month;
            private float count;

            public String getMonth() {
                return month;
            }

            public void setMonth(String month) {
                this.month = month;
            }

            public float getCount() {
                return count;
            }

            public void setCount(float count) {
                this.count = count;
            }
        }
    }
}
