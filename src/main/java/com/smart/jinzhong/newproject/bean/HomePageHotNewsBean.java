package com.smart.jinzhong.newproject.bean;

/**
 * Hot news groups of index.php. The home screen keeps a list of their entries but reads nothing
 * from them.
 */
public class HomePageHotNewsBean {
    /**
     * No fields, so nothing of an entry's content is kept after parsing.
     */
    public static class ListBean {
        public static class ListdataBean {
        }
    }
}
