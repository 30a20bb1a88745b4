package com.smart.jinzhong.entity;

import java.util.List;

/**
 * A topic's categories from Special/getspecialinfolist; each category's typeid is sent back as
 * "ctypeid" to list its items.
 */
public class SpecialEntity {

    private List<CtypelistBean> ctypelist;

    public List<CtypelistBean> getCtypelist() {
        return ctypelist;
    }

    public static class CtypelistBean {

        /**
         * May be null when the category has no ctype object.
         */
        private CtypeBean ctype;

        public CtypeBean getCtype() {
            return ctype;
        }

        public static class CtypeBean {

            /**
             * A string, sent back unchanged as ctypeid.
             */
            private String typeid;
            private String typename;

            public String getTypeid() {
                return typeid;
            }

            public String getTypename() {
                return typename;
            }
        }
    }
}
