/*
 * Renders one group of filter options in the search filter panel and keeps its selection, collapse
 * state and analytics in step. bindEntity caches the group, looks up the views, fills a
 * TagFlowLayout through a CheckableFilterAdapter and sets the summary label, arrow and colors.
 * onItemChecked handles each toggle: it enforces radio or limit rules on the shared UnifiedFilter,
 * sends a click report, refreshes the label and tells the search params the filter changed. The
 * header click flips UnifiedFilter.isOpen, which changes the flow layout's line cap, and then
 * refreshAdapter re-runs bindFragment. bindFragment records the group's visible items in the
 * fragment's filter exposure entity.
 */
package com.jd.lib.search.filter2;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.framework.json.JDJSONArray;
import com.jd.lib.search.R;
import com.jd.lib.search.accessibility.AccessibilityHelper;
import com.jd.lib.search.accessibility.AddressHelper;
import com.jd.lib.search.callback2.RequestFinishCallback;
import com.jd.lib.search.core.model.entity.Item;
import com.jd.lib.search.core.model.entity.SearchFilterEntity;
import com.jd.lib.search.core.model.entity.SearchFilterExpoEntity;
import com.jd.lib.search.core.model.entity.SearchMtaParams;
import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.core.model.entity.UnifiedFilterForMta;
import com.jd.lib.search.core.model.entity.UnifiedFilterItemForMta;
import com.jd.lib.search.core.view.custom.TagFlowLayout;
import com.jd.lib.search.filter.CheckableFilterAdapter;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.fragment.SearchFilterFragment;
import com.weltetia.jdsdk.utils.IconFontUtils;
import com.weltetia.sdk.talritia.util.JDTalriTiaUtils;
import com.weltetia.sdk.jdtoast.ToastUtils;
import com.weltetia.sdk.utils.DPIUtil;
import com.weltetia.wireless.iconfont.IconDrawable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * View holder for one unified filter group; the UnifiedFilter it binds holds both the selection
 * and the isOpen flag, so state changed here persists when the holder is rebound.
 */
public class UnifiedFilterViewHolder extends FilterItemHolder {
    /**
     * Passed as the background resource when shortTop is false, so that case gets no corner
     * background.
     */
    public static final int NO_DRAWABLE = 0;

    /**
     * Set by bindEntity; onItemChecked, the header click and refreshAdapter read search params and
     * search data through it, so none of them may run before a bind.
     */
    private SearchFilterFragment fragment;

    private TextView sortNameView;
    private TextView chosenView;
    private TextView expandView;
    private TagFlowLayout flowLayout;
    private ImageView iconView;
    private View clickOpenView;
    private TextView subNameView;
    private TextView explainView;

    /**
     * Rebuilt on every bindEntity over the group's items; the flow layout and refreshAdapter both
     * use this instance.
     */
    private CheckableFilterAdapter adapter;
    /**
     * Shared model: onItemChecked changes its check states, and the header click flips its isOpen
     * flag.
     */
    private UnifiedFilter unifiedFilter;
    /**
     * Adapter position of the group, reported as index1, index and spmD in the click reports.
     */
    private int position;
    /**
     * Controls both the extra 2dp header margin and the rounded-top background in updateColors.
     */
    private boolean shortTop;

    /**
     * Hint shown in expandView only while the group is collapsed.
     */
    private String expandText;

