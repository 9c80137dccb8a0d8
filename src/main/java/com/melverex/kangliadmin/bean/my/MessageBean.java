/*
 * Holds the message-list reply: a success flag, a message, and a list of entries that are each
 * only a title and content text.
 */
package com.melverex.kangliadmin.bean.my;

import java.util.List;

/**
 * Reply of user/message/list.
 */
public class MessageBean {

    private boolean success;
    private String msg;
    /**
     * Null when the reply has no data key, while an empty array gives an empty list, so code that
     * loops over it has to allow for both cases.
     */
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

        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
