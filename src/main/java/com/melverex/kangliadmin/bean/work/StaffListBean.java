/*
 * Holds the envelope plus a list of staff rows. Each row carries id, name, phone, img and firstPY,
 * and all of them are strings except the int id. Fields start at Java defaults, so an absent key
 * leaves null, or 0 for id, rather than causing a failure.
 */
package com.melverex.kangliadmin.bean.work;

import java.util.List;

/**
 * Reply of user/user/list.
 */
public class StaffListBean {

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

        private int id;
        private String name;
        private String phone;
        /**
         * img is kept as sent; this class does not decide whether it is a full address or a path.
         */
        private String img;
        /**
         * firstPY is stored exactly as the server sends it. Nothing here derives it from name, so
         * any grouping or sorting by it depends only on the reply.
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

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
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