    /**
     * 处理筛选项选中状态的变化，并刷新已选文案
     */
    static void onItemChecked(final UnifiedFilterViewHolder holder, final CompoundButton ck, final Item item, final boolean isChecked) {
        String chosenStr;
        // Radio and single groups clear every selection before setting this one, so at most one
        // item stays checked. Unchecking therefore leaves none checked. notifyDataSetChanged
        // redraws the buttons whose checks were cleared.
        if(holder.unifiedFilter.isRadio || holder.unifiedFilter.isSingle){
            holder.unifiedFilter.clearSelectedItem();
            if (item!=null) {
                item.setCheck(isChecked);
            }
            if (holder.adapter != null) {
                holder.adapter.notifyDataSetChanged();
            }
            chosenStr = holder.unifiedFilter.getSingleSelectName();
        }else{
            if(isChecked){
                // A limit of zero or less means no cap. Example: limit 3 with 3 orders selected
                // makes a fourth check show the toast with "3" and revert the button.
                int maxSelectCount = holder.unifiedFilter.limit;
                if(maxSelectCount <= 0){
                    maxSelectCount = Integer.MAX_VALUE;
                }
                if(maxSelectCount > 0
                        && holder.unifiedFilter.getselectedOrdersSize() >= maxSelectCount){
                    if (holder.getContext2() != null) {
                        ToastUtils.showToastInCenter(holder.getContext2(),
                                (byte) 1, holder.getContext2().getString(R.string.JDSEARCH_lib_search_product_filter_toplimit,  maxSelectCount+""),
                                1);
                    }
                    // Reverting the CompoundButton keeps the view in step with the item, which was
                    // never set checked.
                    ck.setChecked(false);
                }else {
                    item.setCheck(true);
                }

                // 统一筛选，每次选中项都要埋点
                if (holder.unifiedFilter != null && !TextUtils.isEmpty(holder.unifiedFilter.getselectedOrdersString())) {
                    String index2 = holder.unifiedFilter.getselectedOrdersString();
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("index1", String.valueOf(holder.position));
                        jsonObject.put("index2", index2);
                        jsonObject.put("keyWord", MtaReporter.valueOrDefault(holder.fragment.getSearchParams().getKeyword()));
                        jsonObject.put("categoryId", MtaReporter.valueOrDefault(holder.fragment.getSearchParams().getCategoryId()));
                        jsonObject.put("isExplain", TextUtils.isEmpty(holder.unifiedFilter.expandExplain) ? "0" : "1");
                        jsonObject.put("type", MtaReporter.valueOrDefault(holder.unifiedFilter.nexpandType));
                        jsonObject.put("mtest", MtaReporter.valueOrDefault(holder.fragment.getSearchParams().getMtest()));
                        // The bSearch inner map is nested as a JSON object; when bSearch is
                        // absent, the same "-100" placeholder used for other empty values is sent.
                        jsonObject.put("b_search", holder.unifiedFilter.bSearch == null ? "-100" : new JSONObject(holder.unifiedFilter.bSearch.getInnerMap()));
                        jsonObject.put("value_id", MtaReporter.valueOrDefault(item.valueId));


                        // request_id and touchstone_expids are added only when search data carries
                        // a request id. The exp ids come from abTestConfig under "adaptLayerAb",
                        // with "-100" sent when that list is empty.
                        if(holder.fragment.getSearchData() != null && !TextUtils.isEmpty(holder.fragment.getSearchData().requestId)) {
                            JSONArray ids = new JSONArray();
                            ids.put(holder.fragment.getSearchData().requestId);
                            jsonObject.put("request_id", ids);
                            JDJSONArray jArray = SearchDataUtils.getExpIdsByKey(holder.fragment.getSearchData().abTestConfig, "adaptLayerAb");
                            jsonObject.put("touchstone_expids", SearchDataUtils.isEmptyJDJSONArray(jArray) ? "-100" : SearchDataUtils.toOrgJsonArray(jArray));
                        }

                        jsonObject.put("detail", MtaReporter.valueOrDefault(item.showName));
                        jsonObject.put("newversion", "0");

                        SearchMtaParams searchMtaParams = new SearchMtaParams();
                        searchMtaParams.eventId = "Searchfilter_ExpandAttribute";
                        searchMtaParams.spmA = "a0002";
                        searchMtaParams.spmB = "b000004";
                        searchMtaParams.spmC = "c00000111";
                        // spmD joins the group position and the selected-orders string with an
                        // underscore, e.g. group 2 gives "2_" followed by that string.
                        searchMtaParams.spmD = jsonObject.optString("index1") + "_" + jsonObject.optString("index2");
                        searchMtaParams.pageId = "Search_ProductList";
                        searchMtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
                        searchMtaParams.jsonParam = jsonObject.toString();
                        MtaReporter.sendTrafficClick(holder.getContext2(), searchMtaParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }else{
                item.setCheck(false);
            }
            // Multi-select label comes from the filter's own joined names of the checked items.
            chosenStr = holder.unifiedFilter.getItemNamesForShow();
        }
        // Grey when the label equals the product_filter_whole string resource, red for any real
        // selection; unlike updateChosenText, this path ignores dark mode.
        if (TextUtils.equals(chosenStr , SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_product_filter_whole))) {
            ViewUtil.setTextColorRes(holder.chosenView, R.color.lib_search_color_8c8c8c);
        } else {
            ViewUtil.setTextColorRes(holder.chosenView, R.color.lib_search_color_F2270C);
        }

        holder.chosenView.setText(chosenStr);
        // Notifies the search params with code 6 after every toggle, including one rejected by the
        // limit.
        holder.fragment.getSearchParams().onFilterChanged(6);
    }

    public UnifiedFilterViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Order matters: views are looked up before updateChosenText, which reads chosenView,
     * flowLayout and iconView. The new adapter is created afterwards, and setAdapter replaces
     * whatever updateChosenText installed through updateExpandedViews.
     */
    @Override
    public final void bindEntity(SearchFilterEntity entity, SearchFilterFragment fragment, int position) {
        this.fragment = fragment;

        this.unifiedFilter = entity.getUnifiedFilter();
        this.shortTop = entity.isShortTop();
        expandText      = entity.expandText;
        this.position = position;
        clickOpenView = getView(R.id.product_filter_unified_click_open);
        expandView = getView(R.id.product_filter_unified_expand);
        iconView = getView(R.id.product_filter_unified_iv);
        chosenView = getView(R.id.product_filter_unified_chosen);
        flowLayout = getView(R.id.filter_unified_container);
        subNameView = getView(R.id.sub_name);
        explainView = getView(R.id.txt_unified_explain);


        // The 2dp top margin is applied only when the header sits in a LinearLayout; other parent
        // types are left unchanged.
        if (this.shortTop) {
            ViewGroup.LayoutParams params = clickOpenView.getLayoutParams();
            if (params instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) params).topMargin = DPIUtil.dip2px(2);
                clickOpenView.setLayoutParams(params);
            }
        }

