/*
 * Holds one video wallpaper, passed between screens as a Parcelable and compared by value so lists
 * of them can be checked for the same items.
 */
package com.lanlevio.camera.bean.wallpaper;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * A video wallpaper; cursor is the category its next page is asked from. A bean without a video
 * stands for an ad page.
 */
public class WPBean implements Parcelable {

    public int id;
    public String videoUrl;
    public int cursor;

    /**
     * Lets a bean be built and filled in field by field.
     */
    public WPBean() {
    }

    protected WPBean(Parcel in) {
        id = in.readInt();
        videoUrl = in.readString();
        cursor = in.readInt();
    }

    /**
     * Two beans are equal when id, cursor and videoUrl all match; Objects.equals treats two null
     * videos as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WPBean)) {
            return false;
        }
        WPBean other = (WPBean) o;
        return id == other.id && cursor == other.cursor && Objects.equals(videoUrl, other.videoUrl);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields equals compares, so equal beans hash alike in sets and
        // maps.
        return Objects.hash(id, videoUrl, cursor);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(videoUrl);
        dest.writeInt(cursor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WPBean> CREATOR = new Creator<WPBean>() {
        @Override
        public WPBean createFromParcel(Parcel in) {
            return new WPBean(in);
        }

        @Override
        public WPBean[] newArray(int size) {
            return new WPBean[size];
        }
    };
}
