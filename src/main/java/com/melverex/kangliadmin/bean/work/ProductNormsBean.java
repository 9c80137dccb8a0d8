/*
 * Mutable holder for five descriptive product attributes, each a String with a getter and a
 * setter.
 */
package com.melverex.kangliadmin.bean.work;

public class ProductNormsBean {

    /**
     * Each field starts as an empty string rather than null, so reading an unset attribute never
     * gives null. A setter can still store null, because none of them checks its argument.
     */
    private String brand = "" ;
    private String pack_size = "" ;
    private String create_local = "" ;
    private String save_method = "" ;
    private String chinese_no = "" ;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getPack_size() {
        return pack_size;
    }

    public void setPack_size(String pack_size) {
        this.pack_size = pack_size;
    }

    public String getCreate_local() {
        return create_local;
    }

    public void setCreate_local(String create_local) {
        this.create_local = create_local;
    }

    public String getSave_method() {
        return save_method;
    }

    public void setSave_method(String save_method) {
        this.save_method = save_method;
    }

    public String getChinese_no() {
        return chinese_no;
    }

    public void setChinese_no(String chinese_no) {
        this.chinese_no = chinese_no;
    }
}
