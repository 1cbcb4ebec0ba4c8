/*
 * Carries one matting background between screens as a Parcelable.
 */
package com.lanlevio.camera.bean.matting;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A matting background: the picture the cut-out person is put on, and its name.
 */
public class MattingBean implements Parcelable {

    public int id;
    public String name;
    public String backgroundUrl;

    /**
     * Reads fields in the order writeToParcel writes them: id, name, backgroundUrl; changing one
     * side without the other mixes up the fields.
     */
    protected MattingBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
        backgroundUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(backgroundUrl);
    }

    /**
     * Zero: the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Android to rebuild beans and arrays of them from a parcel.
     */
    public static final Creator<MattingBean> CREATOR = new Creator<MattingBean>() {
        @Override
        public MattingBean createFromParcel(Parcel in) {
            return new MattingBean(in);
        }

        @Override
        public MattingBean[] newArray(int size) {
            return new MattingBean[size];
        }
    };
}
