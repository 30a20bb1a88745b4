package com.smart.jinzhong.app;

import com.lzy.okgo.OkGo;
import com.smart.jinzhong.audioservice.BaseNewsAudioService;
import com.smart.jinzhong.base.BaseAplcation;
import com.smart.jinzhong.newproject.bean.UserResultBean;
import com.smart.jinzhong.utils.DeviceUtils;

/**
 * The app's Application (named in the manifest). It sets up OkGo, through which the screens make
 * their requests, and gives access to the running application.
 */
public class MyApplication extends BaseAplcation {

    /**
     * Null until onCreate has run.
     */
    private static MyApplication instance;
    /** The radio service bound by the radio screens, shared between them. */
    private static BaseNewsAudioService audioService;

    /** The logged-in user of the older screens; null when logged out. */
    private UserResultBean.User currentUser;
    /** The key the older API signs requests with, and the upload and wap addresses it hands out. */
    private String apitoken;
    private String upload_url;
    private String wap_url;

    /**
     * This returns null if it is called before the Application's onCreate.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // It is set first in onCreate, so getInstance works for all code that runs afterwards.
        instance = this;
        // OkGo needs the Application before any screen makes a request.
        OkGo.getInstance().init(this);
    }

    /**
     * The versionName of the installed app, as shown under "当前版本".
     */
    public String getVersionName() {
        return DeviceUtils.getVersionName(this);
    }

    public UserResultBean.User getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(UserResultBean.User currentUser) {
        this.currentUser = currentUser;
    }

    public String getApitoken() {
        return apitoken;
    }

    public void setApitoken(String apitoken) {
        this.apitoken = apitoken;
    }

    public void setUpload_url(String upload_url) {
        this.upload_url = upload_url;
    }

    public void setWap_url(String wap_url) {
        this.wap_url = wap_url;
    }

    /**
     * Null until a radio screen has set it.
     */
    public static BaseNewsAudioService getAudioService() {
        return audioService;
    }

    public static void setAudioService(BaseNewsAudioService service) {
        audioService = service;
    }
}
