package com.smart.jinzhong.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.ToastHelper;
import com.smart.jinzhong.R;
import com.smart.jinzhong.app.MyApplication;

/**
 * 我的分享: what the app is, its version and the page it is downloaded from, with a button that
 * shares that page (the same share as the button in TypeinforActivity's title bar) and one that
 * copies the link.
 */
public class AppInfoFragment extends RxLazyFragment {

    /** The app's download page, as the share button of TypeinforActivity shares it. */
    public static final String APP_URL = "http://www.news.example/app_url.htm";

    private ShareTools myshare;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_app_info;
    }

    @Override
    public void finishCreateView(Bundle state) {
        View root = getView();
        // Built per view with the current activity, which the share dialog opens over.
        myshare = new ShareTools(getActivity());
        ((TextView) root.findViewById(R.id.app_info_version)).setText(
                getString(R.string.older_app_version, MyApplication.getInstance().getVersionName()));
        ((TextView) root.findViewById(R.id.app_info_url)).setText(APP_URL);
        root.findViewById(R.id.app_info_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The app name is both title and text, and the link is the download page.
                myshare.showShareDialog(getString(R.string.older_app_name), APP_URL, "",
                        getString(R.string.older_app_name), null);
            }
        });
        root.findViewById(R.id.app_info_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reached only from a click on the shown view, while the fragment is attached to
                // its activity.
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // The label is the app name; the copied text is the bare link.
                clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.older_app_name), APP_URL));
                ToastHelper.showToastShort("链接已复制");
            }
        });
    }

    /**
     * Nothing to load: everything on this page is fixed or comes from the app itself.
     */
    @Override
    protected void loadData() {
    }

    @Override
    protected void finishLoadData() {
    }

    @Override
    protected void finishLoadMoreData() {
    }
}
