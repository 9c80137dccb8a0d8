/*
 * Maps one page of the share-list reply: flags saying whether this is the first or the last page,
 * and the customers on it with name, phone and money. The two flags are the only paging state kept
 * here. No page number or total count is stored.
 */
package com.melverex.kangliadmin.bean.my;

import com.alibaba.fastjson.annotation.JSONField;
import java.util.List;

/**
 * Reply of user/customer/myShareList, one page of the customers a user brought in.
 */
public class MyShareBean {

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
         * The fields keep the "is" prefix to match the reply keys. JavaBean naming turns
         * isFirstPage() and setFirstPage into a property called firstPage, so the annotations on
         * the accessors bind them back to the isFirstPage and isLastPage keys. Without the
         * annotations, those flags would stay false.
         */
        private boolean isFirstPage;
        private boolean isLastPage;
        private List<ListBean> list;

        @JSONField(name = "isFirstPage")
        public boolean isFirstPage() {
            return isFirstPage;
        }

        @JSONField(name = "isFirstPage")
        public void setFirstPage(boolean isFirstPage) {
            this.isFirstPage = isFirstPage;
        }

        @JSONField(name = "isLastPage")
        public boolean isLastPage() {
            return isLastPage;
        }

        @JSONField(name = "isLastPage")
        public void setLastPage(boolean isLastPage) {
            this.isLastPage = isLastPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String name;
            private String phone;
            /**
             * The money exactly as sent, or null if the row has none.
             */
            private String money;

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

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }
        }
    }
}
