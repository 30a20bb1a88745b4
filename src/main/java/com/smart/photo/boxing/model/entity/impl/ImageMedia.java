/*
 * Marks a picked image with its own Parcelable type; it adds no fields, so it writes and reads id
 * and path as BaseMedia does, while its CREATOR rebuilds an ImageMedia, not a BaseMedia.
 */
package com.smart.photo.boxing.model.entity.impl;

import android.os.Parcel;

import com.smart.photo.boxing.model.entity.BaseMedia;

/**
 * A picked image.
 */
public class ImageMedia extends BaseMedia {

    public ImageMedia(String id, String path) {
        super(id, path);
    }

    private ImageMedia(Parcel in) {
        super(in);
    }

    public static final Creator<ImageMedia> CREATOR = new Creator<ImageMedia>() {
        @Override
        public ImageMedia createFromParcel(Parcel source) {
            return new ImageMedia(source);
        }

        @Override
        public ImageMedia[] newArray(int size) {
            return new ImageMedia[size];
        }
    };
}
