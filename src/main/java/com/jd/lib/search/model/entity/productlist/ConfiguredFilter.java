/*
 * A selectable filter with a request body key and value, a display name and a checked state, which
 * can travel through a Parcel.
 */
package com.jd.lib.search.model.entity.productlist;

import android.os.Parcel;
import android.os.Parcelable;

public class ConfiguredFilter implements Parcelable{
    /**
     * body key
     */
    public String bodyKey;
    /**
     * body value
     */
    public String bodyValue;
    /**
     * 显示名称
     */
    public String showName;
    /**
     * 是否选中
     */
    public boolean checked;


    /**
     * Reads fields in the order writeToParcel writes them: showName, bodyKey, bodyValue, then the
     * checked byte. Changing one side alone mixes up the strings.
     */
    protected ConfiguredFilter(Parcel in) {
        showName = in.readString();
        bodyKey = in.readString();
        bodyValue = in.readString();
        checked = in.readByte() != 0;
    }

    public ConfiguredFilter() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(showName);
        dest.writeString(bodyKey);
        dest.writeString(bodyValue);
        // checked travels as a byte, 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    @SuppressWarnings("unused")
    public static final Creator<ConfiguredFilter> CREATOR = new Creator<ConfiguredFilter>() {
        @Override
        public ConfiguredFilter createFromParcel(Parcel in) {
            return new ConfiguredFilter(in);
        }

        @Override
        public ConfiguredFilter[] newArray(int size) {
            return new ConfiguredFilter[size];
        }
    };

}
