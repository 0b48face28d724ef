/*
 * Handles clicks on the header of a CategoryFilterHolder row; bindEntity attaches this listener
 * only when the grid has more cells than fit while collapsed. A click flips the filter's open
 * state and rebuilds the grid through toggleOpen, turns the arrow, shows or hides the expand label
 * and queues an accessibility state update. It then refreshes the chosen label and finally sends a
 * click-tracking event. Holder internals are reached through CategoryFilterHolder's static
 * accessors.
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

final class CategoryToggleListener implements View.OnClickListener {

    /**
     * The row whose filter state each click flips.
     */
    final CategoryFilterHolder holder;

    CategoryToggleListener(CategoryFilterHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // True means the filter is now open; false is also returned when the holder has no
        // category filter, which is then treated as collapsed.
        final boolean expanded = holder.toggleOpen();
        if (expanded) {
            SearchViewUtils.rotateArrowDown(CategoryFilterHolder.getArrowIcon(holder));
            CategoryFilterHolder.setExpanded(holder, true);
        } else {
            SearchViewUtils.rotateArrowUp(CategoryFilterHolder.getArrowIcon(holder));
            CategoryFilterHolder.setExpanded(holder, false);
        }
        // Registered on the header view so the description is set when that callback fires; the
        // captured expanded value keeps it in step with the arrow.
        AccessibilityHelper.setOnRequestFinish(CategoryFilterHolder.getClickOpenView(holder), new RequestFinishCallback() {
            @Override
            public void onRequestFinish() {
                AccessibilityHelper.setStateDescription(CategoryFilterHolder.getClickOpenView(holder),
                        holder.getContext2().getString(R.string.JDSEARCH_lib_search_sort_button_allcategory), !expanded);
            }
        });

        // Runs before tracking so the label the event reads shows the filter's current selected
        // name.
        CategoryFilterHolder.refreshAfterToggle(holder);

        JSONObject jsonObject = CategoryFilterHolder.getFilterFragment(holder).getSearchParams().buildMtaJson();
        // Put failures and any other exception while sending are swallowed; the toggle is already
        // applied, so a tracking error never changes the UI.
        try {
            jsonObject.put("index", String.valueOf(CategoryFilterHolder.getPosition(holder)));
            jsonObject.put("keyWord", MtaReporter.valueOrDefault(CategoryFilterHolder.getFilterFragment(holder).getSearchParams().getKeyword()));
            jsonObject.put("categoryId", MtaReporter.valueOrDefault(CategoryFilterHolder.getFilterFragment(holder).getSearchParams().getCategoryId()));

            // Strips these request keys, while index, keyWord and categoryId added above stay in
            // the event.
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
            mtaParams.spmD = String.valueOf(CategoryFilterHolder.getPosition(holder));
            mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
            mtaParams.pageId = "Search_ProductList";
            // Sends the refreshed chosen label's text, or an empty string when the view has none.
            mtaParams.eventparam = CategoryFilterHolder.getChosenText(holder).getText() != null ? CategoryFilterHolder.getChosenText(holder).getText().toString() : "";
            mtaParams.jsonParam = jsonObject.toString();
            mtaParams.eventfunc = "onClick";
            MtaReporter.sendTrafficClick(holder.getContext2(), mtaParams);
        } catch (Exception e) {
            //ignore
        }
    }
}
