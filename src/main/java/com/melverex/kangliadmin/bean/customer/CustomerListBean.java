/*
 * Carries the parsed customer-list reply: a success flag and a message wrapping a list of customer
 * entries. Each entry holds identity, contact, level, review status, assigned staff, an avatar and
 * a one-letter index key. Callers read them through plain accessors, and nothing is computed here.
 */
package com.melverex.kangliadmin.bean.customer;

import java.util.List;

/**
 * Reply of user/customer/customerList.
 */
public class CustomerListBean {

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

    /**
     * status 0 self-registered, 1 waiting for review, 2 approved, 3 rejected. belong_id "0" means
     * no staff assigned. firstPY is the name's pinyin initial.
     */
    public static class DataBean {

        /**
         * A primitive int, so an entry whose reply lacks an id reads as 0 rather than null.
         */
        private int id;
        private String name;
        private String level;
        private String phone;
        /**
         * A primitive int, so a reply that omits status leaves 0, which reads the same as the
         * self-registered case above.
         */
        private int status;
        /**
         * Compared as text, not as a number; a missing key leaves null, which is not the same as
         * "0".
         */
        private String belong_id;
        private String img;
        /**
         * Kept as a String, so an absent value is null rather than some default letter.
         */
        private String firstPY;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getBelong_id() {
            return belong_id;
        }

        public void setBelong_id(String belong_id) {
            this.belong_id = belong_id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getFirstPY() {
            return firstPY;
        }

        public void setFirstPY(String firstPY) {
            this.firstPY = firstPY;
        }
    }
}
