package com.smart.core.cmsdata.model.oldversion;

import java.util.List;

/**
 * Columns: the navigation columns of index/index_nav or the sub-columns of content/getsublmlist.
 */
public class ColInfoList extends BaseInfo {
    private List<ColInfo> data;

    public List<ColInfo> getData() {
        return data;
    }

    public static class ColInfo {
        private int id;
        private String name;
        /**
         * Web address of a column shown as a web page; empty for the others.
         */
        private String turnurl;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * A non-empty value means the column opens as a web page at this address; an empty value
         * means a regular column.
         */
        public String getTurnurl() {
            return turnurl;
        }
    }
}
