package com.jd.lib.search.core.model.entity.photobuy;

import android.text.TextUtils;

import com.weltetia.common.baseRecycleAdapter.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * One sort of a photo search. type "1" is a single-select sort whose value is its sort key, type
 * "2" the price sort (up / down); checked is "1" while it is the selected sort.
 */
public class SearchPhotoBuySortEntity implements Serializable, MultiItemEntity {
    public String name;
    public String type;
    public String value;
    public String checked;

    public boolean isSingleSelect() {
        return TextUtils.equals(type, "1");
    }

    public boolean isPriceSelect() {
        return TextUtils.equals(type, "2");
    }

    public boolean isSelected() {
        return TextUtils.equals(checked, "1");
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
