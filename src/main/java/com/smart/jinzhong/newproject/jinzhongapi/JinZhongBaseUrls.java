/*
 * Holds the app's server host strings and endpoint base addresses as compile-time constants; the
 * two share-page addresses are built by appending a page path to the host URL.
 */
package com.smart.jinzhong.newproject.jinzhongapi;

public class JinZhongBaseUrls {
    /**
     * 域名，不带http头
     */
    public static final String HOST = "www.media-portal.example";
    /**
     * 本地地址，带http://
     */
    public static final String HOSTLOCAL="http://192.168.2.35";
    public static final String HOST_ZHONG_URL = "http://www.media-portal.example";
    public static final String HTTP = "http://";
    public static final String NewRes="http://www.media-portal.example/do/ketang_api/";
    public static final String JIN_ZHONG_URL = "http://www.media-portal.example/do/firststage_myapi/";//接口地址
    private static final String LOCALURL="http://192.168.2.35:804/do/firststage_myapi/";//http  本地接口地址
    private static final String URL_API_PATH ="/do/firststage_myapi/"; //接口路径

    /**
     * Resolves to the host URL followed by "/wap/showplay.php"; the ATC variant below differs only
     * in the page name.
     */
    public static final String URL_SHARE_CONTENT_SHOW = HOST_ZHONG_URL + "/wap/showplay.php";
    public static final String URL_SHARE_CONTENT_SHOW_ATC = HOST_ZHONG_URL + "/wap/showplayatc.php";

}
