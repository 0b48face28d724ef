/*
 * Binds the service and discount row: a title chosen by compact mode, an address line and a
 * three-column grid of configured filter tags. The address text comes from the global address and
 * the entity's address id and name, both on bind and through updateAddress. Clicks on the address
 * line go to an AddressClickListener for this holder. refresh redraws the address and the current
 * tags.
 */
package com.jd.lib.search.view.viewholder.searchfilter;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.SearchFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.ConfiguredFilter;
import com.jd.lib.search.core.model.entity.productlist.ConfiguredFilterGroup;
import com.jd.lib.search.core.view.custom.FilterOptionButtonDecor;
import com.jd.lib.search.view.adapter.FilterOptionTagAdapter;
import com.jd.lib.search.view.fragment.SearchFilterFragment;
import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.utils.AddressUtil;

import java.util.List;

public class ServiceDiscountFilterHolder extends BaseSearchFilterHolder {

    SearchFilterFragment fragment;
    private SearchFilterEntity entity;
    private FilterOptionTagAdapter adapter;

    public ServiceDiscountFilterHolder(Context context, int layoutResId) {
        super(View.inflate(context, layoutResId, null));
    }

    @Override
    public final void bind(SearchFilterEntity entity, SearchFilterFragment fragment) {
        this.fragment = fragment;
        TextView title = (TextView) findView(R.id.title);
        // Compact and full modes use different title strings.
        if (fragment.isCompact()) {
            title.setText(R.string.search_filter_service_discount);
        } else {
            title.setText(R.string.search_filter_JDservice);
        }
        this.entity = entity;
        TextView addressView = (TextView) findView(R.id.product_filter_address_txt);
        String addressText = getAddressText(entity);
        setText2(R.id.product_filter_address_txt, addressText);
        addressView.setOnClickListener(new AddressClickListener(this));

        ConfiguredFilterGroup group = entity.getServiceDiscountFilter();
        RecyclerView recyclerView = (RecyclerView) findView(R.id.content_service_discount);
        // Removes all earlier decorations before adding one FilterOptionButtonDecor, since the
        // RecyclerView is reused across binds and added decorations would accumulate.
        for (; ; ) {
            RecyclerView.ItemDecoration itemDecoration = recyclerView.getItemDecorationCount() > 0 ? recyclerView.getItemDecorationAt(0) : null;
            if (itemDecoration != null) {
                recyclerView.removeItemDecoration(itemDecoration);
            } else {
                break;
            }
        }
        recyclerView.addItemDecoration(new FilterOptionButtonDecor());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // A new adapter is created and attached on every bind, before the item list is checked.
        adapter = new FilterOptionTagAdapter(getContext());
        adapter.setListener(new ServiceOptionClickListener(this));
        recyclerView.setAdapter(adapter);
        //设置条目
        // the first build runs before the panel has come back: no service group yet
        List<ConfiguredFilter> filterList = group == null ? null : group.getConfiguredFilters();
        // With no tags the RecyclerView is detached from any adapter so it shows nothing, while
        // the field still holds the new, empty adapter that refresh will notify.
        if (filterList == null || filterList.isEmpty() || adapter == null) {
            //没有条目数据就直接把adapter置空
            recyclerView.setAdapter(null);
            return;
        }

        adapter.setItems(filterList);
    }

    /**
     * 获取地址
     */
    private String getAddressText(SearchFilterEntity entity) {
        // With a user address, the label is its where text, else the entity's name, else the
        // loading string. Without one, it is province, city, area and town joined with no
        // separator when a province name exists, else the entity's name, else loading. The entity
        // fallback needs both id and name non-empty and drops underscores, so 'A_B' becomes ' AB'.
        // The where and name forms start with a space; the joined form does not.
        AddressGlobal addressobj = AddressUtil.getAddressGlobal();
        String addressIds = entity.getAddressId();
        String addressNames = entity.getAddressName();

        String addressText = "";
        if (addressobj != null && addressobj.getIsUserAddress()) {
            if (TextUtils.isEmpty(addressobj.getWhere())) {
                //没有where信息 只使用地址名
                if (!TextUtils.isEmpty(addressIds) && !TextUtils.isEmpty(addressNames)) {
                    addressText = " " + addressNames.replace("_", "");
                } else {
                    addressText = rootView.getResources().getString(R.string.search_filter_address_loading);
                }
            } else {
                //有where信息 用where
                addressText = " " + addressobj.getWhere();
            }
        } else {
            if (addressobj != null && !TextUtils.isEmpty(addressobj.getProvinceName())) {
                addressText = addressobj.getProvinceName() + addressobj.getCityName() + addressobj.getAreaName() + addressobj.getTownName();
            } else {
                if (!TextUtils.isEmpty(addressIds) && !TextUtils.isEmpty(addressNames)) {
                    addressText = " " + addressNames.replace("_", "");
                } else {
                    addressText = rootView.getResources().getString(R.string.search_filter_address_loading);
                }
            }
        }

        return addressText;
    }

    /**
     * 更新地址数据，不重新加载
     */
    public final void updateAddress() {
        // entity is set only by bind, so this must run after bind.
        String addressText = getAddressText(entity);
        setText2(R.id.product_filter_address_txt, addressText);
    }

    @Override
    public final void refresh() {
        // Redraws the address (as a second page, the address picker, may have changed it) and the
        // tags without re-reading the option list.
        updateAddress();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
