/*
 * Each level has an id and a name, and the first two also have a chidlrenType list, so walking the
 * tree goes data, then DataBean.getChidlrenType(), then ChidlrenTypeBeanX.getChidlrenType(), then
 * ChidlrenTypeBean, which has no list of its own. The Java field and accessor names repeat the key
 * chidlrenType exactly, because those names decide which JSON key each one binds. Any level's list
 * is null when its key is missing, so a walk has to check before iterating.
 */
package com.melverex.kangliadmin.bean.work;

import java.util.List;

/**
 * Reply of user/goodsType/list: three levels of categories, each under the key chidlrenType.
 */
public class ProductTypeBean {

    private boolean success;
    private String msg;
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

        private int id;
        private String name;
        private List<ChidlrenTypeBeanX> chidlrenType;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ChidlrenTypeBeanX> getChidlrenType() {
            return chidlrenType;
        }

        public void setChidlrenType(List<ChidlrenTypeBeanX> chidlrenType) {
            this.chidlrenType = chidlrenType;
        }

        /**
         * The X suffix only tells this second level apart from the innermost ChidlrenTypeBean,
         * since both are nested under the same key name.
         */
        public static class ChidlrenTypeBeanX {

            private int id;
            private String name;
            private List<ChidlrenTypeBean> chidlrenType;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<ChidlrenTypeBean> getChidlrenType() {
                return chidlrenType;
            }

            public void setChidlrenType(List<ChidlrenTypeBean> chidlrenType) {
                this.chidlrenType = chidlrenType;
            }

            /**
             * The third and deepest level. It has no chidlrenType field, so any further children
             * in the reply are not kept.
             */
            public static class ChidlrenTypeBean {

                private int id;
                private String name;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
