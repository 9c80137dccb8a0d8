/*
 * Wraps the message-setting reply, whose data object holds one reminder switch as an int.
 */
package com.melverex.kangliadmin.bean.my;

/**
 * Reply of user/user/message. is_remind 0 is on, 1 off.
 */
public class SettingMsgBean {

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
         * A primitive int, so a reply that omits the key leaves 0, which reads as on. Any value
         * other than 0 or 1 matches neither state.
         */
        private int is_remind;

        public int getIs_remind() {
            return is_remind;
        }

        public void setIs_remind(int is_remind) {
            this.is_remind = is_remind;
        }
    }
}
