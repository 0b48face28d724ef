/*
 * Handles a click on the open/close header of a CategoryEnFilterHolder row. It asks the holder to
 * flip its open state, turns the arrow and sets the expand text to match, queues an accessibility
 * state update, refreshes the holder, then sends a click-tracking event. All holder state is
 * reached through the holder's static accessors. Tracking runs only after the visible toggle is
 * finished.
 */
package com.jd.lib.search.filter2;

import android.view.View;

import com.jd.lib.search.R;
import com.jd.lib.search.accessibility.AccessibilityHelper;
import com.jd.lib.search.callback2.RequestFinishCallback;
import com.jd.lib.search.core.model.entity.SearchMtaParams;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.util.SearchViewUtils;

import org.json.JSONObject;

final class CategoryEnToggleListener implements View.OnClickListener {

    /**
     * The row this listener was attached to; every click reads it and changes it.
     */
    final CategoryEnFilterHolder holder;

    CategoryEnToggleListener(CategoryEnFilterHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // The new open state is captured once, so the arrow, the expand text and the deferred
        // accessibility update all agree.
        final boolean expanded = holder.toggleOpen();
        if (expanded) {
            SearchViewUtils.rotateArrowDown(CategoryEnFilterHolder.getArrowIcon(holder));
            CategoryEnFilterHolder.setExpanded(holder, true);
        } else {
            SearchViewUtils.rotateArrowUp(CategoryEnFilterHolder.getArrowIcon(holder));
            CategoryEnFilterHolder.setExpanded(holder, false);
        }

        // The state description is set in a callback registered on the header view rather than at
        // once; it reuses the captured expanded value.
        AccessibilityHelper.setOnRequestFinish(CategoryEnFilterHolder.getClickOpenView(holder), new RequestFinishCallback() {
            @Override
            public void onRequestFinish() {
                AccessibilityHelper.setStateDescription(CategoryEnFilterHolder.getClickOpenView(holder),
                        holder.getContext2().getString(R.string.JDSEARCH_lib_search_sort_button_allcategory), !expanded);
            }
        });

        CategoryEnFilterHolder.refreshAfterToggle(holder);

        // The event starts from the fragment's current search parameters, then index, keyword and
        // category id are added and several request keys are stripped.
        JSONObject jsonObject = CategoryEnFilterHolder.getFilterFragment(holder).getSearchParams().buildMtaJson();
        // Any failure while building or sending the event is swallowed, so the toggle that was
        // already applied stays in effect.
        try {
            jsonObject.put("index", String.valueOf(CategoryEnFilterHolder.getPosition(holder)));
            jsonObject.put("keyWord", MtaReporter.valueOrDefault(CategoryEnFilterHolder.getFilterFragment(holder).getSearchParams().getKeyword()));
            jsonObject.put("categoryId", MtaReporter.valueOrDefault(CategoryEnFilterHolder.getFilterFragment(holder).getSearchParams().getCategoryId()));

            try {
                jsonObject.remove("caller");
                jsonObject.remove("pvid");
                jsonObject.remove("mtest");
                jsonObject.remove("logid");
                jsonObject.remove("channelName");
            } catch (Exception e) {
                //ignore
            }

            SearchMtaParams mtaParams = new SearchMtaParams();
            mtaParams.eventId = "Searchfilter_AllButton";
            mtaParams.spmA = "a0002";
            mtaParams.spmB = "b000004";
            mtaParams.spmC = "c00000111";
            mtaParams.spmD = String.valueOf(CategoryEnFilterHolder.getPosition(holder));
            mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
            mtaParams.pageId = "Search_ProductList";
            // Sends the chosen label's text as read after the refresh above, or an empty string
            // when the view has no text.
            mtaParams.eventparam = CategoryEnFilterHolder.getChosenText(holder).getText() != null ? CategoryEnFilterHolder.getChosenText(holder).getText().toString() : "";
            mtaParams.jsonParam = jsonObject.toString();
            mtaParams.eventfunc = "onClick";
            MtaReporter.sendTrafficClick(holder.getContext2(), mtaParams);
        } catch (Exception e) {
            //ignore
        }

    }
}