        // The untranslated mark is set or cleared on every bind, so a recycled root view never
        // keeps the previous group's tag.
        if (this.unifiedFilter != null && this.unifiedFilter.isFilterDisTranslate()) {
            SearchPageUtils.markViewUntranslated(rootView);
        } else {
            SearchPageUtils.clearUntranslatedTag(rootView);
        }

        sortNameView = getView(R.id.tv_unified_name);
        if (!SearchViewUtils.hasNullArg(sortNameView, unifiedFilter)) {
            sortNameView.setText(unifiedFilter.expandSortName);
        }

        // The explain text wins over the subtitle: subNameView is shown only when the explain view
        // ended up hidden.
        if(TextUtils.isEmpty(unifiedFilter.expandExplain)){
            ViewUtil.setGone(explainView);
        }else{
            ViewUtil.setVisible(explainView);
            ViewUtil.setTextSafe(explainView, unifiedFilter.expandExplain);
        }

        if(!TextUtils.isEmpty(unifiedFilter.subTitle) && !ViewUtil.isViewVisible(explainView)) {
            subNameView.setVisibility(View.VISIBLE);
            subNameView.setText(unifiedFilter.subTitle);
        } else {
            subNameView.setVisibility(View.GONE);
        }

        updateChosenText();

        // May be null; updateChosenText returns early in that case, before the arrow and click
        // handling are set up.
        List<Item> items = unifiedFilter.getItems();

        adapter = new CheckableFilterAdapter(getContext2(), items, R.layout.lib_search_filter_button);
        adapter.setFilterStyle(AddressHelper.getFilterStyle(this.fragment));

        // Spacing is 8dp between buttons and 12dp between rows.
        flowLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        flowLayout.setHorizontalSpacing(DPIUtil.dip2px(8));
        flowLayout.setVerticalSpacing(DPIUtil.dip2px(12));

        // Starts at the group's close-line count, or uncapped when the group is already open.
        // updateExpandedViews changes it when toggled.
        flowLayout.setMaxLines(unifiedFilter.isOpen && items != null ? items.size() : unifiedFilter.getCloseLines());

