package com.smart.core.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.smart.jinzhong.app.MyApplication;
import com.smart.jinzhong.app.SmartContent;

/**
 * The saved settings of the older screens, in one SharedPreferences file of the application: the
 * saved login (user name, password, uid, icon, sid), the "remember password" choice and the day of
 * the last open (for the once-a-day update and column checks).
 */
public class PreferencesHelper {

    /**
     * Changing this name starts a new, empty file, so the saved login would no longer be found.
     */
    private static final String PREFS_NAME = SmartContent.APP_STR + "_preferences";
    private static final String SAVE_UID = SmartContent.UID;
    private static final String SAVE_SID = SmartContent.SID;
    private static final String SAVE_ICON = "icon";

    private static volatile PreferencesHelper instance;

    private final Context mContext;
    private final SharedPreferences mPrefs;

    private PreferencesHelper(Context context) {
        mContext = context;
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The helper on the running application's preferences (made again if the application was
     * replaced).
     */
    public static PreferencesHelper getInstance() {
        Context app = MyApplication.getInstance();
        // Read once into a local, so the check and the return use the same object.
        PreferencesHelper helper = instance;
        // Compared by identity: any other application object gets a new helper. The second check
        // under the lock stops two threads from both creating one. volatile lets other threads see
        // the helper fully built.
        if (helper == null || helper.mContext != app) {
            synchronized (PreferencesHelper.class) {
                helper = instance;
                if (helper == null || helper.mContext != app) {
                    helper = new PreferencesHelper(app);
                    instance = helper;
                }
            }
        }
        return helper;
    }

    /**
     * Saves the login that succeeded, so the next start can log in again with it.
     */
    public void saveNewUser(String username, String password, String uid, String icon, String sid) {
        // apply updates memory at once and writes to disk in the background.
        mPrefs.edit()
                .putString(SmartContent.SAVE_USERNAME_NEW, username)
                .putString(SmartContent.SAVE_PASSWORD_NEW, password)
                .putString(SAVE_UID, uid)
                .putString(SAVE_ICON, icon)
                .putString(SAVE_SID, sid)
                .apply();
    }

    /**
     * Saves the uid and sid that the server handed out at login.
     */
    public void saveuserid(String uid, String sid) {
        mPrefs.edit()
                .putString(SAVE_UID, uid)
                .putString(SAVE_SID, sid)
                .apply();
    }

    /**
     * The saved login as {user name, password}; never null, an entry is "" when nothing is saved.
     */
    public String[] getUser() {
        // The NEW keys come first. When they are absent, the value under SAVE_USERNAME /
        // SAVE_PASSWORD is used, then "".
        String username = mPrefs.getString(SmartContent.SAVE_USERNAME_NEW,
                mPrefs.getString(SmartContent.SAVE_USERNAME, ""));
        String password = mPrefs.getString(SmartContent.SAVE_PASSWORD_NEW,
                mPrefs.getString(SmartContent.SAVE_PASSWORD, ""));
        return new String[]{username, password};
    }

    public void saveRememberPassword(boolean remember) {
        mPrefs.edit().putBoolean(SmartContent.REMEMBER_PASSWORD, remember).apply();
    }

    /**
     * Whether the login screen fills in the saved login; false until the user chooses it.
     */
    public boolean getRememberPassword() {
        return mPrefs.getBoolean(SmartContent.REMEMBER_PASSWORD, false);
    }

    /**
     * The day (yyyy-MM-dd) the app was last opened, "" before the first save.
     */
    public String getOpenTime() {
        return mPrefs.getString(SmartContent.LAST_OPEN_TIME, "");
    }

    public void saveOpenTime(String day) {
        mPrefs.edit().putString(SmartContent.LAST_OPEN_TIME, day).apply();
    }

    /**
     * The day (yyyy-MM-dd) the columns were last fetched, "" before the first save. Its key
     * (LAST_COL_TIME) holds the same text as LAST_OPEN_TIME, so it is the same saved value.
     */
    public String getOpenTimeCol() {
        return mPrefs.getString(SmartContent.LAST_COL_TIME, "");
    }

    /**
     * Because the keys match, this also replaces the day that getOpenTime returns.
     */
    public void saveOpenTimeCol(String day) {
        mPrefs.edit().putString(SmartContent.LAST_COL_TIME, day).apply();
    }
}
