/*
 * Builds the Intent for the screen a TopImg links to and starts it. Fields arrive as objects and
 * are read through text and toInt, so a null becomes an empty string and a bad number falls back.
 */
package com.smart.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.smart.core.cmsdata.model.oldversion.NewsInfoList;
import com.smart.core.cmsdata.model.oldversion.WapOpinion;
import com.smart.jinzhong.activity.NewsInforActivity;
import com.smart.jinzhong.activity.ShowWapActivity;
import com.smart.jinzhong.activity.TypeinforActivity;
import com.smart.jinzhong.newproject.activity.SpecialTopicListActivity;
import com.smart.model.TopImg;

import java.util.Collections;

/**
 * Opens a news item of the oldest screens where it belongs, by its connect kind (as the newer
 * lists do): 0 the article detail (NewsInforActivity; a video when it has a vodid), 2 its web page
 * with sharing, 3 the topic whose id is in jumpurl, 99 the suggestions screen (建言献策), any
 * other its web page without sharing.
 */
public class NewsUtil {

    private NewsUtil() {
    }

    public static void showNewsContent(Context context, TopImg item) {
        if (item == null) {
            return;
        }
        // A missing or non-numeric connect gives 0, so such an item opens as an article.
        int connect = toInt(item.getConnect(), 0);
        String title = text(item.getTitle());
        String jumpurl = text(item.getJumpurl());
        Intent intent = new Intent();
        if (connect == 0) {
            NewsInfoList.NewsInfo info = new NewsInfoList.NewsInfo();
            info.setId(toInt(item.getId(), 0));
            info.setTitle(title);
            // mtype is "1" when vodid is non-empty and "2" otherwise.
            info.setMtype(TextUtils.isEmpty(text(item.getVodid())) ? "2" : "1");
            String pic = text(item.getPicurl());
            if (!TextUtils.isEmpty(pic)) {
                info.setImg(Collections.singletonList(pic));
            }
            intent.setClass(context, NewsInforActivity.class);
            intent.putExtra("send_object", info);
        } else if (connect == 3) {
            intent.setClass(context, SpecialTopicListActivity.class);
            // The topic id is passed as the jumpurl string, unparsed.
            intent.putExtra("id", jumpurl);
            intent.putExtra("title", title);
        } else if (connect == 99) {
            intent.setClass(context, TypeinforActivity.class);
            intent.putExtra("send_title", "建言献策");
            intent.putExtra("send_int", 0);
            intent.putExtra("send_fragmenttype", "CircleLifeFragment");
        } else {
            // jumpurl is passed for both URL arguments; the second flag is true only for connect
            // 2.
            WapOpinion opinion = new WapOpinion(true, connect == 2, jumpurl, jumpurl, text(item.getPicurl()), title);
            intent.setClass(context, ShowWapActivity.class);
            intent.putExtra("send_object", opinion);
        }
        // A context that is not an Activity, such as the application context, can start an
        // activity only in a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }

    /**
     * Trims before parsing, so " 12 " gives 12; null becomes "" and, like "abc", yields the
     * fallback.
     */
    private static int toInt(Object value, int fallback) {
        try {
            return Integer.parseInt(text(value).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
