/*
 * data keeps three ints: id, shop_id and role_id. Each reads 0 when its key is absent, which
 * matches neither role value named below, so a user parsed without role_id fits no role.
 */
package com.melverex.kangliadmin.user;

/**
 * Reply of user/user/login: {success, msg, data}. data is the logged-in user, cached as JSON by
 * UserInfoManger.
 */
public class UserBean {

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

    /**
     * role_id 1 is the shop manager, 2 a clerk.
     */
    public static class DataBean {

        private int id;
        /**
         * An int like the others, so a missing shop_id reads 0 rather than null.
         */
        private int shop_id;
        private int role_id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getShop_id() {
            return shop_id;
        }

        public void setShop_id(int shop_id) {
            this.shop_id = shop_id;
        }

        public int getRole_id() {
            return role_id;
        }

        public void setRole_id(int role_id) {
            this.role_id = role_id;
        }
    }
}
