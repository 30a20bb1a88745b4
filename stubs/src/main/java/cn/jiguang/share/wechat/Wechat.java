// Stand-in for JiGuang JShare's cn.jiguang.share.wechat.Wechat:
// the Wechat platform, known by its name.
package cn.jiguang.share.wechat;

import cn.jiguang.share.android.api.Platform;

public class Wechat extends Platform {

    public static final String Name = "Wechat";

    public Wechat() {
        super(Name);
    }
}
