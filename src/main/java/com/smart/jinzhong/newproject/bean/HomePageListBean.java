package com.smart.jinzhong.newproject.bean;

import java.util.List;

/**
 * The home page news groups (index_2018.php), in display order.
 */
public class HomePageListBean {
    /**
     * 1 when the request succeeded, 0 otherwise.
     */
    private int status;
    private List<ListBean> list;

    public int getStatus() {
        return status;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One group: a column, a group of topics or the live list, with its newest entries.
     */
    public static class ListBean {
        /**
         * Column id of the group.
         */
        private String id;
        /**
         * Group title shown above its entries.
         */
        private String name;
        /**
         * 0 a news column, 1 special topics, 2 live broadcasts.
         */
        private int job;
        /**
         * For a news column: 1 opens it as a column page, anything else as a plain list.
         */
        private int type;
        /**
         * The group's newest entries as sent.
         */
        private List<ListdataBean> listdata;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getJob() {
            return job;
        }

        public int getType() {
            return type;
        }

        public List<ListdataBean> getListdata() {
            return listdata;
        }

        public static class ListdataBean {
            /**
             * Article id.
             */
            private String aid;
            private String title;
            private List<String> pic;
            private String vodid;
            /**
             * Web address, or for a topic entry the topic id.
             */
            private String jumpurl;
            /**
             * 0 article, 1 web page, 2 shareable web page, 3 special topic.
             */
            private int connect;
            /**
             * Publication time, seconds since 1970.
             */
            private String posttime;
            /**
             * View count as text.
             */
            private String hits;
            /**
             * 1 shows the entry with a large picture.
             */
            private int layoutType;

            public String getAid() {
                return aid;
            }

            public String getTitle() {
                return title;
            }

            public List<String> getPic() {
                return pic;
            }

            public String getVodid() {
                return vodid;
            }

            public String getJumpurl() {
                return jumpurl;
            }

            public int getConnect() {
                return connect;
            }

            public String getPosttime() {
                return posttime;
            }

            public String getHits() {
                return hits;
            }

            public int getLayoutType() {
                return layoutType;
            }

            public void setLayoutType(int layoutType) {
                this.layoutType = layoutType;
            }
        }
    }
}
