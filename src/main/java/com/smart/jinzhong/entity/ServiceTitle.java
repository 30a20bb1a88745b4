package com.smart.jinzhong.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A coloured tile inside a service row. color and text_color are colour strings such as
 * "#FFF0E9" that Color.parseColor accepts; the item type picks the tile layout.
 */
public class ServiceTitle implements MultiItemEntity {

    private int itemType;
    private String text;
    /**
     * Color.parseColor throws on a malformed string, so set both colours before the tile is bound.
     */
    private String color;
    private String text_color;

    /**
     * The item type is fixed here; there is no setter.
     */
    public ServiceTitle(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getText_color() {
        return text_color;
    }

    public void setText_color(String text_color) {
        this.text_color = text_color;
    }
}
