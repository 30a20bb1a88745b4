// Stand-in for com.qiniu.pili.droid.shortvideo.PLMediaFile from the Qiniu short video SDK, which no
// registry serves. It reads a local video file's metadata with android.media.MediaMetadataRetriever;
// a value the file does not give reads as 0.
package com.qiniu.pili.droid.shortvideo;

import android.media.MediaMetadataRetriever;
import android.util.Log;

import java.io.File;

public class PLMediaFile {

    private static final String TAG = "PLMediaFile";

    private final String mFilePath;
    private int mVideoWidth;
    private int mVideoHeight;
    private int mVideoBitrate;

    public PLMediaFile(String filePath) {
        mFilePath = filePath;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            mVideoWidth = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            mVideoHeight = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            mVideoBitrate = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
            if (mVideoBitrate <= 0) {
                // No bitrate in the container: work it out from the file size and the duration.
                long durationMs = parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                long size = new File(filePath).length();
                if (durationMs > 0 && size > 0) {
                    mVideoBitrate = (int) (size * 8L * 1000L / durationMs);
                }
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "cannot read media file " + filePath, e);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing left to free
            }
        }
    }

    public String getFilepath() {
        return mFilePath;
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    /** Bits per second. */
    public int getVideoBitrate() {
        return mVideoBitrate;
    }

    private static int parseInt(String value) {
        return (int) parseLong(value);
    }

    private static long parseLong(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
