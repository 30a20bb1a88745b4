// Stand-in for RichText (com.zzhoujay.richtext.RichText): shows HTML in a TextView. It renders
// with android.text.Html.fromHtml and makes links clickable; a tapped link goes to the app's
// OnUrlClickListener first and is opened with ACTION_VIEW when the listener does not take it.
// Images are not fetched: Html shows its own placeholder for each.
package com.zzhoujay.richtext;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.zzhoujay.richtext.callback.OnUrlClickListener;

import java.io.File;

public class RichText {

    private static final String TAG = "RichText";

    public static boolean debugMode;

    private static File cacheDir;

    private final RichTextConfig config;
    private final TextView textView;

    RichText(RichTextConfig config, TextView textView) {
        this.config = config;
        this.textView = textView;
    }

    /** Sets up RichText's cache folder (for downloaded images) under the app's cache. */
    public static void initCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "richText");
        if (!dir.exists() && !dir.mkdirs()) {
            Log.w(TAG, "could not create " + dir);
        }
        cacheDir = dir;
    }

    public static RichTextConfig.RichTextConfigBuild from(String source) {
        return new RichTextConfig.RichTextConfigBuild(source);
    }

    /** Frees what rendering holds on to; with no images fetched, nothing stays behind. */
    public static void recycle() {
        if (debugMode) {
            Log.d(TAG, "recycle, cache dir " + cacheDir);
        }
    }

    @SuppressWarnings("deprecation")
    void render() {
        String source = config.source == null ? "" : config.source;
        Spanned html;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            html = Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
        } else {
            html = Html.fromHtml(source);
        }
        SpannableStringBuilder text = new SpannableStringBuilder(html);
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            int flags = text.getSpanFlags(span);
            text.removeSpan(span);
            text.setSpan(new LinkSpan(span.getURL(), config.onUrlClickListener), start, end, flags);
        }
        if (debugMode) {
            Log.d(TAG, "render " + source.length() + " chars into " + textView);
        }
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** A link that asks the app's listener first and otherwise opens the url. */
    private static final class LinkSpan extends URLSpan {

        private final OnUrlClickListener listener;

        LinkSpan(String url, OnUrlClickListener listener) {
            super(url);
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            if (listener != null && listener.urlClicked(getURL())) {
                return;
            }
            try {
                super.onClick(widget);
            } catch (ActivityNotFoundException e) {
                Log.w(TAG, "no app opens " + getURL());
            }
        }
    }
}
