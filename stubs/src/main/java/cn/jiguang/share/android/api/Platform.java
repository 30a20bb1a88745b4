// Stand-in for JiGuang JShare's cn.jiguang.share.android.api.Platform: a share/sign-in platform,
// known by its name, and the action codes its listeners are told.
package cn.jiguang.share.android.api;

public class Platform {

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_REMOVE_AUTHORIZING = 7;
    public static final int ACTION_USER_INFO = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
