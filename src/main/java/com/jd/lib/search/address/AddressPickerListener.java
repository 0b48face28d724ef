/*
 * Passes adapter selection callbacks on to the picker view. Each callback first updates the
 * picker's indicate view, if one is set, and then forwards the same arguments to the picker's
 * external listener. Both are read from the picker when the callback runs, so they can be set
 * after this object is created.
 */
package com.jd.lib.search.address;

import com.jd.lib.search.address.indicate.SearchAddressIndicateView;
import com.jd.lib.search.core.model.entity.addresspicker.AddressDetailBean;

/**
 * 地址选择监听器
 * 处理列表项选择变化，并更新指示视图和外部监听器
 */
final class AddressPickerListener implements SearchAddressAdapter.SelectionListener {

    final SearchAddressPickerView picker;

    AddressPickerListener(SearchAddressPickerView picker) {
        this.picker = picker;
    }

    @Override
    public void onSelect(int level, AddressDetailBean data) {
        // A null item skips the indicator update but is still forwarded to the listener.
        if (picker.getIndicateView() != null && data != null) {
            picker.getIndicateView().setSelected(level, data.id, data.name);
        }
        if (picker.getListener() != null) {
            picker.getListener().onSelect(level, data);
        }
    }

    @Override
    public void onSelectionChanged(int level, AddressDetailBean data, boolean expanded) {
        if (picker.getIndicateView() != null) {
            picker.getIndicateView().setSelectionChanged(level, data.id, data.name, expanded);
        }
        if (picker.getListener() != null) {
            picker.getListener().onSelectionChanged(level, data, expanded);
        }
    }
}
