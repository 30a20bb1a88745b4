package com.smart.jinzhong.util;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smart.jinzhong.activitys.PreviewActivity;
import com.smart.jinzhong.entity.DspsEntity;

import java.util.ArrayList;

/**
 * Starts screens that take more than a few plain extras.
 */
public class IntentUtil {

    private IntentUtil() {
    }

    /**
     * Opens the short-video pager (PreviewActivity) on the tapped video.
     *
     * @param json     the whole video list as JSON (the list's items, as Gson writes them)
     * @param position the index of the tapped video in that list
     */
    public static void gotoVideoDetailsActivity(Activity context, String json, int position) {
        // Gson returns null for null or empty JSON; an empty list is passed on instead.
        ArrayList<DspsEntity.DataBean.ItemsBean> list = new Gson().fromJson(json,
                new TypeToken<ArrayList<DspsEntity.DataBean.ItemsBean>>() {
                }.getType());
        if (list == null) {
            list = new ArrayList<>();
        }
        // The list travels as a Serializable extra, so every ItemsBean must be Serializable too.
        // position is not checked against the list size.
        Intent intent = new Intent(context, PreviewActivity.class);
        // PreviewActivity reads the list back with getSerializableExtra("list").
        intent.putExtra("list", list);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }
}
