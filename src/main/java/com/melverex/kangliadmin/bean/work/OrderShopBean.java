/*
 * Maps the order-list reply into orders, each with an id, a status code, a number, a sender name,
 * a delivery fee, a total, a creation time and nested line items. Most keys use underscores, which
 * the accessor names follow, while sendName is camelCase, so each field matches its own key's
 * spelling. Amounts and times stay as strings, and nothing is derived here.
 */
package com.melverex.kangliadmin.bean.work;

import java.util.List;

/**
 * Reply of user/order/list. status 1 to ship, 2 to be received, 3 to be reviewed, 4 cancelled or
 * refunded.
 */
public class OrderShopBean {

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
         * A primitive int, so an entry without an id reads as 0 instead of null. The number field
         * is the separate, text-form order number.
         */
        private int id;
        /**
         * Also a primitive int, so a missing status leaves 0. That is outside the 1 to 4 codes
         * above, so a check on those codes treats it as none of them.
         */
        private int status;
        private String number;
        private List<OrderDetailBean> orderDetail;
        private String send_money;
        /**
         * The one camelCase key among underscore ones. Renaming it to match the others would
         * change the property name its accessors bind to.
         */
        private String sendName;
        /**
         * Totals and times stay as sent; for example, a total_money of "58.00" with a send_money
         * of "8.00" is not split or checked against the lines here.
         */
        private String total_money;
        private String create_time;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public List<OrderDetailBean> getOrderDetail() {
            return orderDetail;
        }

        public void setOrderDetail(List<OrderDetailBean> orderDetail) {
            this.orderDetail = orderDetail;
        }

        public String getSend_money() {
            return send_money;
        }

        public void setSend_money(String send_money) {
            this.send_money = send_money;
        }

        public String getSendName() {
            return sendName;
        }

        public void setSendName(String sendName) {
            this.sendName = sendName;
        }

        public String getTotal_money() {
            return total_money;
        }

        public void setTotal_money(String total_money) {
            this.total_money = total_money;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        /**
         * A separate type from the nested line classes in the other order beans even though the
         * fields match, so code written for one does not accept the others.
         */
        public static class OrderDetailBean {

            private String img;
            private String name;
            private String price;
            private String count;
            private String cp_norms;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public String getCp_norms() {
                return cp_norms;
            }

            public void setCp_norms(String cp_norms) {
                this.cp_norms = cp_norms;
            }
        }
    }
}
