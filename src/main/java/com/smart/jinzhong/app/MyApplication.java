package com.smart.jinzhong.app;

import com.lzy.okgo.OkGo;
import com.smart.jinzhong.base.BaseAplcation;
import com.smart.jinzhong.utils.DeviceUtils;

/**
 * The app's Application (named in the manifest). It sets up OkGo, through which the screens make
 * their requests, and gives access to the running application.
 */
public class MyApplication extends BaseAplcation {

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        OkGo.getInstance().init(this);
    }

    /**
     * The versionName of the installed app, as shown under "当前版本".
     */
    public String getVersionName() {
        return DeviceUtils.getVersionName(this);
    }
}
