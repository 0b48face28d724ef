/*
 * Lists either the cities or the provinces of a DispatchFilter as checkable rows, chosen by
 * cityMode at construction. getItemCount and onBindViewHolder read the same list, and when the
 * filter's more flag for that mode is set the last position is drawn as a "more" row instead of
 * its list entry. Each bind attaches a DispatchItemClickListener to the check box and a
 * DispatchMoreClickListener to the more row, both given this adapter.
 */
package com.jd.lib.search.view.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.jd.lib.search.R;
import com.jd.lib.search.core.listener.DispatchDataSource;
import com.jd.lib.search.core.model.entity.DispatchFilter;
import com.jd.lib.search.core.model.entity.productlist.DispatchCityBean;
import com.jd.lib.search.core.model.entity.productlist.DispatchProvinceBean;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.view.fragment.SearchFilterFragment;
import com.weltetia.common.utils.ImageUtil;

import java.util.List;

public class DispatchAdapter extends RecyclerView.Adapter<DispatchAdapter.DispatchItemViewHolder> {
    private Context context;
    DispatchFilter filter;
    boolean cityMode;
    /**
     * Copied from the filter in the constructor only, so later changes to isCityMore or
     * isProvinceMore are not seen.
     */
    private boolean hasMoreCity = false;
    private boolean hasMoreProvince = false;
    SearchFilterFragment searchFragment;
    OnItemCheckListener listener;
    DispatchDataSource dataSource;

    @Override
    public DispatchItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = ImageUtil.inflate(context, R.layout.lib_search_filter_dispatch_recycle_item, parent, false);
        return new DispatchItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DispatchItemViewHolder holder, int position) {
        // With a null filter, rows stay as inflated and get no listeners.
        if (filter != null) {
            List<DispatchCityBean> nexShowcity = filter.nexShowcity;
            List<DispatchProvinceBean> nexShowprovince = filter.nexShowprovince;
            // Both views start hidden so a recycled row never shows the check box and more row
            // together, and positions outside the list stay blank.
            ViewUtils.hide(holder.checkBox);
            ViewUtils.hide(holder.moreLayout);
            // With five cities and isCityMore set, positions 0 to 3 show cities and position 4
            // shows the more row, so the fifth city is not drawn.
            if (cityMode && nexShowcity != null && !nexShowcity.isEmpty() && position < nexShowcity.size()) {
                // 最后一项为“更多”按钮
                if (hasMoreCity && position == getItemCount() - 1) {
                    ViewUtils.show(holder.moreLayout);
                } else {
                    holder.checkBox.setText(nexShowcity.get(position).name);
                    holder.checkBox.setChecked(nexShowcity.get(position).isChecked());
                    ViewUtils.show(holder.checkBox);
                }
            } else if (!cityMode && nexShowprovince != null && !nexShowprovince.isEmpty()
                    && position < nexShowprovince.size()) {
                // Same rule as for cities, using hasMoreProvince.
                if (hasMoreProvince && position == getItemCount() - 1) {
                    ViewUtils.show(holder.moreLayout);
                } else {
                    holder.checkBox.setText(nexShowprovince.get(position).name);
                    holder.checkBox.setChecked(nexShowprovince.get(position).isChecked());
                    ViewUtils.show(holder.checkBox);
                }
            }

            // Listeners are attached even when their view is hidden; the check-box listener gets
            // the bound position, the more-row listener only the adapter.
            holder.checkBox.setOnClickListener(new DispatchItemClickListener(
                    this,
                    holder,
                    position
            ));
            holder.moreLayout.setOnClickListener(new DispatchMoreClickListener(this));
        }
    }

    @Override
    public int getItemCount() {
        // The count is the list size in both modes; the more row takes the last slot instead of
        // adding one.
        if (cityMode) {
            return filter == null || filter.nexShowcity == null ? 0 : filter.nexShowcity.size();
        } else {
            return filter == null || filter.nexShowprovince == null ? 0 : filter.nexShowprovince.size();
        }
    }

    static final class DispatchItemViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        RelativeLayout moreLayout;
        public DispatchItemViewHolder(View itemView) {
            super(itemView);
            this.checkBox = itemView.findViewById(R.id.product_filter_checkable_item);
            this.moreLayout = itemView.findViewById(R.id.rl_product_filter_more);
        }
    }

    public DispatchAdapter(Context context, DispatchFilter filter, boolean cityMode,
                           OnItemCheckListener listener) {
        this.context = context;
        this.filter = filter;
        this.cityMode = cityMode;
        this.listener = listener;
        if (filter != null) {
            hasMoreCity = filter.isCityMore;
            hasMoreProvince = filter.isProvinceMore;
        }
    }

    public final void setSearchFragment(SearchFilterFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    public final void setDataSource(DispatchDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Callback carrying the tapped check box, the mode, the position and whether the row was the
     * more row.
     */
    public interface OnItemCheckListener {
        void onItemChecked(CheckBox checkBox, boolean cityMode, int pos, boolean isMoreItem);
    }
}
