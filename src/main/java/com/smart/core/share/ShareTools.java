package com.smart.core.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.smart.core.tools.ToastHelper;
import com.smart.jinzhong.R;

import java.util.HashMap;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

/**
 * Shares a web page through JiGuang share: showShareDialog opens a dialog at the bottom of the
 * screen with WeChat friends, WeChat moments, QQ friends and QQ zone; the platform tapped gets the
 * page (title, text, link, and the picture as a URL and/or a bitmap) and the user is told how the
 * share ended.
 */
public class ShareTools {

    /** JShare's share type of a web page. */
    private static final int SHARE_WEBPAGE = 3;

    private final Context mContext;

    public ShareTools(Context context) {
        mContext = context;
    }

    /**
     * Opens the platform choice for the page at url.
     *
     * @param title  title of the shared page
     * @param url    its address
     * @param imgUrl address of its picture, or "" for none
     * @param text   its description; the title is used when it is empty
     * @param bitmap its picture already loaded, or null
     */
    public void showShareDialog(final String title, final String url, final String imgUrl, final String text,
                                final Bitmap bitmap) {
        // A dialog cannot be shown for an activity that is finishing, so nothing is shown then.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(mContext).inflate(R.layout.core_share_dialog, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // Bottom-aligned and full-width, like a sheet; this is skipped if the dialog has no
            // window.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        View.OnClickListener onPlatform = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String platform;
                int id = v.getId();
                if (id == R.id.core_share_wechat) {
                    platform = Wechat.Name;
                } else if (id == R.id.core_share_moments) {
                    platform = WechatMoments.Name;
                } else if (id == R.id.core_share_qq) {
                    platform = QQ.Name;
                } else {
                    // Only the four platform views get this listener, so any other id is the QQ
                    // zone view.
                    platform = QZone.Name;
                }
                dialog.dismiss();
                share(platform, title, url, imgUrl, text, bitmap);
            }
        };
        view.findViewById(R.id.core_share_wechat).setOnClickListener(onPlatform);
        view.findViewById(R.id.core_share_moments).setOnClickListener(onPlatform);
        view.findViewById(R.id.core_share_qq).setOnClickListener(onPlatform);
        view.findViewById(R.id.core_share_qzone).setOnClickListener(onPlatform);
        view.findViewById(R.id.core_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void share(String platform, String title, String url, String imgUrl, String text, Bitmap bitmap) {
        ShareParams params = new ShareParams();
        params.setShareType(SHARE_WEBPAGE);
        // A null title becomes "", and an empty text falls back to the title, so the text is never
        // null.
        params.setTitle(title == null ? "" : title);
        params.setText(TextUtils.isEmpty(text) ? params.getTitle() : text);
        params.setUrl(url);
        // The picture URL and bitmap are set independently: both, either or neither may go with
        // the page.
        if (!TextUtils.isEmpty(imgUrl)) {
            params.setImageUrl(imgUrl);
        }
        if (bitmap != null) {
            params.setImageData(bitmap);
        }
        // The outcome shows only as a short toast for success, failure or cancel; nothing reaches
        // the caller.
        JShareInterface.share(platform, params, new PlatActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
                ToastHelper.showToastShort("分享成功");
            }

            @Override
            public void onError(Platform platform, int action, int errorCode, Throwable error) {
                ToastHelper.showToastShort("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                ToastHelper.showToastShort("分享已取消");
            }
        });
    }
}
