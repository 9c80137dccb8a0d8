/*
 * A bare row holding an int id and two strings. Unlike the reply beans, it has no success or
 * message fields.
 */
package com.melverex.kangliadmin.bean.work;

/**
 * One row of DialogUtils.showList: two texts and the id of what it stands for.
 */
public class DialogListBean {

    /**
     * A primitive int, so a row built without setId carries id 0.
     */
    private int id;
    private String str1;
    private String str2;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStr1() {
        return str1;
    }

    public void setStr1(String str1) {
        this.str1 = str1;
    }

    public String getStr2() {
        return str2;
    }

    public void setStr2(String str2) {
        this.str2 = str2;
    }
}
