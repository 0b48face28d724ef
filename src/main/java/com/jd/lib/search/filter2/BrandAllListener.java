/*
 * Relays brand filter actions from a FilterItemAdapter back to its owning BrandFilterViewHolder. A
 * checked item is recorded on the holder, marked as filter source 1 on the fragment, and handed to
 * the holder's check handling. A clear request instead opens the full brand list as a child
 * ProductBrandFragment, then reports an all-brand click built from the fragment's common search
 * parameters.
 */
package com.jd.lib.search.filter2;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.jd.lib.search.core.model.entity.Item;
import com.jd.lib.search.core.model.entity.SearchMtaParams;
import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.filter.FilterItemAdapter;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.view.fragment.ProductBrandFragment;
import com.jd.lib.search.view.fragment.SearchFilterFragment;

import java.util.List;

import org.json.JSONObject;

final class BrandAllListener implements FilterItemAdapter.OnFilterActionListener {

    private final BrandFilterViewHolder owner;

    BrandAllListener(BrandFilterViewHolder owner) {
        this.owner = owner;
    }

    /**
     * 品牌筛选项选中状态变化
     *
     * @param buttonView buttonView
     * @param items      items
     * @param position   position
     * @param isChecked  isChecked
     */
    @Override
    public final void onItemChecked(CompoundButton buttonView, List<Item> items, int position, boolean isChecked) {
        // Stores the tapped position on the holder first. Source 1 is set only when a fragment is
        // attached, and the item at that position is then passed on with its new check state.
        BrandFilterViewHolder.setCheckedPosition(owner, position);
        if (BrandFilterViewHolder.getFragment(owner) != null) {
            BrandFilterViewHolder.getFragment(owner).setFilterSource(1);
        }
        BrandFilterViewHolder.handleItemChecked(owner, buttonView, items.get(position), isChecked);
    }

    @Override
    public final void onClearRequested() {
        // 打开全部品牌页面
        SearchFilterFragment fragment = BrandFilterViewHolder.getFragment(owner);
        UnifiedFilter unifiedFilter = BrandFilterViewHolder.getFilter(owner);
        Bundle bundle = new Bundle();
        // Request code 3 goes to the child brand page in its argument bundle, together with the
        // current filter.
        bundle.putInt("request_code", 3);
        fragment.showChildFragment(new ProductBrandFragment(), bundle, unifiedFilter);
        // 点击全部品牌埋点
        JSONObject commonParams = fragment.getSearchParams().getCommonParams();
        // Removes caller, pvid, mtest, logid, channelName, categoryId and keyWord before the
        // parameters become the event's JSON payload. Any exception here is ignored, so the report
        // is still sent.
        try {
            commonParams.remove("caller");
            commonParams.remove("pvid");
            commonParams.remove("mtest");
            commonParams.remove("logid");
            commonParams.remove("channelName");
            commonParams.remove("categoryId");
            commonParams.remove("keyWord");
        } catch (Exception e) {
        }
        SearchMtaParams p = new SearchMtaParams();
        p.eventId = "Searchlist_Allbrand";
        p.spmA = "a0002";
        p.spmB = "b000004";
        p.spmC = "c00000113";
        p.spmD = "all_brand";
        p.biz_type = "search";
        p.pageName = SearchFilterFragment.class.getName();
        p.eventparam = "";
        p.pageParam = BrandFilterViewHolder.getFragment(owner).getPageParam();
        p.pageId = "Search_ProductList";
        p.jsonParam = commonParams.toString();
        MtaReporter.sendTrafficClick(BrandFilterViewHolder.getFragment(owner).getActivity(), p);
    }
}
