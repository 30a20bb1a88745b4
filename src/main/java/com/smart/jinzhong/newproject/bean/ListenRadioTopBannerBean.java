/*
 * Carries the banner answer of the listen-radio page: a status flag and banner entries. An entry
 * has the same fields as a radio list video except the description. The two entry types are
 * separate classes, so a banner entry cannot be passed where a list video is expected.
 */
package com.smart.jinzhong.newproject.bean;

import java.util.List;

/**
 * Banner of the listen-radio page (xwimg.php for column 107).
 */
public class ListenRadioTopBannerBean {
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

    public static class ListBean {
        private String id;
        private String title;
        private String picurl;
        private List<String> pic;
        private String vodid;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPicurl() {
            return picurl;
        }

        public List<String> getPic() {
            return pic;
        }

        public String getVodid() {
            return vodid;
        }
    }
}
