/*
 * Maps the visit-list reply: one entry per customer with avatar, name, level, phone and two
 * counts, visitCount and carCount. The counts stay as text, so sorting or totalling them needs
 * parsing first. The int id is the only numeric field.
 */
package com.melverex.kangliadmin.bean.my;

import java.util.List;

/**
 * Reply of user/customerVisit/list. id is the customer's id.
 */
public class VisitNumBean {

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
         * A primitive int, so an entry without an id reads as 0 instead of null.
         */
        private int id;
        private String img;
        private String name;
        /**
         * Level as text, the same type used in the customer-list entries.
         */
        private String level;
        private String phone;
        /**
         * Both counts are strings, so "10" sorts before "9" when compared as text; parse them
         * before ordering.
         */
        private String visitCount;
        private String carCount;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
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

        public String getVisitCount() {
            return visitCount;
        }

        public void setVisitCount(String visitCount) {
            this.visitCount = visitCount;
        }

        public String getCarCount() {
            return carCount;
        }

        public void setCarCount(String carCount) {
            this.carCount = carCount;
        }
    }
}