        // One listener per bind, wrapping this holder so check changes reach it.
        final FilterCheckedListener filterCheckedListener = new FilterCheckedListener(this);
        adapter.setListener(filterCheckedListener);

        flowLayout.setAdapter(adapter);

        updateColors();

        // When isTalriTia() holds, the four text views get fixed sizes of 11, 13, 10 and 11,
        // applied after updateColors.
        if (JDTalriTiaUtils.isTalriTia()) {
            ViewUtil.setTextSize(subNameView, 11.0F);
            ViewUtil.setTextSize(sortNameView, 13.0F);
            ViewUtil.setTextSize(chosenView, 10.0F);
            ViewUtil.setTextSize(expandView, 11.0F);

        }

    }

    /**
     * Returns early without search data. Example id/name key: empty id with name "Brand" gives
     * "-100@Brand". For the "nearBy" group, items are still added by name, but the report object
     * keeps no group fields and no items.
     */
    @Override
    public final void bindFragment(SearchFilterFragment fragment) {
        if (fragment == null || fragment.getSearchData() == null) {
            return;
        }
        SearchFilterExpoEntity searchFilterExpoEntity = fragment.getSearchData().getFilterExpoEntity();
        if(this.unifiedFilter != null) {

            String expandSortId = TextUtils.isEmpty(unifiedFilter.expandSortId)? "-100" : unifiedFilter.expandSortId;
            String expandSortName = TextUtils.isEmpty(unifiedFilter.expandSortName)? "-100" : unifiedFilter.expandSortName;
            String combIdName = expandSortId + "@" +expandSortName;

            boolean isNearby = TextUtils.equals(unifiedFilter.selectKey, "nearBy");

            UnifiedFilterForMta unifiedFilterForMta = new UnifiedFilterForMta();
            if (!isNearby) {
                unifiedFilterForMta.idName = combIdName;
                unifiedFilterForMta.expandSortId = expandSortId;
                unifiedFilterForMta.expandSortName = expandSortName;
                unifiedFilterForMta.expandExplain = unifiedFilter.expandExplain;
                unifiedFilterForMta.nexpandType = unifiedFilter.nexpandType;
                unifiedFilterForMta.bSearch = unifiedFilter.bSearch;
            }
            // Iterates adapter.getCount() entries but reads them from the filter's list, so both
            // must hold the same items; the index equal to getNexpandSize() is skipped.
            if (adapter != null && unifiedFilter.getItems() != null) {
                int count = adapter.getCount();
                int hiddenNexpandSize = unifiedFilter.getNexpandSize();
                String reason;
                for (int i=0; i< count; i++) {
                    if (i != hiddenNexpandSize) {
                        Item item = unifiedFilter.getItems().get(i);
                        if (item != null) {
                            reason = item.showName;
                            searchFilterExpoEntity.addUnifiedItem(combIdName, reason);
                            if (!isNearby) {
                                UnifiedFilterItemForMta unifiedFilterItemForMta = new UnifiedFilterItemForMta();
                                unifiedFilterItemForMta.showImg = item.showImg;
                                unifiedFilterItemForMta.showName = item.showName;
                                unifiedFilterItemForMta.explain = item.explain;
                                unifiedFilterItemForMta.valueId = item.valueId;

                                if (unifiedFilterForMta.item == null) {
                                    unifiedFilterForMta.item = new ArrayList<>();
                                }
                                unifiedFilterForMta.item.add(unifiedFilterItemForMta);
                            }
                        }
                    }
                }
                // The report object is added once per call, even when it holds no items.
                searchFilterExpoEntity.addUnifiedItemExpo(unifiedFilterForMta);
                // An empty group still records its key, with a null item name.
                if (count <= 0) {
                    searchFilterExpoEntity.addUnifiedItem(combIdName, null);
                }
            }
        }
    }

    /**
     * Repaints the colors, then refreshes the label, arrow and buttons through getBuyButtonStyle.
     */
    @Override
    public final void getBannerJson() {
        updateColors();
        getBuyButtonStyle();
    }

    /**
     * Re-derives the label and arrow state and redraws the buttons against the current check
     * states.
     */
    @Override
    public final void getBuyButtonStyle() {
        updateChosenText();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Label rules: with isRadio, the item at getSelectedSingleOrder() is used, and a negative or
     * out-of-range index leaves the label empty. Every other group, including isSingle, uses
     * getItemNamesForShow.
     */
    private void updateChosenText() {
        boolean isDarkMode = ViewUtil.isDarkMode();
        List<Item> items = unifiedFilter.getItems();
        // Hidden up front; only the collapsed branch of updateExpandedViews can show it again.
        ViewUtil.setGone(expandView);
        if (items == null) {
            return;
        }
        String chosenStr = "";
        if (items.size()>0) {
            if (unifiedFilter.isRadio) {
                if (unifiedFilter.getSelectedSingleOrder() >= 0) {
                    int pos = unifiedFilter.getSelectedSingleOrder();
                    if (items.size() > pos) {
                        chosenStr = items.get(pos).showName;
                    }
                }
            } else {
                chosenStr = unifiedFilter.getItemNamesForShow();
            }
        }

        if (TextUtils.equals(chosenStr , SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_product_filter_whole))) {
            ViewUtil.setTextColorRes(chosenView, isDarkMode ? R.color.lib_search_color_848383 : R.color.lib_search_color_8c8c8c);
        } else {
            ViewUtil.setTextColorRes(chosenView, isDarkMode ? R.color.lib_search_color_FF3826 : R.color.lib_search_color_F2270C);
        }

        chosenView.setText(chosenStr);

        // 判断筛选项是否超出收起时可展示的数量
        boolean isShowArrow = false;
        // With zero close lines, any item makes the group expandable. Otherwise the arrow shows
        // when the flow layout's getContentHeight() is below the item count.
        if(this.unifiedFilter != null && this.unifiedFilter.getItems() != null) {
            List<Item> allItems = this.unifiedFilter.getItems();
            int line = flowLayout.getContentHeight();
            if(this.unifiedFilter.getCloseLines() == 0) {
                isShowArrow = !allItems.isEmpty();
            } else {
                isShowArrow = line < allItems.size();
            }
        }

        // Without an arrow, the icon still shows pointing down, and the header click is removed so
        // the group cannot toggle.
        if(!isShowArrow){
            iconView.setVisibility(View.VISIBLE);
            SearchViewUtils.rotateArrowDown(iconView);
            clickOpenView.setOnClickListener(null);
        } else {
            iconView.setVisibility(View.VISIBLE);
            if(unifiedFilter.isOpen){
                SearchViewUtils.rotateArrowDown(iconView);
                updateExpandedViews(true);
            }else{
                SearchViewUtils.rotateArrowUp(iconView);
                updateExpandedViews(false);
            }
            // Reads isOpen first, updates the views for the opposite state, then flips the flag
            // and refreshes; the order keeps the arrow, line cap and model in step.
            clickOpenView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击展开/收起
                    JSONObject jsonObject = fragment.getSearchParams().getExternalMta();
                    try {
                        jsonObject.put("index", String.valueOf(position));
                        jsonObject.put("keyWord", MtaReporter.valueOrDefault(fragment.getSearchParams().getKeyword()));
                        jsonObject.put("categoryId", MtaReporter.valueOrDefault(fragment.getSearchParams().getCategoryId()));
                        try {
                            // These keys are stripped before sending; a failed removal is ignored
                            // so the report still goes out.
                            jsonObject.remove("caller");
                            jsonObject.remove("pvid");
                            jsonObject.remove("mtest");
                            jsonObject.remove("logid");
                            jsonObject.remove("channelName");
                        } catch (Exception e) {}

                        SearchMtaParams searchMtaParams = new SearchMtaParams();
                        searchMtaParams.eventId = "Searchfilter_AllButton";
                        searchMtaParams.spmA = "a0002";
                        searchMtaParams.spmB = "b000004";
                        searchMtaParams.spmC = "c00000111";
                        searchMtaParams.spmD = String.valueOf(position);
                        searchMtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
                        searchMtaParams.pageId = "Search_ProductList";
                        searchMtaParams.eventparam = unifiedFilter.expandSortName;
                        searchMtaParams.jsonParam = jsonObject.toString();
                        MtaReporter.sendTrafficClick(getContext2(), searchMtaParams);
                    } catch (Exception e) {
                    }

                    boolean isOpen = unifiedFilter.isOpen;
                    if(!isOpen){
                        SearchViewUtils.rotateArrowDown(iconView);
                        updateExpandedViews(true);
                    }else{
                        SearchViewUtils.rotateArrowUp(iconView);
                        updateExpandedViews(false);
                    }
                    // The callback reads unifiedFilter when it runs, so it reports whatever isOpen
                    // holds at that moment.
                    AccessibilityHelper.postRequest(clickOpenView, new RequestFinishCallback() {
                        @Override
                        public void onRequestFinish() {
                            AccessibilityHelper.updateExpandState(clickOpenView, unifiedFilter);
                        }
                    });
                    unifiedFilter.isOpen = !isOpen;
                    refreshAdapter(UnifiedFilterViewHolder.this);
                }
            });
        }
    }

    /**
     * Redraws the buttons and re-runs the exposure bookkeeping; it needs the adapter and fragment
     * set by a prior bind.
     */
    static void refreshAdapter(UnifiedFilterViewHolder holder) {
        holder.adapter.notifyDataSetChanged();
        holder.bindFragment(holder.fragment);
    }

    /**
     * Open caps lines at the item count, which leaves every item room since each takes at least
     * one line. Collapsed uses getCloseLines() and shows expandText if any. Resetting the adapter
     * makes the flow layout lay its children out again under the new cap.
     */
    private void updateExpandedViews(boolean isOpen) {
        if(isOpen) {
            ViewUtil.setGone(expandView);
            flowLayout.setMaxLines(unifiedFilter.items.size());
            flowLayout.setAdapter(adapter);
        } else {
            if(!TextUtils.isEmpty(expandText)) {
                ViewUtil.setVisible(expandView);
                ViewUtil.setTextSafe(expandView, expandText);
            } else {
                ViewUtil.setGone(expandView);
            }
            flowLayout.setMaxLines(unifiedFilter.getCloseLines());
            flowLayout.setAdapter(adapter);
        }
    }

    /**
     * Picks the dark or light text palette, gives shortTop items the rounded-top background for
     * that mode, and rebuilds the 6dp arrow icon tinted with the secondary text color.
     */
    private void updateColors() {
        boolean isDarkMode = ViewUtil.isDarkMode();
        if (isDarkMode) {
            ViewUtil.setTextColorRes(subNameView, R.color.lib_search_color_ECECEC);
            ViewUtil.setTextColorRes(sortNameView, R.color.lib_search_color_ECECEC);
            ViewUtil.setTextColorRes(expandView, R.color.lib_search_color_848383);
            ViewUtil.setTextColorRes(explainView, R.color.lib_search_color_8C8C8C);
            // Non-shortTop items get NO_DRAWABLE, so a recycled view loses any earlier corner
            // background.
            int background = NO_DRAWABLE;
            if (shortTop) {
                background = R.drawable.lib_search_search_filter_item_corner_top_dark;
            }
            ViewUtil.setBackgroundDrawableRes(itemView, background);
        } else {
            ViewUtil.setTextColorRes(subNameView, R.color.lib_search_color_7f262626);
            ViewUtil.setTextColorRes(sortNameView, R.color.lib_search_color_2e2d2d);
            ViewUtil.setTextColorRes(expandView, R.color.lib_search_color_8C8C8C);
            ViewUtil.setTextColorRes(explainView, R.color.lib_search_color_808080);
            int background = NO_DRAWABLE;
            if (shortTop) {
                background = R.drawable.lib_search_search_filter_item_corner_top;
            }
            ViewUtil.setBackgroundDrawableRes(itemView, background);
        }

        // Guarded because the icon drawable needs a context to build.
        if (iconView != null && iconView.getContext() != null) {
            IconDrawable iconDrawable = IconFontUtils.getIconDrawable(iconView.getContext(), "icon_font_search", R.string.jdif_search_zhankai).sizeDp(6);
            ViewUtil.setIconColor(iconDrawable, ColorUtils.getTextColorSecondary());
            ViewUtil.setImageDrawableSafe(iconView, iconDrawable);
        }
    }
}
