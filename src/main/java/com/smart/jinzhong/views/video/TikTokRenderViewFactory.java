package com.smart.jinzhong.views.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.render.IRenderView;
import xyz.doikki.videoplayer.render.RenderViewFactory;
import xyz.doikki.videoplayer.render.TextureRenderView;

/**
 * Makes the render views of the short-video pager: a portrait video is cropped to fill the whole
 * page, a landscape one is fitted into the page's width. The scale type asked by the player is
 * ignored, the video's own shape decides.
 */
public class TikTokRenderViewFactory extends RenderViewFactory {

    public static TikTokRenderViewFactory create() {
        return new TikTokRenderViewFactory();
    }

    @Override
    public IRenderView createRenderView(Context context) {
        // The texture view is wrapped so that the video's own shape, not the player's request,
        // picks the scale type.
        return new FillRenderView(new TextureRenderView(context));
    }

    private static class FillRenderView implements IRenderView {

        private final TextureRenderView mTextureView;

        FillRenderView(TextureRenderView textureView) {
            mTextureView = textureView;
        }

        @Override
        public void attachToPlayer(AbstractPlayer player) {
            mTextureView.attachToPlayer(player);
        }

        @Override
        public void setVideoSize(int videoWidth, int videoHeight) {
            // An unknown or zero size is ignored, which keeps the previous size and scale type.
            if (videoWidth <= 0 || videoHeight <= 0) {
                return;
            }
            mTextureView.setVideoSize(videoWidth, videoHeight);
            // A portrait 720x1280 video is cropped to fill the page. Landscape 1280x720 and square
            // 720x720 are fitted instead, since height is not greater than width.
            mTextureView.setScaleType(videoHeight > videoWidth
                    ? VideoView.SCREEN_SCALE_CENTER_CROP
                    : VideoView.SCREEN_SCALE_DEFAULT);
        }

        @Override
        public void setVideoRotation(int degree) {
            mTextureView.setVideoRotation(degree);
        }

        @Override
        public void setScaleType(int scaleType) {
            // The video's shape picks the scale type in setVideoSize.
        }

        @Override
        public View getView() {
            return mTextureView;
        }

        @Override
        public Bitmap doScreenShot() {
            return mTextureView.doScreenShot();
        }

        @Override
        public void release() {
            mTextureView.release();
        }
    }
}
