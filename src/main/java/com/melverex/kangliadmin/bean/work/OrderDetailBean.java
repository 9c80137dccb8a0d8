/*
 * Maps one order's detail reply: shipping name, phone and address, the order number, a numeric
 * status, the delivery fee, the total, the creation time and the list of ordered goods. The keys
 * here are camelCase, so the fields and accessors are too, while the nested line items still use
 * cp_norms. Every amount is a String, and nothing is computed from the line items, so the shown
 * total is the server's.
 */
package com.melverex.kangliadmin.bean.work;

import java.util.List;

/**
 * Reply of user/order/orderDetail (camelCase keys, unlike the order lists).
 */
public class OrderDetailBean {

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

        private String shipName;
        private String shipPhone;
        private String shipAddress;
        private String number;
        /**
         * A primitive int, so a reply without status leaves 0, which is none of the codes listed
         * for the order-list reply.
         */
        private int status;
        /**
         * sendMoney and totalMoney are text as sent, and the total is not checked against the line
         * items plus the fee.
         */
        private String sendMoney;
        /**
         * Null when the reply lacks the list; otherwise one entry per ordered product, in the
         * reply's order.
         */
        private List<OrderDetailListBean> orderDetailList;
        private String totalMoney;
        private String createTime;

        public String getShipName() {
            return shipName;
        }

        public void setShipName(String shipName) {
            this.shipName = shipName;
        }

        public String getShipPhone() {
            return shipPhone;
        }

        public void setShipPhone(String shipPhone) {
            this.shipPhone = shipPhone;
        }

        public String getShipAddress() {
            return shipAddress;
        }

        public void setShipAddress(String shipAddress) {
            this.shipAddress = shipAddress;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getSendMoney() {
            return sendMoney;
        }

        public void setSendMoney(String sendMoney) {
            this.sendMoney = sendMoney;
        }

        public List<OrderDetailListBean> getOrderDetailList() {
            return orderDetailList;
        }

        public void setOrderDetailList(List<OrderDetailListBean> orderDetailList) {
            this.orderDetailList = orderDetailList;
        }

        public String getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(String totalMoney) {
            this.totalMoney = totalMoney;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * Has the same five fields as the line classes in OrderShopBean and HistoryOrderBean. Its
         * cp_norms keeps the underscore even though the parent's keys are camelCase.
         */
        public static class OrderDetailListBean {

            private String img;
            private String name;
            private String price;
            /**
             * Count is text, so a line subtotal needs both price and count parsed first; for
             * example, "12.50" and "2" give 25.00 only after conversion.
             */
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
