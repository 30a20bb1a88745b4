package com.smart.jinzhong.views.video.cache;

import android.content.Context;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the preload queue of the short-video pager: every page that is bound queues its video URL
 * under the page's position, and the queue only holds pages near the newest one queued. There is
 * no caching proxy in front of the player, so a video is always played from its own URL; asking
 * for the play URL takes the video off the queue, since the player now loads it itself.
 */
public class PreloadManager {

    /** Queued pages further than this from the newest queued page are dropped. */
    private static final int MAX_DISTANCE = 2;

    private static volatile PreloadManager sInstance;

    /** URL to the position of the page that queued it, oldest first. */
    private final LinkedHashMap<String, Integer> mPreloadTasks = new LinkedHashMap<>();

    private PreloadManager() {
    }

    /**
     * @param context any context; the queue is the same for the whole app
     */
    public static PreloadManager getInstance(Context context) {
        // Double-checked locking; sInstance is volatile so that other threads see a fully built
        // instance.
        if (sInstance == null) {
            synchronized (PreloadManager.class) {
                if (sInstance == null) {
                    sInstance = new PreloadManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Queues the video of the page at position. A URL already queued moves to this position.
     * Pages more than MAX_DISTANCE away from it leave the queue.
     */
    public synchronized void addPreloadTask(String rawUrl, int position) {
        // Null and empty URLs are never queued.
        if (TextUtils.isEmpty(rawUrl)) {
            return;
        }
        // Removing the URL first makes put append it at the end; a plain put on an existing key
        // keeps its old place in the order.
        mPreloadTasks.remove(rawUrl);
        mPreloadTasks.put(rawUrl, position);
        Iterator<Map.Entry<String, Integer>> iterator = mPreloadTasks.entrySet().iterator();
        while (iterator.hasNext()) {
            // Example: position 5 keeps pages 3 to 7 and drops 2 and 8. The entry just added is
            // always kept.
            if (Math.abs(iterator.next().getValue() - position) > MAX_DISTANCE) {
                iterator.remove();
            }
        }
    }

    /**
     * The URL the player should open for rawUrl. With no local copy this is rawUrl itself; the
     * video leaves the preload queue because it is being played now.
     */
    public synchronized String getPlayUrl(String rawUrl) {
        if (rawUrl != null) {
            mPreloadTasks.remove(rawUrl);
        }
        // A null URL is returned as null.
        return rawUrl;
    }
}
