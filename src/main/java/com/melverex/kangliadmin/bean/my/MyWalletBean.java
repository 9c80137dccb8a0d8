/*
 * Maps the wallet-list reply: the current balance and a list of records, each with a type code, a
 * creation time and an amount, all as strings. The balance is not derived from the records here.
 */
package com.melverex.kangliadmin.bean.my;

import java.util.List;

/**
 * Reply of user/wallet/list. A record's type is "1" share bonus, "2" withdrawal, "3" commission.
 */
public class MyWalletBean {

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

        private String balance;
        private List<ListBean> list;

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * A String code, so callers must match "1", "2" or "3" as text; null or any other
             * value is none of the three.
             */
            private String type;
            private String create_time;
            /**
             * The amount as sent. Nothing here negates it for a withdrawal, so any sign comes from
             * the reply.
             */
            private String money;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }
        }
    }
}
