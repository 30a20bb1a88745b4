package com.smart.jinzhong.newproject.bean;

/**
 * Answer of baoliao_ding.php, the like of a citizen report.
 */
public class DiggBean {
    private int status;
    /**
     * The new like count, read when status is 1.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The report's number of likes after this one.
         */
        private int digg_num;

        /**
         * Count from the server after this like, to be shown as is rather than raised locally.
         */
        public int getDigg_num() {
            return digg_num;
        }
    }
}
