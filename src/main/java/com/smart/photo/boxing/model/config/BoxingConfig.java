package com.smart.photo.boxing.model.config;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;

/**
 * What the picker offers: several images ({@link Mode#MULTI_IMG}, optionally GIFs and a camera
 * tile) or one video ({@link Mode#VIDEO}). Up to {@link #getMaxCount()} images can be chosen.
 */
public class BoxingConfig implements Parcelable {

    public enum Mode {
        MULTI_IMG, VIDEO
    }

    /** The most images chosen in one go; a report carries at most six files. */
    public static final int DEFAULT_MAX_COUNT = 6;

    private final Mode mMode;
    private int mCameraRes = 0;
    private boolean mNeedGif = false;
    /**
     * Only ever DEFAULT_MAX_COUNT or the value read from a parcel; there is no setter.
     */
    private final int mMaxCount;

    public BoxingConfig(Mode mode) {
        mMode = mode;
        mMaxCount = DEFAULT_MAX_COUNT;
    }

    /**
     * Puts a camera tile, showing cameraRes, first in the image grid: a photo taken there joins
     * the selection.
     */
    public BoxingConfig needCamera(@DrawableRes int cameraRes) {
        mCameraRes = cameraRes;
        return this;
    }

    /**
     * Lists GIF images too.
     */
    public BoxingConfig needGif() {
        mNeedGif = true;
        return this;
    }

    public Mode getMode() {
        return mMode;
    }

    public boolean isNeedCamera() {
        // A resource id of 0 means no camera tile, so needCamera(0) turns the tile off again.
        return mCameraRes != 0;
    }

    public int getCameraRes() {
        return mCameraRes;
    }

    public boolean isNeedGif() {
        return mNeedGif;
    }

    public int getMaxCount() {
        return mMaxCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly. The mode travels as its
        // ordinal, so reordering or inserting Mode values changes how an already parceled config
        // reads back.
        dest.writeInt(mMode.ordinal());
        dest.writeInt(mCameraRes);
        // Parcel has no boolean write, so the flag travels as a byte: 1 or 0.
        dest.writeByte((byte) (mNeedGif ? 1 : 0));
        dest.writeInt(mMaxCount);
    }

    private BoxingConfig(Parcel in) {
        // Reads in writeToParcel's order.
        mMode = Mode.values()[in.readInt()];
        mCameraRes = in.readInt();
        mNeedGif = in.readByte() != 0;
        mMaxCount = in.readInt();
    }

    public static final Creator<BoxingConfig> CREATOR = new Creator<BoxingConfig>() {
        @Override
        public BoxingConfig createFromParcel(Parcel source) {
            return new BoxingConfig(source);
        }

        @Override
        public BoxingConfig[] newArray(int size) {
            return new BoxingConfig[size];
        }
    };
}
