/*
 * A selectable filter option that can be passed between Android components as a Parcelable and
 * shown as a list item of type 0. Its checked state is the string "YES". When setSelectIndexs has
 * attached a shared list of selected indexes, setCheck also adds or removes this option's index in
 * that list, so the index should be set before toggling. Only the name, key, value, checked flag
 * and index travel through a parcel.
 */
package com.jd.lib.search.core.model.entity.productlist;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.weltetia.common.baseRecycleAdapter.entity.MultiItemEntity;

import java.util.List;

public class ConfiguredFilter implements Parcelable, MultiItemEntity {

    public String showName;
    public String bodyKey;
    public String bodyValue;
    public String checked;
    public String imageType;
    public ViewStyle selectedStyle;//选中样式描述
    public ViewStyle unSelectedStyle;//未选中样式描述
    public String selectedIcon;//选中icon
    public String unSelectedIcon;//未选中icon
    public String checkIcon;
    public String uncheckIcon;
    public String blackCheckIcon;//暗黑模式选中
    public String blackUncheckIcon;//暗黑模式未选中
    public String serviceId;
    /**
     * Rebuilds instances through the protected Parcel constructor.
     */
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
    private List<Integer> selectIndexs;
    private int index;

    /**
     * Reads in exactly the order writeToParcel writes: name, key, value, checked, index. Changing
     * one side without the other shifts every later value. Styles, icons, serviceId and the
     * selected-index list are not in the parcel, so they come back as their defaults.
     */
    protected ConfiguredFilter(Parcel in) {
        showName = in.readString();
        bodyKey = in.readString();
        bodyValue = in.readString();
        checked = in.readString();
        index = in.readInt();
    }

    public ConfiguredFilter() {

    }

    /**
     * Any value other than exactly "YES", including null or "yes", reads as unchecked.
     */
    public boolean isChecked() {
        return TextUtils.equals("YES", checked);
    }

    /**
     * Adding skips duplicates, so with index 2 and list [2], checking again leaves [2]. Removing
     * casts to Integer so that List.remove(Object) drops the value 2 rather than the element at
     * position 2. The string field is updated even when no list is attached.
     */
    public void setCheck(boolean checked) {
        if (checked) {
            if (selectIndexs != null && !selectIndexs.contains(index)) {
                selectIndexs.add(index);
            }
        } else {
            if (selectIndexs != null) {
                selectIndexs.remove((Integer) index);
            }
        }
        this.checked = checked ? "YES" : null;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSelectIndexs(List<Integer> selectIndexs) {
        this.selectIndexs = selectIndexs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(showName);
        parcel.writeString(bodyKey);
        parcel.writeString(bodyValue);
        parcel.writeString(checked);
        parcel.writeInt(index);
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
