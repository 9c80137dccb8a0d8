/*
 * Carries success, msg and a list of id and name pairs. Each field keeps its Java default (false,
 * null or 0) until a setter runs, so a reply without a data key leaves getData returning null
 * rather than an empty list.
 */
package com.melverex.kangliadmin.bean.work;

import java.util.List;

/**
 * Reply of user/activity/list.
 */
public class ProductActivityBean {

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
     * One activity row; id is an int, so a row sent without an id reads 0 rather than null.
     */
    public static class DataBean {

        private int id;
        private String name;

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
    }
}
