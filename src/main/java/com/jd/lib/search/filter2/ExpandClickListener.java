/*
 * Handles a tap on a unified filter header. It first reports an all-button click built from the
 * fragment's search parameters, then flips the filter's open state. Reporting sits in a try that
 * swallows every exception, so a failed report never blocks the toggle. The toggle reads the old
 * state, updates arrow and label, registers a RequestFinishListener on the click view, stores the
 * flipped state, and finally asks the holder to redraw and re-collect exposure.
 */
package com.jd.lib.search.filter2;

import android.view.View;

import com.jd.lib.search.accessibility.AccessibilityHelper;
import com.jd.lib.search.core.model.entity.SearchMtaParams;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.util.SearchViewUtils;

import org.json.JSONObject;

final class ExpandClickListener implements View.OnClickListener {

    final UnifiedFilterHolder holder;

    ExpandClickListener(UnifiedFilterHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        JSONObject jsonParam = UnifiedFilterHolder.getFragment(holder).getSearchParams().getMtaParams();
        try {
            jsonParam.put("index", String.valueOf(UnifiedFilterHolder.getPosition(holder)));
            jsonParam.put("keyWord", MtaReporter.valueOrDefault(UnifiedFilterHolder.getFragment(holder).getSearchParams().getKeyword()));
            jsonParam.put("categoryId", MtaReporter.valueOrDefault(UnifiedFilterHolder.getFragment(holder).getSearchParams().getCategoryId()));
            try {
                // These keys are dropped from the parameter object before sending; the inner catch
                // keeps one failing removal from skipping the report.
                jsonParam.remove("caller");
                jsonParam.remove("pvid");
                jsonParam.remove("mtest");
                jsonParam.remove("logid");
                jsonParam.remove("channelName");
            } catch (Exception ex) {}

            SearchMtaParams searchTraffic = new SearchMtaParams();
            searchTraffic.eventId = "Searchfilter_AllButton";
            searchTraffic.spmA = "a0002";
            searchTraffic.spmB = "b000004";
            searchTraffic.spmC = "c00000111";
            searchTraffic.spmD = String.valueOf(UnifiedFilterHolder.getPosition(holder));
            searchTraffic.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
            searchTraffic.pageId = "Search_ProductList";
            searchTraffic.eventparam = UnifiedFilterHolder.getFilter(holder).expandSortName;
            searchTraffic.jsonParam = jsonParam.toString();
            MtaReporter.sendTrafficClick(holder.getContext2(), searchTraffic);
        } catch (Exception e) {
        }

        // Captured before the flip: a closed filter (false) gets the down arrow and a hidden
        // label, then isOpen becomes true.
        final boolean isOpen = UnifiedFilterHolder.getFilter(holder).isOpen;
        if (!isOpen) {
            SearchViewUtils.rotateArrowDown(UnifiedFilterHolder.getArrowIcon(holder));
            UnifiedFilterHolder.setExpanded(holder, true);
        } else {
            SearchViewUtils.rotateArrowUp(UnifiedFilterHolder.getArrowIcon(holder));
            UnifiedFilterHolder.setExpanded(holder, false);
        }
        AccessibilityHelper.doOnRequestFinish(UnifiedFilterHolder.getClickView(holder), new RequestFinishListener(this));
        // Flipped before refreshAndReport so that the redraw and the exposure pass both see the
        // new state.
        UnifiedFilterHolder.getFilter(holder).isOpen = !isOpen;
        UnifiedFilterHolder.refreshAndReport(holder);
    }
}
