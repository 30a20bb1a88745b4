package com.smart.jinzhong.entity;

import java.util.List;

/**
 * Sub-columns from news/getsublmlist: without lmid the top-level columns, with lmid the children
 * of that column (for example lmid 5, the counties).
 */
public class HomeTitleEntity {

    /**
     * Null when the key is absent from the answer.
     */
    private List<LmlistBean> lmlist;

    public List<LmlistBean> getLmlist() {
        return lmlist;
    }

    public static class LmlistBean {

        /**
         * Column id: send it back as lmid to get this column's children.
         */
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
