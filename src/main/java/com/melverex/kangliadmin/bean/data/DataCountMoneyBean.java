/*
 * Maps the statistics list reply: overall count and money totals plus one row per goods item, each
 * with its own count and money. Every figure arrives as a String, so unlike the float-based detail
 * bean, nothing is rounded on parsing. Any sum or comparison has to parse the text first.
 */
package com.melverex.kangliadmin.bean.data;

import java.util.List;

/**
 * Reply of user/dataStatistics/list.
 */
public class DataCountMoneyBean {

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
         * Kept as text and never recomputed from the list rows here, so the totals shown are
         * whatever the reply states.
         */
        private String totalCounts;
        private String totalMoneys;
        private List<ListBean> list;

        public String getTotalCounts() {
            return totalCounts;
        }

        public void setTotalCounts(String totalCounts) {
            this.totalCounts = totalCounts;
        }

        public String getTotalMoneys() {
            return totalMoneys;
        }

        public void setTotalMoneys(String totalMoneys) {
            this.totalMoneys = totalMoneys;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * One row per goods name. The count and totalMoney are the row's own figures as text,
             * for example "3" and "29.70", and are null if the reply omits them.
             */
            private String goodsName;
            private String count;
            private String totalMoney;

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public String getTotalMoney() {
                return totalMoney;
            }

            public void setTotalMoney(String totalMoney) {
                this.totalMoney = totalMoney;
            }
        }
    }
}
