/*
 * Central table of shared constants: broadcast action strings, key names for posted fields, passed
 * values and saved settings, input-length bounds, message and load-type codes, and cache directory
 * paths. It holds no state beyond these finals. Every value except the path group is a
 * compile-time constant. The path group is built once, when the class loads, by appending the app
 * folder name to the device's external storage root and nesting subfolders under it.
 */
package com.smart.jinzhong.app;

import android.os.Environment;

public class SmartContent {
    /**
     * Broadcast action names. An action matches only on the exact string, so senders and receivers
     * must use the same constant rather than a retyped literal.
     */
    public static final String BC_USER_LOGIN_OK = "com.smatrt.jinzhong.bc.user_login";
    public static final String BC_USER_LOGIN_CANCEL = "com.smatrt.jinzhong.bc.user_cancel";
    public static final String BC_USER_NICKNAME_CHANGE = "com.smatrt.jinzhong.bc.user_nickname_change";
    public static final String BC_USER_HEADIMG_CHANGE = "com.smatrt.jinzhong.bc.user_headimg_change";
    public static final String BC_FRAGMENT_CHANGE = "com.smatrt.jinzhong.bc.fragment_change";
    public static final String BC_FRAGMENT_WILL_CHANGE = "bc_fragment_will_change";
    public static final String BC_HOMEPAGE_TURN_ON = "com.smatrt.jinzhong.bc.homepage_turn_on";
    public static final String BC_HOMEPAGE_TURN_ON_VOD = "com.smatrt.jinzhong.bc.homepage_turn_on_vod";
    public static final String BC_PLAYER_FULL_SCREEN = "com.smatrt.jinzhong.bc.player_full_screen";
    public static final String BC_PLAYER_EXIT_FULL_SCREEN = "com.smatrt.jinzhong.bc.player_exit_full_screen";
    public static final String BC_WEIXING_LOGIN = "com.smatrt.jinzhong.bc.wiexin_login";
    /** Held only by apps signed as this one; a sender of BC_WEIXING_LOGIN must hold it. */
    public static final String BC_WEIXING_LOGIN_PERMISSION = "com.smart.jinzhong.permission.WEIXIN_LOGIN";
    public static final String BC_NEWS_TURN_ON = "com.smatrt.jinzhong.bc.news_turn_on";
    public static final String BC_LIVE_GROGRAM_CHANGE = "com.smart.jinzhong.bc.live_program_change";
    public static final String BC_REFRSH_LIVE_DATE = "com.smart.jinzhong.bc.refresh_live_date";
    public static final String BC_BRO_GROGRAM_CHANGE = "com.smart.jinzhong.bc.bro_program_change";
    public static final String BC_REFRSH_CURPLAY_PROGRAM = "com.smart.jinzhong.bc.refresh_curplay_program";
    //返回键被点击
    public static final String BC_ON_BACK_PRESSED = "com.smatrt.jinzhong.bc.on_back_pressed";
    /**
     * Field key names. The string value, not the Java name, is what a reader looks up; for
     * example, POST_REFERCE is the key "question" and POST_PASSWORD is "pwd".
     */
    public static final String POST_QUOT = "quoteid";
    public static final String POST_CONTENT = "content";

    public static final String POST_TOKEN = "apitoken";
    public static final String POST_UID_S = "uid_s";
    public static final String POST_REFERCE = "question";
    public static final String POST_EMAIL = "email";
    public static final String POST_ICON = "icon";
    public static final String POST_USERNAME = "username";
    public static final String POST_TRUENAME = "truename";
    public static final String POST_PASSWORD = "pwd";
    public static final String POST_SEX = "sex";
    public static final String POST_USERNAME_S = "username_s";

    /**
     * Length bounds used in pairs: password 6 and 16, nickname 2 and 10, username 2 and 11
     * characters.
     */
    public static final int PASSWORD_MIN_LENGTH = 6;
    public static final int PASSWORD_MAX_LENGTH = 16;
    public static final int NICKNAME_MIN_LENGTH = 2;
    public static final int NICKNAME_MAX_LENGTH = 10;
    public static final int USERNAME_MIN_LENGTH = 2;
    public static final int USERNAME_MAX_LENGTH = 11;

    // 保存登录数据
    public final static String SAVE_USERNAME_NEW = "username_new";
    public final static String SAVE_PASSWORD_NEW = "password_new";
    public final static String SAVE_USERNAME = "username";
    public final static String SAVE_PASSWORD = "password";
    public final static String REMEMBER_PASSWORD = "remember_password";

