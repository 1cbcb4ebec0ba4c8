/*
 * Carries one matting category between screens as a Parcelable.
 */
package com.lanlevio.camera.bean.matting;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A matting category, shown as a tab.
 */
public class MattingTabItem implements Parcelable {

    public int categoryId;
    public String title;

    /**
     * Must read categoryId then title, matching writeToParcel, since a parcel holds values only by
     * position.
     */
    protected MattingTabItem(Parcel in) {
        categoryId = in.readInt();
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(categoryId);
        dest.writeString(title);
    }

    /**
     * Zero: no file descriptors in the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds tab items and arrays of them when Android unparcels them.
     */
    public static final Creator<MattingTabItem> CREATOR = new Creator<MattingTabItem>() {
        @Override
        public MattingTabItem createFromParcel(Parcel in) {
            return new MattingTabItem(in);
        }

        @Override
        public MattingTabItem[] newArray(int size) {
            return new MattingTabItem[size];
        }
    };
}
