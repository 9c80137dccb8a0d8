/*
 * Two levels of nesting sit under the envelope: data holds the page as list and the viewing user
 * as user, and the page holds its first and last flags and the goods rows. Rows are reached
 * through getData().getList().getList(), and the commission switch through
 * getData().getUser().getShow_ticheng(). Each link in those chains is null when its key is absent
 * from the reply. Only the page flags carry fastjson annotations; every other name binds through
 * its plain accessors.
 */
package com.melverex.kangliadmin.bean.work;

import com.alibaba.fastjson.annotation.JSONField;
import java.util.List;

/**
 * Reply of user/goods/list: one page of goods, and whether the user sees commissions.
 */
public class ProductBean {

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

        private ListBeanX list;
        private UserBean user;

        public ListBeanX getList() {
            return list;
        }

        public void setList(ListBeanX list) {
            this.list = list;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        /**
         * The page object. Its accessors are named isFirstPage and setFirstPage, which bean naming
         * maps to a property called firstPage, so the JSONField annotations pin the keys to
         * isFirstPage and isLastPage as the reply sends them.
         */
        public static class ListBeanX {

            private boolean isFirstPage;
            private boolean isLastPage;
            private List<ListBean> list;

            /**
             * Annotated on both getter and setter so that reading and writing JSON go through the
             * same key.
             */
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

            /**
             * status 0 on sale, 1 taken down; count is the stock.
             */
            public static class ListBean {

                private int id;
                /**
                 * An int, so a row sent without status reads 0, which is the on-sale value in the
                 * class comment.
                 */
                private int status;
                /**
                 * count is the stock as an int, while sale_count below is a string, so the two
                 * can't be compared or summed without parsing.
                 */
                private int count;
                private String sale_count;
                private String number;
                private String img;
                private String name;
                /**
                 * Underscored names such as sale_count and user_ticheng bind to the same-named
                 * JSON keys through their setters, so renaming them on the Java side alone would
                 * leave them null after parsing.
                 */
                private String user_ticheng;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public int getCount() {
                    return count;
                }

                public void setCount(int count) {
                    this.count = count;
                }

                public String getSale_count() {
                    return sale_count;
                }

                public void setSale_count(String sale_count) {
                    this.sale_count = sale_count;
                }

                public String getNumber() {
                    return number;
                }

                public void setNumber(String number) {
                    this.number = number;
                }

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

                public String getUser_ticheng() {
                    return user_ticheng;
                }

                public void setUser_ticheng(String user_ticheng) {
                    this.user_ticheng = user_ticheng;
                }
            }
        }

        /**
         * show_ticheng "是" shows the commission line.
         */
        public static class UserBean {

            /**
             * Raw string from the reply; it is null when the key is missing, and then it matches
             * no expected value.
             */
            private String show_ticheng;

            public String getShow_ticheng() {
                return show_ticheng;
            }

            public void setShow_ticheng(String show_ticheng) {
                this.show_ticheng = show_ticheng;
            }
        }
    }
}
