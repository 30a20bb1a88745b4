// Stand-in for JiGuang JShare's cn.jiguang.share.android.api.JShareInterface. No share platform
// app or SDK is here: share() keeps what it was asked to share in lastShare (and shares, in
// order) for a test to read, then reports completion on the main thread so the app's own
// after-share code runs. Nothing can be authorized: authorize() and getUserInfo() answer with
// the listener's onCancel, and no account is ever made up.
package cn.jiguang.share.android.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

public final class JShareInterface {

    /** What one share() call was asked to share. */
    public static final class SharedItem {
        public final String platform;
        public final int shareType;
        public final String title;
        public final String text;
        public final String url;
        public final String imageUrl;
        public final boolean hasImageData;

        SharedItem(String platform, ShareParams params) {
            this.platform = platform;
            this.shareType = params.getShareType();
            this.title = params.getTitle();
            this.text = params.getText();
            this.url = params.getUrl();
            this.imageUrl = params.getImageUrl();
            this.hasImageData = params.getImageData() != null;
        }

        @Override
        public String toString() {
            return "SharedItem{platform=" + platform + ", shareType=" + shareType + ", title=" + title
                    + ", text=" + text + ", url=" + url + ", imageUrl=" + imageUrl
                    + ", hasImageData=" + hasImageData + "}";
        }
    }

    /** The latest share, or null before any. */
    public static volatile SharedItem lastShare;

    /** Every share so far, oldest first. */
    public static final List<SharedItem> shares = Collections.synchronizedList(new ArrayList<SharedItem>());

    private static final List<String> PLATFORMS = Collections.unmodifiableList(
            Arrays.asList(Wechat.Name, WechatMoments.Name, QQ.Name, QZone.Name));

    private JShareInterface() {
    }

    /**
     * This stub always returns the same four platforms, whatever the app has set up, while JShare
     * lists only the platforms integrated into the app.
     */
    public static List<String> getPlatformList() {
        return PLATFORMS;
    }

    public static void share(String platName, ShareParams params, final PlatActionListener listener) {
        SharedItem item = new SharedItem(platName, params);
        shares.add(item);
        lastShare = item;
        if (listener == null) {
            return;
        }
        final Platform platform = new Platform(platName);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, Platform.ACTION_SHARE, new HashMap<String, Object>());
            }
        });
    }

    /** No platform is ever authorized here. */
    public static boolean isAuthorize(String platName) {
        return false;
    }

    public static void authorize(String platName, AuthListener listener) {
        cancel(platName, Platform.ACTION_AUTHORIZING, listener);
    }

    public static void getUserInfo(String platName, AuthListener listener) {
        cancel(platName, Platform.ACTION_USER_INFO, listener);
    }

    /** There is never an authorization to remove, so removing it always completes. */
    public static void removeAuthorize(String platName, final AuthListener listener) {
        if (listener == null) {
            return;
        }
        final Platform platform = new Platform(platName);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, Platform.ACTION_REMOVE_AUTHORIZING, null);
            }
        });
    }

    private static void cancel(String platName, final int action, final AuthListener listener) {
        if (listener == null) {
            return;
        }
        final Platform platform = new Platform(platName);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onCancel(platform, action);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
