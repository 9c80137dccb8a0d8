/*
 * Holds a customer count response made of a message, a success flag and a DataBean of seven
 * string-valued figures. These are exposed only through plain getters and setters, with no checks
 * or conversion.
 */
package com.melverex.kangliadmin.bean.data;

public class DataCountCustomerBean {

    private String msg;
    private DataBean data;
    /**
     * A primitive, so it reads false until set, while the object fields stay null until set.
     */
    private boolean success;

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

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Every figure is a String, so callers that compute with one must parse it, and an unset
     * figure returns null.
     */
    public static class DataBean {
        public String getOldCus() {
            return oldCus;
        }

        public void setOldCus(String oldCus) {
            this.oldCus = oldCus;
        }

        private String oldCus;
        private String thisMonthNewCustomer;
        private String chanzhi;
        private String oldChanzhi;
        private String newChanzhi;
        private String newCus;
        private String xiadanKehu;

        public String getThisMonthNewCustomer() {
            return thisMonthNewCustomer;
        }

        public void setThisMonthNewCustomer(String thisMonthNewCustomer) {
            this.thisMonthNewCustomer = thisMonthNewCustomer;
        }

        public String getChanzhi() {
            return chanzhi;
        }

        public void setChanzhi(String chanzhi) {
            this.chanzhi = chanzhi;
        }

        public String getOldChanzhi() {
            return oldChanzhi;
        }

        public void setOldChanzhi(String oldChanzhi) {
            this.oldChanzhi = oldChanzhi;
        }

        public String getNewChanzhi() {
            return newChanzhi;
        }

        public void setNewChanzhi(String newChanzhi) {
            this.newChanzhi = newChanzhi;
        }

        public String getNewCus() {
            return newCus;
        }

        public void setNewCus(String newCus) {
            this.newCus = newCus;
        }

        public String getXiadanKehu() {
            return xiadanKehu;
        }

        public void setXiadanKehu(String xiadanKehu) {
            this.xiadanKehu = xiadanKehu;
        }
    }
}
