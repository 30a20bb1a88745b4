// Stand-in for JiGuang JShare's cn.jiguang.share.wechat.WechatMoments:
// the WechatMoments platform, known by its name.
package cn.jiguang.share.wechat;

import cn.jiguang.share.android.api.Platform;

public class WechatMoments extends Platform {

    public static final String Name = "WechatMoments";

    public WechatMoments() {
        super(Name);
    }
}
