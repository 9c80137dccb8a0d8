/*
 * Holds the parsed level-list reply: a success flag, a message, and a list of entries that each
 * carry only a level string. The class has no logic beyond plain getters and setters.
 */
package com.melverex.kangliadmin.bean.customer;

import java.util.List;

/**
 * Reply of user/customer/levelList.
 */
public class CustomerLevelBean {

    private boolean success;
    private String msg;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Kept as a String, the same type the customer-list and visit-list entries use for their
         * own level field.
         */
        private String level;

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }
    }
}
