package com.smart.jinzhong.util;

import android.content.Context;

import com.smart.jinzhong.app.MyApplication;
import com.smart.jinzhong.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Keeps the cached video files within a size limit: when the cache folders hold more than
 * {@link #MAX_CACHE_SIZE}, the least recently used files are deleted until they fit again.
 */
public class VideoLRUCacheUtil {

    /** Largest size the video cache may keep, in bytes. */
    public static final long MAX_CACHE_SIZE = 100L * 1024 * 1024;

    /** The folder name video caches use inside the app's cache folders. */
    private static final String VIDEO_CACHE_DIR = "video-cache";

    private VideoLRUCacheUtil() {
    }

    /**
     * Measures the video cache and trims it to {@link #MAX_CACHE_SIZE}, oldest use first.
     */
    public static void checkCacheSize() {
        // Without the application instance nothing is measured or deleted.
        Context context = MyApplication.getInstance();
        if (context == null) {
            return;
        }
        List<File> files = new ArrayList<>();
        // The internal and external folders share one limit. A missing folder simply adds no
        // files.
        collectFiles(new File(context.getCacheDir(), VIDEO_CACHE_DIR), files);
        File externalCache = context.getExternalCacheDir();
        if (externalCache != null) {
            collectFiles(new File(externalCache, VIDEO_CACHE_DIR), files);
        }
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        LogUtils.i("视频缓存大小" + total);
        if (total <= MAX_CACHE_SIZE) {
            return;
        }
        // A file's last-modified time is when it was last written or touched by the player.
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Comparing signs keeps the order right for gaps longer than an int of
                // milliseconds (about 24 days), which a cast would wrap.
                long diff = a.lastModified() - b.lastModified();
                return diff < 0 ? -1 : (diff > 0 ? 1 : 0);
            }
        });
        for (File file : files) {
            // Deleting stops as soon as the total fits: from 120 MB, the oldest files go until 100
            // MB or less remains.
            if (total <= MAX_CACHE_SIZE) {
                break;
            }
            long length = file.length();
            // A file that cannot be deleted still counts, so the loop can end above the limit.
            if (file.delete()) {
                total -= length;
            } else {
                LogUtils.e("无法删除缓存文件" + file.getAbsolutePath());
            }
        }
        LogUtils.i("清理后视频缓存大小" + total);
    }

    private static void collectFiles(File dir, List<File> out) {
        // listFiles returns null when the folder does not exist or cannot be read.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collectFiles(child, out);
            } else {
                out.add(child);
            }
        }
    }
}
