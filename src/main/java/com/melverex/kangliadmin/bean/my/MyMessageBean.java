/*
 * Wraps the profile-detail reply: one data object holding the user's avatar, name, phone, age and
 * sex, all as strings.
 */
package com.melverex.kangliadmin.bean.my;

/**
 * Reply of user/user/myDetail. sex "0" is female, anything else male.
 */
public class MyMessageBean {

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

        private String img;
        private String name;
        private String phone;
        /**
         * Age is text, so a non-numeric or empty value passes through unchanged, and anything that
         * needs a number must parse it.
         */
        private String age;
        /**
         * Held as a String, so the check for female must compare with "0" as text; null, "1" or
         * any other value falls into the male case.
         */
        private String sex;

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

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }
    }
}
