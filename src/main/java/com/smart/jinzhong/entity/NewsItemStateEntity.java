/*
 * Parses a JSON object with the int keys digg, fav and isfan into a NewsItemStateEntity through
 * Gson; a missing key or JSON null reads as 0, the same as an explicit 0.
 */
package com.smart.jinzhong.entity;

import com.google.gson.Gson;

public class NewsItemStateEntity {

    private int digg;
    private int fav;
    private int isfan;

    public static NewsItemStateEntity objectFromData(String str){

        return new Gson().fromJson(str, NewsItemStateEntity.class);
    }

    public int getDigg() {
        return digg;
    }

    public void setDigg(int digg) {
        this.digg = digg;
    }

    public int getFav() {
        return fav;
    }

    public void setFav(int fav) {
        this.fav = fav;
    }

    public int getIsfan() {
        return isfan;
    }

    public void setIsfan(int isfan) {
        this.isfan = isfan;
    }
}
