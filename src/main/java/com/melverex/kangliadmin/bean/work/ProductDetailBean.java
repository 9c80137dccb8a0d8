/*
 * Plain mutable holder for one product record inside a reply envelope. The outer class carries a
 * message text, a success flag and one nested DataBean, and DataBean holds the product's fields
 * behind getter and setter pairs. No method checks, converts or validates anything, so each getter
 * returns exactly what its setter last stored. Most values, including prices and counts, are kept
 * as strings, and any arithmetic or comparison is left to the caller.
 */
package com.melverex.kangliadmin.bean.work;

public class ProductDetailBean {

    /**
     * Text that comes with the reply; it is null until set.
     */
    private String msg;
    /**
     * The single product record; it stays null unless set, so callers must check it before reading
     * any DataBean field.
     */
    private DataBean data;
    /**
     * Primitive flag, so it reads false when never set, which cannot be told apart from an
     * explicit false.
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
     * Static nested class, so a DataBean can be created without an outer ProductDetailBean
     * instance.
     */
    public static class DataBean {

        /**
         * Every String field starts as null and every int field starts as 0, so an unset id reads
         * the same as a real id of 0.
         */
        private String user_ticheng;
        private String isKongXiao;
        /**
         * activity_id, id and shop_id are the only int fields; numeric-looking values such as
         * count, number, start_count and allow_number are strings.
         */
        private int activity_id;
        private int id;
        private String flag_number;
        /**
         * Prices come in three tiers (small, midlle, big), each with an ural and a vip variant,
         * six strings in all. SetPriceBean holds the same six under camel-case names.
         */
        private String big_vip_price;
        private String cp_norms;
        private int shop_id;
        private String count;
        private String img;
        private String flag_name;
        private String midlle_ural_price;
        private String number;
        private String unit;
        private String small_ural_price;
        /**
         * small_section and big_section sit beside the price tiers, and SetPriceBean's
         * smallSection and bigSection match them. Like the prices, they are stored unparsed.
         */
        private String small_section;
        private String big_ural_price;
        private String note;
        private String start_count;
        private String make_factory;
        private String norms;
        private String name;
        private String small_vip_price;
        private String allow_number;
        private String midlle_vip_price;
        private String big_section;

        /**
         * The accessors do not follow field order. Each pair reads and writes only its own field
         * with no side effect, so setting one price tier never changes another.
         */
        public String getSmall_vip_price() {
            return small_vip_price;
        }

        public void setSmall_vip_price(String small_vip_price) {
            this.small_vip_price = small_vip_price;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getMake_factory() {
            return make_factory;
        }

        public void setMake_factory(String make_factory) {
            this.make_factory = make_factory;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getBig_ural_price() {
            return big_ural_price;
        }

        public void setBig_ural_price(String big_ural_price) {
            this.big_ural_price = big_ural_price;
        }

        public String getSmall_ural_price() {
            return small_ural_price;
        }

        public void setSmall_ural_price(String small_ural_price) {
            this.small_ural_price = small_ural_price;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getMidlle_vip_price() {
            return midlle_vip_price;
        }

        public void setMidlle_vip_price(String midlle_vip_price) {
            this.midlle_vip_price = midlle_vip_price;
        }

        public String getCp_norms() {
            return cp_norms;
        }

        public void setCp_norms(String cp_norms) {
            this.cp_norms = cp_norms;
        }

        public String getSmall_section() {
            return small_section;
        }

        public void setSmall_section(String small_section) {
            this.small_section = small_section;
        }

        public String getFlag_name() {
            return flag_name;
        }

        public void setFlag_name(String flag_name) {
            this.flag_name = flag_name;
        }

        public String getBig_vip_price() {
            return big_vip_price;
        }

        public void setBig_vip_price(String big_vip_price) {
            this.big_vip_price = big_vip_price;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public int getShop_id() {
            return shop_id;
        }

        public void setShop_id(int shop_id) {
            this.shop_id = shop_id;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getNorms() {
            return norms;
        }

        public void setNorms(String norms) {
            this.norms = norms;
        }

        public String getBig_section() {
            return big_section;
        }

        public void setBig_section(String big_section) {
            this.big_section = big_section;
        }

        public String getFlag_number() {
            return flag_number;
        }

        public void setFlag_number(String flag_number) {
            this.flag_number = flag_number;
        }

        public String getMidlle_ural_price() {
            return midlle_ural_price;
        }

        public void setMidlle_ural_price(String midlle_ural_price) {
            this.midlle_ural_price = midlle_ural_price;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAllow_number() {
            return allow_number;
        }

        public void setAllow_number(String allow_number) {
            this.allow_number = allow_number;
        }

        public int getActivity_id() {
            return activity_id;
        }

        public void setActivity_id(int activity_id) {
            this.activity_id = activity_id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getStart_count() {
            return start_count;
        }

        public void setStart_count(String start_count) {
            this.start_count = start_count;
        }

        public String getUser_ticheng() {
            return user_ticheng;
        }

        public void setUser_ticheng(String user_ticheng) {
            this.user_ticheng = user_ticheng;
        }

        /**
         * Under JavaBean naming this getter exposes a property called isKongXiao. The value is a
         * String, not a boolean, so no boolean-style accessor exists for it.
         */
        public String getIsKongXiao() {
            return isKongXiao;
        }

        public void setIsKongXiao(String isKongXiao) {
            this.isKongXiao = isKongXiao;
        }
    }
}
