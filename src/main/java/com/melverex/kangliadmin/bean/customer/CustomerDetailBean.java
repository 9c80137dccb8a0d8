/*
 * Plain data holder for the customer-detail reply. The top level carries success, msg and data.
 * data holds the customer's profile, two consumption figures and a list of orders, and each order
 * has a number, a creation time and item details. Nothing here validates or converts: amounts and
 * counts are plain strings, and any field the reply leaves out stays null, or false for success.
 */
package com.melverex.kangliadmin.bean.customer;

import java.util.List;

/**
 * Reply of user/customer/customerDetail.
 */
public class CustomerDetailBean {

    /**
     * False unless the reply sets it; check it before trusting data.
     */
    private boolean success;
    private String msg;
    /**
     * Null when the reply has no data object, so check it before calling getCustomer or
     * getOrderList.
     */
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

        private CustomerBean customer;
        /**
         * Text, so parse it before summing or comparing: as strings "12.50" sorts before "9.00"
         * because '1' is less than '9'.
         */
        private String totalXiaofei;
        /**
         * A count, but still held as text.
         */
        private String xiaofeiCount;
        /**
         * Stays null if never set, so check it before iterating.
         */
        private List<OrderListBean> orderList;

        public CustomerBean getCustomer() {
            return customer;
        }

        public void setCustomer(CustomerBean customer) {
            this.customer = customer;
        }

        public String getTotalXiaofei() {
            return totalXiaofei;
        }

        public void setTotalXiaofei(String totalXiaofei) {
            this.totalXiaofei = totalXiaofei;
        }

        public String getXiaofeiCount() {
            return xiaofeiCount;
        }

        public void setXiaofeiCount(String xiaofeiCount) {
            this.xiaofeiCount = xiaofeiCount;
        }

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        public void setOrderList(List<OrderListBean> orderList) {
            this.orderList = orderList;
        }

        public static class CustomerBean {

            private String img;
            private String name;
            private String phone;
            /**
             * Stored exactly as received; no date parsing happens here.
             */
            private String pass_time;
            private String level;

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

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getPass_time() {
                return pass_time;
            }

            public void setPass_time(String pass_time) {
                this.pass_time = pass_time;
            }

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }
        }

        public static class OrderListBean {

            private String number;
            /**
             * Stored as received, like pass_time; parse it before comparing by time.
             */
            private String create_time;
            private List<OrderDetailBean> orderDetail;

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public List<OrderDetailBean> getOrderDetail() {
                return orderDetail;
            }

            public void setOrderDetail(List<OrderDetailBean> orderDetail) {
                this.orderDetail = orderDetail;
            }

            /**
             * img may hold several comma-separated image names.
             */
            public static class OrderDetailBean {

                /**
                 * Split on commas to get each image, e.g. "a.jpg,b.jpg" yields two names and a
                 * single name yields one.
                 */
                private String img;
                private String name;
                /**
                 * Text: a price of "3.5" and a count of "2" give 7.0 only after both are parsed to
                 * numbers.
                 */
                private String price;
                /**
                 * A string as well, so parse it before any multiplication with price.
                 */
                private String count;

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
            }
        }
    }
}
