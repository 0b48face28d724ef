/*
 * Displays one brand filter row in the search filter panel: a title, a summary of the chosen
 * brands, an expand arrow and a flow of brand buttons backed by an ItemAdapter. bindEntity copies
 * the entity's UnifiedFilter, hint text and row position into fields that later calls read. It
 * then builds the adapter and calls refreshSelection, which uses the item count to decide whether
 * the row can expand and, if so, installs ExpandClickListener. Taps on brand buttons come in
 * through ItemCheckedListener and end in the static onItemChecked, which enforces single or capped
 * multi-selection and rewrites the summary. Exposure, expand and selection events are reported
 * through MtaReporter.
 */
package com.jd.lib.search.filter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import com.jd.lib.search.filter.ItemAdapter;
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
 * 品牌筛选项ViewHolder
 */
public class BrandFilterHolder extends FilterItemHolder {
    /**
     * Hint shown under a collapsed, expandable list when the entity supplies expandText; hidden in
     * every other state.
     */
    private TextView expandView;
    /**
     * Tap target for expanding and collapsing; refreshSelection installs or clears its listener.
     */
    private View openClickView;
    private ImageView arrowView;
    private TextView chosenView;
    private TagFlowLayout tagContainer;
    private ItemAdapter adapter;
    /**
     * Copied from the entity in bindEntity; applyTheme reads it to choose the top-rounded
     * background.
     */
    private boolean shortTop;
    /**
     * refreshSelection and onItemChecked dereference this without a null check, so they expect
     * bindEntity to have run first.
     */
    private UnifiedFilter brandFilter;
    private TextView titleView;
    private SearchFilterFragment fragment;
    private String expandText;
    /**
     * Row index in the filter list; sent as the index in the expand and selection events.
     */
    private int position = DEFAULT_POSITION;
    public static final int DEFAULT_POSITION = 0;

