/*
 * Binds the dispatch section of the filter panel by passing the entity, the filter style, the
 * listener and the single-line flag from the base holder to the FilterPanelDispatchView. After
 * each successful bind it reports exposure data.
 */
package com.jd.lib.search.view.filterpanel;

import android.view.View;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.SearchFilterEntity;
import com.jd.lib.search.util.SearchDataUtils;

public class FilterPanelDispatchHolder extends BaseFilterPanelHolder {

    public final static int ITEM_TYPE_DEFAULT = 0;

    private FilterPanelDispatchView mDispatchView;

    public FilterPanelDispatchHolder(View itemView) {
        super(itemView);
        mDispatchView = itemView.findViewById(R.id.dispatch_view);
    }

    @Override
    public void collectExpoParams(SearchFilterEntity searchFilterEntity) {
        super.collectExpoParams(searchFilterEntity);
        // The base exposure step runs first; the extra report is skipped if the entity or the
        // listener is null.
        if (SearchDataUtils.hasNullArg(searchFilterEntity, mListener)) {
            return;
        }
        // The whole section is reported with index 0.
        mListener.collectFilterPanelItemExpoParams(searchFilterEntity, 0);
    }

    @Override
    public void showData(final SearchFilterEntity searchFilterEntity) {
        if (SearchDataUtils.hasNullArg(searchFilterEntity)) {
            return;
        }

        // The style is set before setData so that the data is drawn with it.
        mDispatchView.setFilterStyle(filterStyle);
        mDispatchView.setData(searchFilterEntity, mListener, mIsSingleLine);
        // Exposure is collected again on every showData call.
        collectExpoParams(searchFilterEntity);
    }
}