    /**
     * Keys for passing one value of each kind. The sender and the receiver must use the same
     * constant.
     */
    public static final String SEND_FRAGMENT_TYPE = "send_fragmenttype";
    public static final String SEND_STRING = "send_string";
    public static final String SEND_BOOLEAN = "send_boolean";
    public static final String SEND_FLOAT = "send_float";
    public static final String SEND_STRINGS = "send_strings";
    public static final String SEND_INT_STRING = "send_int_string";
    public static final String SEND_INT = "send_int";
    public static final String SEND_OBJECT = "send_object";
    public static final String SEND_TITLE = "send_title";

    public static final String LMID = "lmid";
    public static final String SID = "sid";
    public static final String ID = "id";
    public static final String TYPE_COLS = "type_cols";
    public static final String TYPE_NEWS = "type_news";
    public static final String TYPE_VIDEO = "type_video";
    public static final String TYPE_PICTRUE = "type_picture";
    public static final String UID = "uid";


    /**
     * The MSG_ codes run from 101 to 110, distinct from each other and from the type values 1 and
     * 2.
     */
    public static final int TYPE_VOD = 1;
    public static final int TYPE_GOV = 2;
    public static final int MSG_INIT = 101;
    public static final int MSG_REFRESH = 102;
    public static final int MSG_MORE = 103;
    public static final int MSG_ERROR = 104;
    public static final int MSG_PLAYER_UPDATE_IFO = 105;//更新    timetext control,seekbar
    public static final int MSG_PLAYER_SHOW_CONTROL_BAR = 106;//显示或者隐藏控制条
    public static final int MSG_PLAYER_HIDE_GESTRUE = 107;
    public static final int MSG_PLAYER_FIRST_LOAD = 108;
    public static final int MSG_TIME = 109;
    public static final int MSG_TIME_OK = 110;

    public static final String NO_CACHE_SIZE = "0.0M";

    /**
     * Keys for the stored version code and the playback and text-size settings.
     */
    public static final String SAVE_VERSION_CODE = "version_code";
    public static final String SAVE_HARD_DECODING = "hard_decoding";
    public static final String SAVE_AUTO_PLAY = "auto_play";
    public static final String SAVE_PLAY_NETWORK = "play_network";
    public static final String SAVE_NEWS_SIZE = "news_size";

    /**
     * Load modes 0, 1 and 2 line up by name with MSG_INIT, MSG_REFRESH and MSG_MORE (101 to 103).
     */
    public static final int LOAD_DATA_TYPE_INIT = 0;
    public static final int LOAD_DATA_TYPE_REFRESH = 1;
    public static final int LOAD_DATA_TYPE_MORE = 2;
    public static final String LAST_OPEN_TIME = "last_open_time";
    public static final String LAST_COL_TIME = "last_open_time";
    public static final String FRAGMENT_COMMENT = "fragment_comment";
    public static final String FRAGMENT_TYEPE_SUBJECT_CONTENT = "fragment_subject_content";

    public static final int COMMENT_MIN_LENGTH = 2;
    public static final long SEND_DELAY = 500;
    public static final String APP_STR = "jinzhong";
    /**
     * Evaluates to "com.smart.jinzhong", because APP_STR is appended to the "com.smart." prefix.
     */
    public static final String APP_PAKAGE_NAME = "com.smart." + APP_STR;
    // 应用缓存的根目录
    public final static String APP_CACHE_PATH = Environment.getExternalStorageDirectory() + "/" + APP_STR;
    /**
     * Each path nests under APP_CACHE_PATH; for example, the image cache is <external storage
     * root>/jinzhong/image_cache. The COLLEC_ paths add one more level, such as
     * <root>/jinzhong/collec/video.
     */
    public static final String IMAGELOADER_CACHE_PATH = APP_CACHE_PATH + "/image_cache";
    public static final String SRC_PATH = APP_CACHE_PATH + "/src";
    public static final String COLLEC = APP_CACHE_PATH + "/collec";
    public static final String COLLEC_VIDEO_PATH = COLLEC + "/video";
    public static final String COLLEC_PICTRUE_PATH = COLLEC + "/pictrue";
    public static final String COLLEC_NEWS_PATH = COLLEC + "/news";
    public static final String COLLEC_COL_PATH = COLLEC + "/cols";
}
