package com.smart.jinzhong.newproject.bean;

import java.util.List;

/**
 * The convenience service groups of xwlist_bm.php: each sub-column of the asked column with its
 * service entries.
 */
public class BianMingNewItemBean {
    /**
     * 1 when the request succeeded, 0 otherwise.
     */
    private int status;
    /**
     * One group for each sub-column of the asked column.
     */
    private List<ListBean> list;

    public int getStatus() {
        return status;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One sub-column's group, shown as a block of service entries.
     */
    public static class ListBean {
        /**
         * The entries of the group, in display order.
         */
        private List<ListdataBean> listdata;

        public List<ListdataBean> getListdata() {
            return listdata;
        }

        /**
         * One service: its name, icon and the web page it opens.
         */
        public static class ListdataBean {
            private String title;
            /**
             * Icon addresses of the service, as a list.
             */
            private List<String> pic;
            /**
             * Address of the web page the entry opens.
             */
            private String jumpurl;

            public String getTitle() {
                return title;
            }

            public List<String> getPic() {
                return pic;
            }

            public String getJumpurl() {
                return jumpurl;
            }
        }
    }
}
