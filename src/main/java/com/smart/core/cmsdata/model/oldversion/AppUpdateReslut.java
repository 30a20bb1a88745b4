package com.smart.core.cmsdata.model.oldversion;

/**
 * Answer of app/getappversion: the newest published version of the app.
 */
public class AppUpdateReslut extends BaseInfo {
    /**
     * Read it only when getStatus() is 1; the status tells whether data describes a version at
     * all.
     */
    private AppVersion data;

    public AppVersion getData() {
        return data;
    }

    public static class AppVersion {
        /**
         * Compared with the installed versionCode.
         */
        private int versioncode;
        private String versionname;
        /**
         * Address of the package to download.
         */
        private String file;
        /**
         * What the version brings.
         */
        private String content;

        /**
         * Compare this number, not versionname, with the installed versionCode: only a larger
         * value is a newer build.
         */
        public int getVersioncode() {
            return versioncode;
        }

        public String getVersionname() {
            return versionname;
        }

        public String getFile() {
            return file;
        }

        public String getContent() {
            return content;
        }
    }
}
