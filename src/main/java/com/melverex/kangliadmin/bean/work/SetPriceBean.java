/*
 * Mutable holder for a product's price settings: two section values, six tier prices and one
 * ticheng value, all kept as unparsed strings. It implements Serializable, so an instance can be
 * put whole into an Intent or Bundle extra. Every field is a String, which is itself serializable.
 */
package com.melverex.kangliadmin.bean.work;

import java.io.Serializable;

public class SetPriceBean  implements Serializable {
    /**
     * Fields start as null. Their names match DataBean's small_section, big_section and six price
     * fields in camel case, but nothing here converts between the two classes, so each value has
     * to be copied by hand.
     */
    private String smallSection;
    private String bigSection;
    private String smallUralPrice;
    private String smallVipPrice;
    private String midlleUralPrice;
    private String midlleVipPrice;
    private String bigUralPrice;
    private String bigVipPrice;
    private String ticheng;

    public String getSmallSection() {
        return smallSection;
    }

    public void setSmallSection(String smallSection) {
        this.smallSection = smallSection;
    }

    public String getBigSection() {
        return bigSection;
    }

    public void setBigSection(String bigSection) {
        this.bigSection = bigSection;
    }

    public String getSmallUralPrice() {
        return smallUralPrice;
    }

    public void setSmallUralPrice(String smallUralPrice) {
        this.smallUralPrice = smallUralPrice;
    }

    public String getSmallVipPrice() {
        return smallVipPrice;
    }

    public void setSmallVipPrice(String smallVipPrice) {
        this.smallVipPrice = smallVipPrice;
    }

    public String getMidlleUralPrice() {
        return midlleUralPrice;
    }

    public void setMidlleUralPrice(String midlleUralPrice) {
        this.midlleUralPrice = midlleUralPrice;
    }

    public String getMidlleVipPrice() {
        return midlleVipPrice;
    }

    public void setMidlleVipPrice(String midlleVipPrice) {
        this.midlleVipPrice = midlleVipPrice;
    }

    public String getBigUralPrice() {
        return bigUralPrice;
    }

    public void setBigUralPrice(String bigUralPrice) {
        this.bigUralPrice = bigUralPrice;
    }

    public String getBigVipPrice() {
        return bigVipPrice;
    }

    public void setBigVipPrice(String bigVipPrice) {
        this.bigVipPrice = bigVipPrice;
    }

    public String getTicheng() {
        return ticheng;
    }

    public void setTicheng(String ticheng) {
        this.ticheng = ticheng;
    }
}
