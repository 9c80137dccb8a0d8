/*
 * Under the envelope, data carries the year total, the user's name, this month's completed figure
 * and today's task, followed by one row per month with its total, completed count and percent.
 * Every figure is a string as received, so it must be parsed before any arithmetic, and a missing
 * key reads null. month is a string too, so its form is whatever the reply holds.
 */
package com.melverex.kangliadmin.bean.work;

import java.util.List;

/**
 * Reply of user/userTask/detail: a user's yearly task month by month.
 */
public class TaskDetailBean {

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
         * totalYear is held apart from the month rows and never checked against their sum. For
         * example, rows of "10" and "20" next to a totalYear of "40" are kept exactly as they are.
         */
        private String totalYear;
        private String userName;
        private String thisMonthOkTask;
        private String todayTask;
        private List<ListBean> list;

        public String getTotalYear() {
            return totalYear;
        }

        public void setTotalYear(String totalYear) {
            this.totalYear = totalYear;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getThisMonthOkTask() {
            return thisMonthOkTask;
        }

        public void setThisMonthOkTask(String thisMonthOkTask) {
            this.thisMonthOkTask = thisMonthOkTask;
        }

        public String getTodayTask() {
            return todayTask;
        }

        public void setTodayTask(String todayTask) {
            this.todayTask = todayTask;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * Rows keep the reply's order; nothing here sorts them by month.
             */
            private String month;
            private String monthTotal;
            private String okTask;
            private String okPercent;

            public String getMonth() {
                return month;
            }

            public void setMonth(String month) {
                this.month = month;
            }

            public String getMonthTotal() {
                return monthTotal;
            }

            public void setMonthTotal(String monthTotal) {
                this.monthTotal = monthTotal;
            }

            public String getOkTask() {
                return okTask;
            }

            public void setOkTask(String okTask) {
                this.okTask = okTask;
            }

            public String getOkPercent() {
                return okPercent;
            }

            public void setOkPercent(String okPercent) {
                this.okPercent = okPercent;
            }
        }
    }
}
