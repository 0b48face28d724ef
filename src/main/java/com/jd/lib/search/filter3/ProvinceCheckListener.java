/*
 * Toggles a dispatch province's checked flag using the state captured when the row was bound, then
 * rebinds every row. A new check is refused with the limit toast when
 * DispatchProvinceBean.isMoreThanLimit returns true for the adapter's limit.
 */
package com.jd.lib.search.filter3;

import android.view.View;

import com.jd.lib.search.core.model.entity.productlist.DispatchProvinceBean;

final class ProvinceCheckListener implements View.OnClickListener {
    final DispatchPlaceAdapter adapter;
    final boolean checked;
    final DispatchProvinceBean province;

    ProvinceCheckListener(DispatchPlaceAdapter adapter, boolean checked, DispatchProvinceBean dispatchProvinceBean) {
        this.adapter = adapter;
        this.checked = checked;
        this.province = dispatchProvinceBean;
    }

    @Override
    public final void onClick(View view) {
        DispatchProvinceBean dispatchProvinceBean = this.province;
        DispatchPlaceAdapter dispatchPlaceAdapter = this.adapter;
        boolean checked = this.checked;
        // isMoreThanLimit is only consulted when checking, so an item can always be unchecked.
        if (!checked && dispatchProvinceBean.isMoreThanLimit(DispatchPlaceAdapter.getLimit(dispatchPlaceAdapter))) {
            DispatchPlaceAdapter.showLimitToast(dispatchPlaceAdapter);
            return;
        }
        dispatchProvinceBean.setCheck(!checked);
        dispatchPlaceAdapter.notifyDataSetChanged();
    }
}
