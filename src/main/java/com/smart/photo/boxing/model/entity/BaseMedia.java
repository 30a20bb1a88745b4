package com.smart.photo.boxing.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picked media file: its MediaStore id (or, for a photo just taken, its path) and its path on
 * the device. Videos come back as plain BaseMedia, images as
 * {@link com.smart.photo.boxing.model.entity.impl.ImageMedia}. Two entries with the same path
 * are the same file.
 */
public class BaseMedia implements Parcelable {

    protected final String mId;
    protected final String mPath;

    public BaseMedia(String id, String path) {
        mId = id;
        mPath = path;
    }

    protected BaseMedia(Parcel in) {
        mId = in.readString();
        mPath = in.readString();
    }

    public String getId() {
        return mId;
    }

    public String getPath() {
        return mPath;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BaseMedia)) {
            return false;
        }
        // Identity is the path alone and the id is ignored. A selection passed in and a grid item
        // therefore match by path even when their ids differ. Two null paths are equal.
        String other = ((BaseMedia) o).mPath;
        return mPath == null ? other == null : mPath.equals(other);
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals: the path's hash, or 0 for a null path.
        return mPath == null ? 0 : mPath.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor, which ImageMedia also reads through.
        dest.writeString(mId);
        dest.writeString(mPath);
    }

    public static final Creator<BaseMedia> CREATOR = new Creator<BaseMedia>() {
        @Override
        public BaseMedia createFromParcel(Parcel source) {
            return new BaseMedia(source);
        }

        @Override
        public BaseMedia[] newArray(int size) {
            return new BaseMedia[size];
        }
    };
}
