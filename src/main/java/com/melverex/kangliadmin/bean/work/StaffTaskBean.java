/*
 * Under data sits a single object, not a list, holding the task's int id and money. money is a
 * string, so it must be parsed before any arithmetic. When the reply has no data, getData returns
 * null, and chaining getData().getMoney() would throw a NullPointerException.
 */
package com.melverex.kangliadmin.bean.work;

/**
 * Reply of user/userTask/show: a staff member's yearly task.
 */
public class StaffTaskBean {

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

        private int id;
        private String money;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
