/*
 * Two layers sit under the envelope. data holds the shop-wide totals totalTask and okTask and a
 * list of per-person rows, each with its own total, okTask and okPercent. Every count and percent
 * is a string as received, so sums or ratios need parsing first, and a missing key gives null
 * rather than zero.
 */
package com.melverex.kangliadmin.bean.work;

import java.util.List;

/**
 * Reply of user/userTask/taskList. A row's id is the staff member's user id.
 */
public class TaskCenterBean {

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
         * Shop-wide totals. okTask here shares its name with a field of each row, but it sits one
         * level higher.
         */
        private String totalTask;
        private String okTask;
        private List<ListBean> list;

        public String getTotalTask() {
            return totalTask;
        }

        public void setTotalTask(String totalTask) {
            this.totalTask = totalTask;
        }

        public String getOkTask() {
            return okTask;
        }

        public void setOkTask(String okTask) {
            this.okTask = okTask;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private int id;
            /**
             * okPercent is taken as sent, not computed from okTask and total. To derive it from a
             * row with okTask "3" and total "4", both would need parsing and dividing, which gives
             * 0.75.
             */
            private String okPercent;
            private String name;
            /**
             * phone is a string, so leading zeros and symbols are kept as sent.
             */
            private String phone;
            private String total;
            private String okTask;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getOkPercent() {
                return okPercent;
            }

            public void setOkPercent(String okPercent) {
                this.okPercent = okPercent;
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

            public String getTotal() {
                return total;
            }

            public void setTotal(String total) {
                this.total = total;
            }

            public String getOkTask() {
                return okTask;
            }

            public void setOkTask(String okTask) {
                this.okTask = okTask;
            }
        }
    }
}
