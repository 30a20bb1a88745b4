// Stand-in for JiGuang JShare's cn.jiguang.share.qqmodel.QQ:
// the QQ platform, known by its name.
package cn.jiguang.share.qqmodel;

import cn.jiguang.share.android.api.Platform;

public class QQ extends Platform {

    public static final String Name = "QQ";

    public QQ() {
        super(Name);
    }
}
