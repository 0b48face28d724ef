package com.jd.lib.search.core.model.entity.onebox;

import android.text.TextUtils;

import com.weltetia.common.baseRecycleAdapter.entity.MultiItemEntity;

/**
 * One item of the onebox menu bar. type "1" is a single-select sort (value = its sort index), type
 * "2" a multi-select sort (price up / down), any other type a filter chip that sends key = value
 * while checked ("1").
 */
public class OneBoxNewMenuBarEntity implements MultiItemEntity {
    public String name;
    public String type;
    public String key;
    public String value;
    public String checked;

    public boolean isSingleSelect() {
        return TextUtils.equals(type, "1");
    }

    public boolean isMultiSelect() {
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
