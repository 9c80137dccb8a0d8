/*
 * Holds the server's schedule rows, separate from the calendar-side ScheduleBean. Each row has an
 * int id, the text content and schedule_time. schedule_time is kept as the raw string the server
 * sends, and nothing here parses or checks its format.
 */
package com.melverex.kangliadmin.bean.work;

import java.util.List;

/**
 * Reply of user/schedule/list and user/schedule/findThisDay.
 */
public class ScheduleListBean {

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
         * An int, so a row without an id reads 0.
         */
        private int id;
        private String content;
        /**
         * The underscored name matches the JSON key schedule_time through its setter, so it must
         * stay as written.
         */
        private String schedule_time;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getSchedule_time() {
            return schedule_time;
        }

        public void setSchedule_time(String schedule_time) {
            this.schedule_time = schedule_time;
        }
    }
}
