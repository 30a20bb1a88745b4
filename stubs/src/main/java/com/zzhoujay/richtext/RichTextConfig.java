// Stand-in for RichText's com.zzhoujay.richtext.RichTextConfig: how one HTML text is shown, set
// up through its builder, RichTextConfigBuild, which RichText.from() returns.
package com.zzhoujay.richtext;

import android.graphics.Color;
import android.widget.TextView;

import com.zzhoujay.richtext.callback.OnUrlClickListener;

public final class RichTextConfig {

    public final String source;
    public final OnUrlClickListener onUrlClickListener;
    /**
     * This stub stores showBorder, borderColor and autoPlay but never reads them, because it draws
     * no images. In the library they style the images.
     */
    public final boolean showBorder;
    public final int borderColor;
    public final boolean autoPlay;

    private RichTextConfig(RichTextConfigBuild build) {
        this.source = build.source;
        this.onUrlClickListener = build.onUrlClickListener;
        this.showBorder = build.showBorder;
        this.borderColor = build.borderColor;
        this.autoPlay = build.autoPlay;
    }

    public static final class RichTextConfigBuild {

        final String source;
        OnUrlClickListener onUrlClickListener;
        boolean showBorder = true;
        int borderColor = Color.BLACK;
        boolean autoPlay;

        RichTextConfigBuild(String source) {
            this.source = source;
        }

        /** Colour of the border drawn round images. */
        public RichTextConfigBuild borderColor(int borderColor) {
            this.borderColor = borderColor;
            return this;
        }

        /** Whether images get a border. */
        public RichTextConfigBuild showBorder(boolean showBorder) {
            this.showBorder = showBorder;
            return this;
        }

        public RichTextConfigBuild urlClick(OnUrlClickListener listener) {
            this.onUrlClickListener = listener;
            return this;
        }

        /** Whether GIF images play by themselves. */
        public RichTextConfigBuild autoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        /** Renders the text into the TextView. */
        public RichText into(TextView textView) {
            RichText richText = new RichText(new RichTextConfig(this), textView);
            richText.render();
            return richText;
        }
    }
}
