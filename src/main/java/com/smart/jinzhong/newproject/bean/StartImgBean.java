package com.smart.jinzhong.newproject.bean;

import java.util.List;

/**
 * The splash pictures (startimg.php), shown one after another.
 */
public class StartImgBean {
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
        /**
         * Picture address; one ending in .gif is animated.
         */
        private String picurl;

        /**
         * String.endsWith is case-sensitive, so an address ending in ".GIF" fails a test for
         * ".gif".
         */
        public String getPicurl() {
            return picurl;
        }
    }
}
