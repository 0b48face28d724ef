/*
 * Toggles a dispatch city's checked flag using the state captured at bind time, then rebinds. A
 * new check is refused with the limit toast when DispatchCityBean.isMoreThanLimit returns true for
 * the adapter's limit; unchecking is never refused.
 */
package com.jd.lib.search.filter3;

import android.view.View;

import com.jd.lib.search.core.model.entity.productlist.DispatchCityBean;

final class CityCheckListener implements View.OnClickListener {
    final DispatchPlaceAdapter adapter;
    final boolean checked;
    final DispatchCityBean city;

    CityCheckListener(DispatchPlaceAdapter adapter, boolean checked, DispatchCityBean dispatchCityBean) {
        this.adapter = adapter;
        this.checked = checked;
        this.city = dispatchCityBean;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DispatchCityBean dispatchCityBean = this.city;
        DispatchPlaceAdapter dispatchPlaceAdapter = this.adapter;
        boolean checked = this.checked;
        if (!checked && dispatchCityBean.isMoreThanLimit(DispatchPlaceAdapter.getLimit(dispatchPlaceAdapter))) {
            DispatchPlaceAdapter.showLimitToast(dispatchPlaceAdapter);
            return;
        }
        // Because notifyDataSetChanged rebinds the row with a new listener, the captured flag is
        // refreshed after each click.
        dispatchCityBean.setCheck(!checked);
        dispatchPlaceAdapter.notifyDataSetChanged();
    }
}
