/*
 * Maps the visit-detail reply into a list of goods, each with an image, a name, spec text and two
 * prices, all as strings. Nothing is compared or computed here.
 */
package com.melverex.kangliadmin.bean.my;

import java.util.List;

/**
 * Reply of user/customerVisit/detailList: goods a customer looked at or put in the cart.
 */
public class VisitDetailBean {

    private boolean success;
    private String msg;
    /**
     * Null if the reply has no data; otherwise the entries keep the reply's order.
     */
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
         * The image reference as sent; nothing here resolves or loads it.
         */
        private String img;
        private String name;
        /**
         * vip_price and ural_price stay as text and are never compared here. Their underscore
         * names match the keys through the accessor names.
         */
        private String vip_price;
        /**
         * Spec text as sent, under the same cp_norms name the order line items carry.
         */
        private String cp_norms;
        private String ural_price;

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

        public String getVip_price() {
            return vip_price;
        }

        public void setVip_price(String vip_price) {
            this.vip_price = vip_price;
        }

        public String getCp_norms() {
            return cp_norms;
        }

        public void setCp_norms(String cp_norms) {
            this.cp_norms = cp_norms;
        }

        public String getUral_price() {
            return ural_price;
        }

        public void setUral_price(String ural_price) {
            this.ural_price = ural_price;
        }
    }
}
