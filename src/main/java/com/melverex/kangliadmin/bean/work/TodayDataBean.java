/*
 * Holds a single data object with totalCount and totalMoney, both strings, so they must be parsed
 * before use and read null when the reply lacks them. getData itself returns null when the reply
 * has no data, so chained calls need a check first.
 */
package com.melverex.kangliadmin.bean.work;

/**
 * Reply of user/order/todayData.
 */
public class TodayDataBean {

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

        private String totalCount;
        private String totalMoney;

        public String getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(String totalCount) {
            this.totalCount = totalCount;
        }

        public String getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(String totalMoney) {
            this.totalMoney = totalMoney;
        }
    }
}