    public BrandFilterHolder(Context context, int layout) {
        super(View.inflate(context, layout, null));

        // 设置宽充满
        rootView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));

        expandView = getView(R.id.product_filter_unified_expand);
        openClickView = getView(R.id.product_filter_brand_click_open);
        arrowView = getView(R.id.product_filter_brand_iv);
        chosenView = getView(R.id.product_filter_brand_chosen);
        tagContainer = getView(R.id.filter_brand_container);
        titleView = getView(R.id.product_filter_brand_title);

        //短边样式时增加顶边距
        if (shortTop) {
            ViewGroup.LayoutParams layoutParams = openClickView.getLayoutParams();
            if (layoutParams instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) layoutParams).topMargin = DPIUtil.dip2px(2);
                openClickView.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public final void bindEntity(SearchFilterEntity entity, SearchFilterFragment fragment, int position) {

        this.fragment = fragment;
        this.shortTop = entity.isShortTop();

        brandFilter = entity.getBrandFilter();
        this.expandText = entity.expandText;
        this.position = position;
        View rootView = this.rootView;
        // Tags the row when its filter must not be translated. Otherwise any earlier tag is
        // cleared, because the same view can be bound again.
        if (brandFilter != null && brandFilter.isFilterDisTranslate()) {
            SearchPageUtils.markViewUntranslated(rootView);

        } else {
            SearchPageUtils.clearUntranslatedTag(rootView);
        }
        titleView = getView(R.id.product_filter_brand_title);

        String expandSortName = brandFilter.expandSortName;
        // An empty expandSortName leaves whatever title the view already shows.
        if (!TextUtils.isEmpty(expandSortName)) {
            titleView.setText(expandSortName);
        }
        // This refresh runs before the adapter is rebuilt. The call after setAdapter repeats the
        // expand check once the container has the new adapter.
        refreshSelection();

        // 设置列表按钮风格
        adapter = new ItemAdapter(getContext(), brandFilter.getItems(), R.layout.lib_search_filter_button);
        adapter.setFilterStyle(AddressHelper.getFilterStyle(this.fragment));
        // Gravity 1 is Gravity.CENTER_HORIZONTAL. Buttons are spaced 8dp apart, with 12dp between
        // lines.
        tagContainer.setGravity(1);
        tagContainer.setHorizontalSpacing(DPIUtil.dip2px(8));
        tagContainer.setVerticalSpacing(DPIUtil.dip2px(12));
        // The list starts limited to the filter's close-line count; applyExpandState raises the
        // limit when the row opens.
        tagContainer.setMaxLines(brandFilter.getCloseLines());

        // 设置列表点击事件监听
        adapter.setOnFilterListener(new ItemCheckedListener(this));
        tagContainer.setAdapter(adapter);
        refreshSelection();

        applyTheme();


        // When JDTalriTiaUtils.isTalriTia reports true, the title, summary and hint use the
        // smaller sizes 13, 10 and 11.
        if (JDTalriTiaUtils.isTalriTia()) {
            TextView titleView = getView(R.id.product_filter_brand_title);
            ViewUtil.setTextSizeSmall(titleView, 13);
            ViewUtil.setTextSizeSmall(chosenView, 10);
            ViewUtil.setTextSizeSmall(expandView, 11);
        }
    }

    /**
     * 绑定品牌筛选展现mta
     */
    @Override
    public final void bindFragment(SearchFilterFragment fragment) {
        // Exposure data is collected only when the fragment has a filter model and a brand filter
        // is bound; otherwise nothing is added.
        if (fragment != null && fragment.getFilterModel() != null) {
            SearchFilterExpoEntity searchFilterExpoEntity = fragment.getFilterModel().getExpoEntity();
            UnifiedFilter unifiedFilter = this.brandFilter;
            if (unifiedFilter != null) {
                // An empty id or name falls back to "-100". For example, a missing id with the
                // name Brand gives the idName -100@Brand, which keys every exposed item.
                String expandSortId = TextUtils.isEmpty(unifiedFilter.expandSortId) ?
                        "-100"
                        : unifiedFilter.expandSortId;

                String expandSortName = TextUtils.isEmpty(unifiedFilter.expandSortName) ?
                        "-100"
                        : unifiedFilter.expandSortName;

                String idName = expandSortId + "@" + expandSortName;

                UnifiedFilterForMta unifiedFilterForMta = new UnifiedFilterForMta();
                unifiedFilterForMta.idName = idName;
                unifiedFilterForMta.expandSortId = expandSortId;
                unifiedFilterForMta.expandSortName = expandSortName;
                unifiedFilterForMta.expandExplain = unifiedFilter.expandExplain;
                unifiedFilterForMta.nexpandType = unifiedFilter.nexpandType;
                unifiedFilterForMta.bSearch = unifiedFilter.bSearch;

                if (adapter != null && unifiedFilter.getItems() != null) {
                    int count = adapter.getCount();
                    for (int i = 0; i < count; i++) {
                        // The index equal to getNexpandSize() is skipped, so that slot is never
                        // reported. Every other adapter position is looked up in the filter's
                        // items by the same index.
                        if (i != this.brandFilter.getNexpandSize()) {
                            Item item = this.brandFilter.getItems().get(i);
                            if (item != null) {
                                String showName = item.showName;
                                searchFilterExpoEntity.addUnifiedItem(idName, showName);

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
                    // The filter entry is added even when no item was collected, and its item list
                    // then stays null.
                    searchFilterExpoEntity.addUnifiedItemExpo(unifiedFilterForMta);

                    // With an empty adapter, a null item is registered under idName so the filter
                    // itself still counts as shown.
                    if (count <= 0) {
                        searchFilterExpoEntity.addUnifiedItem(idName, null);
                    }
                }
            }
        }
    }

    @Override
    public final void getBannerJson() {
        // Reapplies the colours first, then redraws the buttons and summary through
        // getBuyButtonStyle.
        applyTheme();
        getBuyButtonStyle();
    }

    @Override
    public final void getBuyButtonStyle() {
        if (adapter != null) {
            // Redraws the buttons so their check states match the filter before the summary and
            // expand state are rebuilt.
            adapter.notifyDataSetChanged();
        }
        refreshSelection();
    }

    /** 应用主题（深色模式等） */
    private void applyTheme() {
        boolean isDark = ViewUtil.isDarkMode();

        ViewUtil.setTextColorRes(expandView, isDark ? R.color.lib_search_color_848383 : R.color.lib_search_color_8C8C8C);
        // Only the short-top style gets the rounded background; otherwise resource id 0 is passed.
        int backgroundColor = 0;
        if (shortTop) {
            backgroundColor = isDark ? R.drawable.lib_search_search_filter_item_corner_top_dark : R.drawable.lib_search_search_filter_item_corner_top;
        }
        ViewUtil.setBackgroundDrawableRes(itemView, backgroundColor);
        ViewUtil.setTextColorRes((TextView) getView(R.id.product_filter_brand_title), isDark ? R.color.lib_search_color_ECECEC : R.color.lib_search_color_2e2d2d);
        if (arrowView != null) {
            if (null != arrowView.getContext()) {
                // The arrow icon is rebuilt from the icon font at 6dp on each call and tinted with
                // the secondary text colour, so it follows the current mode.
                IconDrawable iconDrawable = IconFontUtils.getIconDrawable(arrowView.getContext(), "icon_font_search", R.string.jdif_search_zhankai).sizeDp(6);
                ViewUtil.setIconColor(iconDrawable, ColorUtils.getTextColorSecondary());
                ViewUtil.setImageDrawableSafe(arrowView, iconDrawable);
            }

        }
    }

    /** 刷新已选文本 */
    private void refreshSelection() {
        boolean isDark = ViewUtil.isDarkMode();
        final List<Item> items = brandFilter.getItems();
        // The hint starts hidden. applyExpandState shows it again only on the collapsed,
        // expandable path.
        ViewUtil.setGone(expandView);
        // With a null item list, the summary, arrow and click listener keep their previous state.
        if (items != null) {
            String choosenFinal = "";
            // An empty list leaves the summary as an empty string instead of asking the filter for
            // names.
            if (items.size() > 0) {
                // 已选文本
                choosenFinal = brandFilter.getItemNamesForShow();
            }

            // 选择为“全部”时使用灰色
            if (TextUtils.equals(choosenFinal, SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_product_filter_whole))) {
                ViewUtil.setTextColorRes(chosenView, isDark ? R.color.lib_search_color_848383 : R.color.lib_search_color_8c8c8c);
            } else {
                // Any summary other than the localized "whole" text marks a real selection and is
                // drawn in red.
                ViewUtil.setTextColorRes(chosenView, isDark ? R.color.lib_search_color_FF3826 : R.color.lib_search_color_F2270C);
            }
            chosenView.setText(choosenFinal);
            if (brandFilter != null && brandFilter.getItems() != null) {
                // Pro-brand filters count their own pro-brand item list; all other filters count
                // every item.
                List<Item> unselectedItemList = brandFilter.isProBrand ? brandFilter.getProBrandItems() : brandFilter.getItems();
                int unSelectListSize = unselectedItemList.size();

                // 超出可显示数量时可展开/收起
                if (unSelectListSize > tagContainer.getContentHeight()) {
                    arrowView.setVisibility(View.VISIBLE);
                    if (brandFilter != null && brandFilter.isOpen) {
                        SearchViewUtils.rotateArrowDown(arrowView);
                        applyExpandState(true);
                    } else {
                        SearchViewUtils.rotateArrowUp(arrowView);
                        applyExpandState(false);
                    }
                    openClickView.setOnClickListener(new ExpandClickListener(this));
                    // Returning here skips the reset below, which would otherwise remove the
                    // listener just installed.
                    return;
                }
            }
            // When the list fits, the arrow points down and any earlier listener is removed, so
            // taps on the area do nothing.
            arrowView.setVisibility(View.VISIBLE);
            SearchViewUtils.rotateArrowDown(arrowView);
            openClickView.setOnClickListener(null);
        }
    }

    /** 展开/收起状态切换 */
    private void applyExpandState(boolean isOpen) {
        if (isOpen) {
            ViewUtil.setGone(expandView);
            // Allowing as many lines as there are items is enough even with one brand per line, so
            // an open list is never cut off. The adapter is reattached after every limit change.
            tagContainer.setMaxLines(brandFilter.items.size());
            tagContainer.setAdapter(adapter);
        } else {
            // 收起时仅在有展开文案时显示
            if (!TextUtils.isEmpty(this.expandText)) {
                ViewUtil.setVisible(expandView);
                ViewUtil.setTextSafe(expandView, this.expandText);
            } else {
                ViewUtil.setGone(expandView);
            }
            // Collapsing returns to the same close-line count used at bind time.
            tagContainer.setMaxLines(brandFilter.getCloseLines());
            tagContainer.setAdapter(adapter);
        }
    }

    /**
     * Handles taps on the expand area. It reports the click, switches the layout to the opposite
     * of brandFilter.isOpen, schedules an accessibility update, and only then stores the new
     * isOpen value.
     */
    final class ExpandClickListener implements View.OnClickListener {

        private final BrandFilterHolder holder;

        ExpandClickListener(BrandFilterHolder holder) {
            this.holder = holder;
        }

        @Override
        public final void onClick(View v) {
            // 点击展开埋点
            JSONObject commonParams = holder.fragment.getSearchParams().getCommonParams();
            try {
                commonParams.put("index", String.valueOf(holder.position));
                commonParams.put("keyWord", MtaReporter.valueOrDefault(holder.fragment.getSearchParams().getKeyWord()));
                commonParams.put("categoryId", MtaReporter.valueOrDefault(holder.fragment.getSearchParams().getHcCid3()));
                try {
                    commonParams.remove("caller");
                    commonParams.remove("pvid");
                    commonParams.remove("mtest");
                    commonParams.remove("logid");
                    commonParams.remove("channelName");
                } catch (Exception e) {
                }
                SearchMtaParams p = new SearchMtaParams();
                p.eventId = "Searchfilter_AllButton";
                p.spmA = "a0002";
                p.spmB = "b000004";
                p.spmC = "c00000111";
                p.spmD = String.valueOf(holder.position);
                p.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
                p.pageId = "Search_ProductList";
                p.eventparam = holder.brandFilter.expandSortName;
                p.jsonParam = commonParams.toString();
                p.eventfunc = "onClick";
                MtaReporter.sendTrafficClick(holder.getContext(), p);
            } catch (Exception e) {
            }

            // Reporting errors are swallowed above, so this toggle runs in any case. It acts on
            // the state before the flip: a closed list opens and an open list closes.
            if (!holder.brandFilter.isOpen) {
                SearchViewUtils.rotateArrowDown(holder.arrowView);
                holder.applyExpandState(true);
            } else {
                SearchViewUtils.rotateArrowUp(holder.arrowView);
                holder.applyExpandState(false);
            }

            // The callback captures isOpen before the flip, so its !wasOpen is the newly entered
            // state.
            AccessibilityHelper.postAfterRequest(holder.openClickView,
                    new ExpandFinishListener(this, holder.brandFilter.isOpen));

            // The flip must come after applyExpandState and after the callback is built, because
            // both read the old value.
            holder.brandFilter.isOpen = !holder.brandFilter.isOpen;

            // Redraws the buttons after the visible line count has changed.
            holder.adapter.notifyDataSetChanged();
        }

        final class ExpandFinishListener implements RequestFinishCallback {

            private final ExpandClickListener clickListener;
            private final boolean wasOpen;

            ExpandFinishListener(ExpandClickListener clickListener, boolean wasOpen) {
                this.clickListener = clickListener;
                this.wasOpen = wasOpen;
            }

            @Override
            public final void onRequestFinish() {
                // Labels the expand area with the brand string and marks it with the state just
                // entered.
                AccessibilityHelper.setStateDescription(clickListener.holder.openClickView,
                        SearchResourceUtil.getStringFrom(clickListener.holder.getContext(), R.string.
                                JDSEARCH_lib_search_product_filter_brand), !wasOpen);
            }
        }
    }

    /** 筛选项选中/取消处理 */
    static void onItemChecked(BrandFilterHolder h, CompoundButton buttonView, Item item, boolean isChecked) {
        h.brandFilter.clearAlphabetSelected(); //勾选单项字母全部清除选择

        // Radio, pro-brand and single filters allow only one selection. Every item is cleared, and
        // the tapped item is checked only when it was turned on, so unchecking leaves nothing
        // selected.
        if (h.brandFilter.isRadio || h.brandFilter.isProBrand || h.brandFilter.isSingle) {
            h.brandFilter.clearSelectedItem();
            if (isChecked) {
                item.setCheck(true);
            }
            h.adapter.notifyDataSetChanged();
        } else {
            if (isChecked) {
                // A limit of 0 or less means no cap, represented as Integer.MAX_VALUE. With a
                // limit of 5 and five brands already chosen, a sixth tap shows the limit toast and
                // unchecks the button without marking the item.
                int limit = h.brandFilter.limit > 0 ? h.brandFilter.limit : Integer.MAX_VALUE;
                if (limit > 0) {
                    if (h.brandFilter.getselectedOrdersSize() >= limit) {
                        if (h.getContext() != null) {
                            ToastUtils.showToastInCenter(h.getContext(), (byte) 1,
                                    h.getContext().getString(R.string.JDSEARCH_lib_search_product_filter_toplimit, limit + ""), 1);
                        }
                        buttonView.setChecked(false);
                    } else {
                        item.setCheck(true);
                    }
                } else {
                    item.setCheck(true);
                }
                // The selection event is sent only when the filter returns a non-empty
                // selected-order string. Any error while building it is printed and otherwise
                // ignored.
                if (item != null && h.brandFilter != null) {
                    String checkSelectedOrder = h.brandFilter.getselectedOrdersString();
                    if (!TextUtils.isEmpty(checkSelectedOrder)) {
                        JSONObject params = new JSONObject();
                        try {
                            params.put("index1", String.valueOf(h.position));
                            params.put("index2", checkSelectedOrder);
                            params.put("keyWord", MtaReporter.valueOrDefault(h.fragment.getSearchParams().getKeyWord()));
                            params.put("categoryId", MtaReporter.valueOrDefault(h.fragment.getSearchParams().getHcCid3()));
                            params.put("mtest", MtaReporter.valueOrDefault(h.fragment.getSearchParams().getMtest()));
                            // b_search is copied from the filter's inner map, or is "-100" when
                            // the filter has none.
                            params.put("b_search", h.brandFilter.bSearch == null ? "-100" : new JSONObject(h.brandFilter.bSearch.getInnerMap()));
                            params.put("value_id", MtaReporter.valueOrDefault(item.valueId));
                            params.put("detail", MtaReporter.valueOrDefault(item.showName));
                            params.put("isExplain", "0");
                            params.put("type", MtaReporter.valueOrDefault(h.brandFilter.nexpandType));
                            // The shop request id and the experiment ids under the adaptLayerAb
                            // key are added only when the filter model has a selected shop id. An
                            // empty experiment list is sent as "-100".
                            if (h.fragment.getFilterModel() != null && !TextUtils.isEmpty(h.fragment.getFilterModel().selectedShopId)) {
                                JSONArray requestIdArray = new JSONArray();
                                requestIdArray.put(h.fragment.getFilterModel().selectedShopId);
                                params.put("request_id", requestIdArray.length() == 0 ? "-100" : requestIdArray);
                                JDJSONArray exp = SearchDataUtils.getExpIdsByKey(h.fragment.getFilterModel().resultJson, "adaptLayerAb");
                                params.put("touchstone_expids", SearchDataUtils.isEmptyJDJSONArray(exp) ? "-100" : SearchDataUtils.toOrgJsonArray(exp));
                            }

                            params.put("newversion", "0");
                            SearchMtaParams p = new SearchMtaParams();
                            p.eventId = "Searchfilter_ExpandAttribute";
                            p.spmA = "a0002";
                            p.spmB = "b000004";
                            p.spmC = "c00000111";
                            // Joins both indices with an underscore; for example, row 3 and order
                            // string 2 give 3_2.
                            p.spmD = params.optString("index1") + "_" + params.optString("index2");
                            p.pageId = "Search_ProductList";
                            p.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
                            p.jsonParam = params.toString();

                            MtaReporter.sendTrafficClick(h.getContext(), p);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                // In multi-select mode, unchecking clears only this item.
                item.setCheck(false);
            }
        }

        // Recomputes the summary text and colour the same way refreshSelection does, but leaves
        // the arrow and expand state unchanged.
        String choosenFinal = h.brandFilter.getItemNamesForShow();
        if (TextUtils.equals(choosenFinal, SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_product_filter_whole))) {
            ViewUtil.setTextColorRes(h.chosenView, ViewUtil.isDarkMode() ? R.color.lib_search_color_848383 : R.color.lib_search_color_8c8c8c);
        } else {
            ViewUtil.setTextColorRes(h.chosenView, ViewUtil.isDarkMode() ? R.color.lib_search_color_FF3826 : R.color.lib_search_color_F2270C);
        }
        h.chosenView.setText(choosenFinal);
        h.fragment.getSearchParams().onIndexSelected(2);
    }
}
