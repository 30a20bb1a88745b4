/*
 * Carries one special topic answer: a status flag, the topic's own title and picture in special,
 * and its articles in atclist. The articles sit under atclist rather than list. Each article says
 * how it opens through the text field type rather than an int connect field.
 */
package com.smart.jinzhong.newproject.bean;

import java.util.List;

/**
 * A special topic with its articles (ztlistshow.php).
 */
public class SpecialTopicListBean {
    private int status;
    /**
     * Heading data of the topic itself, shown apart from its articles.
     */
    private SpecialBean special;
    private List<AtclistBean> atclist;

    public int getStatus() {
        return status;
    }

    public SpecialBean getSpecial() {
        return special;
    }

    public List<AtclistBean> getAtclist() {
        return atclist;
    }

    /**
     * Only the topic's title and cover picture are read from the heading.
     */
    public static class SpecialBean {
        private String title;
        private String picurl;

        public String getTitle() {
            return title;
        }

        public String getPicurl() {
            return picurl;
        }
    }

    public static class AtclistBean {
        private String id;
        private String title;
        private String picurl;
        /**
         * "0" article, "2" shareable web page, anything else a web page.
         */
        private String type;
        /**
         * Web address used when type marks the entry as a web page; an article entry is opened by
         * its id.
         */
        private String jumpurl;
        private String hits;
        /**
         * Posting time and hits stay as text, as the server sends them.
         */
        private String posttime;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPicurl() {
            return picurl;
        }

        public String getType() {
            return type;
        }

        public String getJumpurl() {
            return jumpurl;
        }

        public String getHits() {
            return hits;
        }

        public String getPosttime() {
            return posttime;
        }
    }
}
