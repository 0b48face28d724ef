/*
 * Binds one expandable filter row: a title, an explain or subtitle line, a summary of the chosen
 * values, a grid of option chips and an arrow that can collapse or expand the grid. bindEntity
 * stores the DynamicFilterItem and looks up the views, and the other methods read those fields, so
 * it must run first. refreshChosen decides whether the row can toggle at all. A click flips
 * mIsOpen on the shared item object, redraws the chips and reports exposure again through
 * bindFragment. onChildItemChecked handles a chip's check change: it enforces the selection limit,
 * sends a click report and asks the presenter to refresh.
 */
package com.jd.lib.search.filter2;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.framework.json.JDJSONArray;
import com.jd.lib.search.R;
import com.jd.lib.search.accessibility.AccessibilityHelper;
import com.jd.lib.search.accessibility.AddressHelper;
import com.jd.lib.search.callback.ViewCallbackAdapter;
import com.jd.lib.search.core.model.entity.DynamicFilterChild;
import com.jd.lib.search.core.model.entity.DynamicFilterItem;
import com.jd.lib.search.core.model.entity.SearchFilterEntity;
import com.jd.lib.search.core.model.entity.SearchFilterExpoEntity;
import com.jd.lib.search.core.model.entity.SearchMtaParams;
import com.jd.lib.search.core.model.entity.UnifiedFilterForMta;
import com.jd.lib.search.core.model.entity.UnifiedFilterItemForMta;
import com.jd.lib.search.filter.DynamicFilterAdapter;
import com.jd.lib.search.layout.DoubleColumnGridDecoration;
import com.jd.lib.search.layout.TripleColumnGridDecoration;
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

public class ExpandFilterViewHolder extends FilterItemHolder {
    private View clickArea;
    private SimpleDraweeView arrowIcon;
    private TextView expandText;
    private TextView explainText;
    private TextView subName;
    private SearchFilterFragment fragment;
    public static final int DEFAULT_POSITION = 0;
    /**
     * Adapter position passed to bindEntity; it is reused as the index field in the toggle and
     * chip click reports.
     */
    private int position;
    /**
     * May be null when the entity carries no dynamic item; it also holds the open state (mIsOpen)
     * and the selection, so state follows the item across rebinds.
     */
    private DynamicFilterItem filterItem;
    private TextView unifiedName;
    private TextView chosenText;
    private RecyclerView chipList;
    private DynamicFilterAdapter adapter;
    /**
     * When set, the top margin of the click area shrinks and the row gets the rounded-top
     * background in updateTheme.
     */
    private boolean shortTop;
    /**
     * Label shown beside the arrow only while the grid is collapsed and the label is non-empty;
     * see updateExpandText.
     */
    private String expandLabel;

    public ExpandFilterViewHolder(View rootView) {
        super(rootView);
    }

    @Override
    public final void bindEntity(SearchFilterEntity t, SearchFilterFragment filterFragment, int position) {
        // The fragment is stored before the null check, so bindFragment and the click handlers
        // still have it when the entity is null.
        fragment = filterFragment;
        if (t == null) {
            return;
        }
        filterItem = t.getDynamicFilterItem();
        shortTop = t.isShortTop();
        this.position = position;
        expandLabel = t.expandText;

        // Views are looked up again on every bind rather than once in the constructor.
        clickArea = getView(R.id.ll_click_open);
        expandText = (TextView) getView(R.id.tv_expand);
        arrowIcon = (SimpleDraweeView) getView(R.id.sdv_arrow);
        chosenText = (TextView) getView(R.id.tv_chosen);
        chipList = (RecyclerView) getView(R.id.rv_container);
        subName = (TextView) getView(R.id.tv_sub_name);
        explainText = (TextView) getView(R.id.tv_explain);
        unifiedName = (TextView) getView(R.id.tv_unified_name);

        if (shortTop) {
            ViewGroup.LayoutParams params = clickArea.getLayoutParams();
            if (params instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) params).topMargin = DPIUtil.dip2px(2.0F);
                clickArea.setLayoutParams(params);
            }
        }

        if (filterItem != null && filterItem.isFilterDisTranslate()) {//判断是否翻译
            // Both branches are needed because a recycled row may still carry the mark from an
            // earlier item.
            SearchPageUtils.markViewUntranslated(rootView);
        } else {
            SearchPageUtils.clearUntranslatedTag(rootView);
        }

        if (!SearchViewUtils.hasNullArg(unifiedName, filterItem)) {
            unifiedName.setText(filterItem.exportedName);
        }

        // 仅当该扩展项携带 expandExplain 时展示说明行
        if (filterItem == null) {
            ViewUtil.setGone(explainText);
        } else if (TextUtils.isEmpty(filterItem.expandExplain)) {
            ViewUtil.setGone(explainText);
        } else {
            ViewUtil.setVisible(explainText);
            ViewUtil.setTextSafe(explainText, filterItem.expandExplain);
        }

        if (filterItem == null) {
            subName.setVisibility(View.GONE);
        } else {
            // The explain line, set just above, takes priority: the subtitle shows only when it is
            // non-empty and the explain line is hidden, so this step must follow the explain step.
            if (!TextUtils.isEmpty(filterItem.subTitle) && !ViewUtil.isViewVisible(explainText)) {
                subName.setVisibility(View.VISIBLE);
                subName.setText(filterItem.subTitle);
            } else {
                subName.setVisibility(View.GONE);
            }
        }

        // Sets the chosen label, the arrow direction and the click listener before the grid
        // adapter below is replaced.
        refreshChosen();

        try {
            // Removes every old decoration so decorations do not pile up over rebinds. Index 0 is
            // taken again after each removal. Once the list is empty, getItemDecorationAt throws
            // IndexOutOfBoundsException, and the catch below ends the loop.
            RecyclerView.ItemDecoration decoration = chipList.getItemDecorationAt(0);
            while (decoration != null) {
                chipList.removeItemDecoration(decoration);
                decoration = chipList.getItemDecorationAt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only nexpandType "2" selects two columns with DoubleColumnGridDecoration; any other
        // value, or a null item, gives three columns.
        boolean hasTwoRowsStyle = filterItem != null && TextUtils.equals("2", filterItem.nexpandType);
        if (hasTwoRowsStyle) {
            chipList.addItemDecoration(new DoubleColumnGridDecoration());
        } else {
            chipList.addItemDecoration(new TripleColumnGridDecoration());
        }
        chipList.setLayoutManager(new GridLayoutManager(getContext2(), hasTwoRowsStyle ? 2 : 3));
        // A fresh adapter is built on each bind around the current item, which may be null. Its
        // listener carries this holder, so chip callbacks reach this instance.
        adapter = new DynamicFilterAdapter(filterItem);
        adapter.setFilterStyle(AddressHelper.getFilterStyle(fragment));
        chipList.setAdapter(adapter);
        adapter.setListener(new ViewCallbackAdapter(this, 3));

        updateTheme();

        // 设置长辈模式字号
        if (JDTalriTiaUtils.isTalriTia()) {
            ViewUtil.setTextSizeSmall(subName, 11);
            ViewUtil.setTextSizeSmall(unifiedName, 13);
            ViewUtil.setTextSizeSmall(chosenText, 10);
            ViewUtil.setTextSizeSmall(expandText, 11);
        }
    }

    @Override
    public final void bindFragment(SearchFilterFragment filterFragment) {
        if (filterFragment == null || filterFragment.getFilterState() == null) {
            return;
        }

        SearchFilterExpoEntity searchFilterExpoEntity = filterFragment.getFilterState().getExpoEntity();
        if (filterItem != null) {
            String sortId= MtaReporter.valueOrDefault(filterItem.serviceId);
            String sortName=MtaReporter.valueOrDefault(filterItem.exportedName);
            // For example, serviceId "101" and exportedName "Brand" give "101@Brand". Missing
            // parts are replaced by MtaReporter.valueOrDefault.
            String idName = sortId + "@"+sortName;

            // MTA收敛上报
            UnifiedFilterForMta unifiedFilterForMta = new UnifiedFilterForMta();
            unifiedFilterForMta.idName = idName;
            unifiedFilterForMta.expandSortId = sortId;
            unifiedFilterForMta.expandSortName = sortName;
            unifiedFilterForMta.expandExplain=filterItem.expandExplain;
            unifiedFilterForMta.nexpandType=filterItem.nexpandType;
            unifiedFilterForMta.bSearch=filterItem.bSearch;


            // The loop runs up to adapter.getItemCount() and reads each position from
            // filterItem.items. Each non-null child is recorded as a plain name under idName and
            // as an entry in the aggregated report.
            if (adapter != null && filterItem.items != null) {
                int itemCount = adapter.getItemCount();
                for (int i = 0; i < itemCount; i++) {

                    DynamicFilterChild filterChild = filterItem.items.get(i);
                    if (filterChild != null) {
                        searchFilterExpoEntity.addUnifiedItem(idName, filterChild.showName);

                        UnifiedFilterItemForMta unifiedFilterItemForMta = new UnifiedFilterItemForMta();
                        unifiedFilterItemForMta.showImg = filterChild.showImg;
                        unifiedFilterItemForMta.showName = filterChild.showName;
                        unifiedFilterItemForMta.explain = filterChild.explain;
                        // The entry list is created lazily, so it stays null when there are no
                        // non-null children.
                        if (unifiedFilterForMta.item == null) {
                            unifiedFilterForMta.item = new ArrayList<>();
                        }
                        unifiedFilterForMta.item.add(unifiedFilterItemForMta);
                    }
                }
                // The aggregated entity is added once per call, even when it lists no entries.
                searchFilterExpoEntity.addUnifiedItemExpo(unifiedFilterForMta);

                // With no items, idName is still registered with a null name, so the row itself is
                // counted as exposed.
                if (itemCount <= 0) {
                    searchFilterExpoEntity.addUnifiedItem(idName, null);
                }
            }
        }
    }

    @Override
    public final void getBannerJson() {
        // Both steps are needed: colors are applied here, and then the chosen label and chips are
        // redrawn, because refreshChosen also chooses its colors by dark mode.
        updateTheme();
        getBuyButtonStyle();
    }

    /**
     * Chooses text colors by dark mode. Background resource 0 is passed when shortTop is false,
     * which drops the rounded-top background from a recycled row.
     */
    private void updateTheme() {
        if (ViewUtil.isDarkMode()) {
            ViewUtil.setTextColorRes(subName, R.color.lib_search_color_ECECEC);
            ViewUtil.setTextColorRes(unifiedName, R.color.lib_search_color_ECECEC);
            ViewUtil.setTextColorRes(expandText, R.color.lib_search_color_848383);
            ViewUtil.setTextColorRes(explainText, R.color.lib_search_color_8C8C8C);
            // 短顶样式时使用顶部圆角背景
            ViewUtil.setBackgroundDrawableRes(itemView, shortTop ? R.drawable.lib_search_search_filter_item_corner_top_dark : 0);
        } else {
            ViewUtil.setTextColorRes(subName, R.color.lib_search_color_7f262626);
            ViewUtil.setTextColorRes(unifiedName, R.color.lib_search_color_2e2d2d);
            ViewUtil.setTextColorRes(expandText, R.color.lib_search_color_8C8C8C);
            ViewUtil.setTextColorRes(explainText, R.color.lib_search_color_808080);
            // 短顶样式时使用顶部圆角背景
            ViewUtil.setBackgroundDrawableRes(itemView, shortTop ? R.drawable.lib_search_search_filter_item_corner_top : 0);
        }

        // arrowIcon is null until the first bindEntity; the arrow is an icon-font glyph at 6dp,
        // tinted with the secondary text color.
        if (arrowIcon != null && arrowIcon.getContext() != null) {
            IconDrawable arrow = IconFontUtils.getIconDrawable(arrowIcon.getContext(), "icon_font_search",
                    R.string.jdif_search_zhankai).sizeDp(6);
            ViewUtil.setIconColor(arrow, ColorUtils.getTextColorSecondary());
            ViewUtil.setImageDrawableSafe(arrowIcon, arrow);
        }
    }

    private void refreshChosen() {
        // Does nothing when hasNullArg flags unifiedName or filterItem, so the label, arrow and
        // click listener keep their earlier state.
        if (SearchViewUtils.hasNullArg(unifiedName, filterItem)) {
            return;
        }

        boolean isDark = ViewUtil.isDarkMode();
        List<DynamicFilterChild> chosenList = filterItem.items;
        // The expand label is hidden first. Only the toggleable branch below can show it again,
        // through updateExpandText.
        ViewUtil.setGone(expandText);

        if (chosenList != null) {
            String labelTemp;
            // An empty list gives an empty label. That never equals the "whole" text, so the
            // highlight color is used.
            if (chosenList.size() > 0) {
                labelTemp = filterItem.getItemNamesForShow();
            } else {
                labelTemp = "";
            }
            String labelWhole = SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_product_filter_whole);
            if (TextUtils.equals(labelTemp, labelWhole)) {//选中“全部”时显示灰色
                ViewUtil.setTextColorRes(chosenText,
                        isDark ? R.color.lib_search_color_848383 : R.color.lib_search_color_8c8c8c);
            } else {
                ViewUtil.setTextColorRes(chosenText,
                        isDark ? R.color.lib_search_color_FF3826 : R.color.lib_search_color_F2270C);
            }

            chosenText.setText(labelTemp);

            if (filterItem != null && filterItem.items != null) {
                boolean hasTwoRowsStyle = TextUtils.equals("2", filterItem.nexpandType);
                // 每行两列还是三列
                int lines = hasTwoRowsStyle ? 2 : 3;
                // 收起几行
                int closeLines = filterItem.getCloseLines();
                // 只有大于关闭状态下行数的数据 才会出现下拉选择
                if (filterItem.items.size() > (closeLines * lines)) {
                    arrowIcon.setVisibility(View.VISIBLE);
                    if (filterItem.mIsOpen) {
                        SearchViewUtils.rotateArrowDown(arrowIcon);
                        updateExpandText(true);
                    } else {
                        SearchViewUtils.rotateArrowUp(arrowIcon);
                        updateExpandText(false);
                    }
                    // A new listener is set on every refresh. The return skips the non-toggle
                    // branch below.
                    clickArea.setOnClickListener(new ExpandToggleListener(this));
                    return;
                }
            }

            // With too few items the arrow still shows, pointing down. The listener is cleared so
            // a recycled row cannot keep toggling.
            arrowIcon.setVisibility(View.VISIBLE);
            SearchViewUtils.rotateArrowDown(arrowIcon);
            clickArea.setOnClickListener(null);
        }
    }

    /**
     * The label shows only when collapsed and non-empty. In Chinese it is shortened with
     * ViewUtil.abbreviate, and other languages get the full text.
     */
    private void updateExpandText(boolean isOpen) {
        if (isOpen) {
            ViewUtil.setGone(expandText);
        } else {
            if (!TextUtils.isEmpty(expandLabel)) {
                ViewUtil.setVisible(expandText);
                if (!SearchPageUtils.isChineseLanguage()) {
                    ViewUtil.setTextSafe(expandText, expandLabel);
                } else {
                    ViewUtil.setTextSafe(expandText, ViewUtil.abbreviate(expandLabel));
                }
            } else {
                ViewUtil.setGone(expandText);
            }
        }
    }

    // 展开/收起后刷新列表并重新上报曝光
    private void refreshAfterToggle() {
        // The adapter is non-null here because this runs only from the toggle listener, which
        // refreshChosen sets after bindEntity has built the adapter.
        adapter.notifyDataSetChanged();
        bindFragment(fragment);
    }

    @Override
    public final void getBuyButtonStyle() {
        // Recomputes the label, arrow and listener, then redraws the chips. The adapter is null
        // before the first bind.
        refreshChosen();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Static nested class with an explicit holder reference; it reads the holder's fragment,
     * position, item and views when clicked.
     */
    private static final class ExpandToggleListener implements View.OnClickListener {
        final ExpandFilterViewHolder holder;

        ExpandToggleListener(ExpandFilterViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public final void onClick(View v) {
            // Starts from the presenter's common parameters and adds index, keyword and category
            // before the report is built.
            JSONObject params = holder.fragment.getPresenter().getCommonParams();

            try {
                params.put("index", String.valueOf(holder.position));
                params.put("keyWord", MtaReporter.valueOrDefault(holder.fragment.getPresenter().getKeyWord()));
                params.put("categoryId", MtaReporter.valueOrDefault(holder.fragment.getPresenter().getHcCid3()));
                try {
                    // Drops five keys from the common parameters before reporting. A failed
                    // removal is ignored, so the report is still sent.
                    params.remove("caller");
                    params.remove("pvid");
                    params.remove("mtest");
                    params.remove("logid");
                    params.remove("channelName");
                } catch (Exception e) {
                    // do nothing
                }

                SearchMtaParams mtaParams = new SearchMtaParams();
                mtaParams.eventId = "Searchfilter_AllButton";
                mtaParams.spmA = "a0002";
                mtaParams.spmB = "b000004";
                mtaParams.spmC = "c00000111";
                mtaParams.spmD = String.valueOf(holder.position);
                mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
                mtaParams.pageId = "Search_ProductList";
                // The exportedName goes into eventparam; any exception while building or sending
                // is swallowed below, so the toggle still happens.
                mtaParams.eventparam = holder.filterItem.exportedName;
                mtaParams.jsonParam = params.toString();
                mtaParams.eventfunc = "onClick";
                MtaReporter.sendTrafficClick(holder.getContext2(), mtaParams);

            } catch (Exception e) {
                // do nothing
            }

            // The arrow and label follow the old state: an open row collapses (arrow up, label
            // shown), and a closed row expands (arrow down, label hidden).
            boolean hasOpened = holder.filterItem.mIsOpen;
            if (hasOpened) {
                SearchViewUtils.rotateArrowUp(holder.arrowIcon);
                holder.updateExpandText(false);
            } else {
                SearchViewUtils.rotateArrowDown(holder.arrowIcon);
                holder.updateExpandText(true);
            }

            AccessibilityHelper.requestAccessibilityFocusThen(holder.clickArea, new ToggleRequestFinishCallback(this));

            // The flag flips only after the report and the view updates. refreshAfterToggle then
            // redraws the chips and reports exposure again.
            holder.filterItem.mIsOpen = !hasOpened;
            holder.refreshAfterToggle();
        }

        /**
         * Once the focus request completes, rewrites the click area's accessibility description
         * from the holder's item.
         */
        final class ToggleRequestFinishCallback implements com.jd.lib.search.callback2.RequestFinishCallback {
            final ExpandToggleListener listener;

            ToggleRequestFinishCallback(ExpandToggleListener listener) {
                this.listener = listener;
            }

            @Override
            public final void onRequestFinish() {
                AccessibilityHelper.setFilterItemDescription(listener.holder.clickArea, listener.holder.filterItem);
            }
        }
    }

    public static void onChildItemChecked(ExpandFilterViewHolder holder, CompoundButton checkbox, List<DynamicFilterChild> dynamicItems, int position, boolean isChecked) {
        if (holder.fragment != null) {
            // Action type 3 is recorded before any check so the fragment knows where the change
            // came from.
            holder.fragment.setFilterActionType(3);
        }
        DynamicFilterChild child = dynamicItems.get(position);
        if (isChecked) {
            int limit = holder.filterItem.limit;
            // A limit of zero or less means no limit.
            if (limit <= 0) {
                limit = Integer.MAX_VALUE;
            }

            DynamicFilterItem selectedFilter = holder.filterItem;
            // Example: with limit 3 and three already selected, a fourth check shows the limit
            // toast and unticks the checkbox, and the child is not marked.
            if (selectedFilter.getSelectedOrdersSize() >= limit) {
                if (holder.getContext2() != null) {
                    ToastUtils.showToastInCenter(holder.getContext2(), (byte) 1,
                            holder.getContext2().getString(R.string.JDSEARCH_lib_search_product_filter_toplimit, "" + limit), 1);
                }
                checkbox.setChecked(false);
            } else {
                child.setChecked(true);
            }

            DynamicFilterItem currentFilter = holder.filterItem;

            // A report is sent whenever any selection exists, including after a check rejected by
            // the limit.
            if (currentFilter != null && !TextUtils.isEmpty(currentFilter.getselectedOrdersString())) {
                String value = holder.filterItem.getselectedOrdersString();
                try {
                    JSONObject params = new JSONObject();
                    params.put("index1", String.valueOf(holder.position));
                    params.put("index2", value);

                    params.put("keyWord", MtaReporter.valueOrDefault(holder.fragment.getPresenter().getKeyWord()));
                    params.put("categoryId", MtaReporter.valueOrDefault(holder.fragment.getPresenter().getHcCid3()));
                    params.put("isExplain", TextUtils.isEmpty(holder.filterItem.expandExplain) ? "0" : "1");
                    params.put("type", MtaReporter.valueOrDefault(holder.filterItem.nexpandType));
                    params.put("mtest", MtaReporter.valueOrDefault(holder.fragment.getPresenter().getMtest()));
                    // "-100" when bSearch is null; otherwise a JSON object built from its inner
                    // map.
                    params.put("b_search", holder.filterItem.bSearch == null ? "-100" : new JSONObject(holder.filterItem.bSearch.getInnerMap()));

                    params.put("value_id", MtaReporter.valueOrDefault(holder.filterItem.serviceId));
                    // request_id and touchstone_expids are added only when a selected shop id
                    // exists. The experiment ids come from the result JSON under "adaptLayerAb",
                    // with "-100" when there are none.
                    if (holder.fragment.getFilterState() != null && !TextUtils.isEmpty(holder.fragment.getFilterState().selectedShopId)) {
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.put(holder.fragment.getFilterState().selectedShopId);
                        params.put("request_id", jsonArray);

                        JDJSONArray expIds = SearchDataUtils.getExpIdsByKey(holder.fragment.getFilterState().resultJson, "adaptLayerAb");

                        params.put("touchstone_expids", SearchDataUtils.isEmptyJDJSONArray(expIds)
                                ? "-100" : SearchDataUtils.toOrgJsonArray(expIds));
                    }

                    params.put("detail", MtaReporter.valueOrDefault(child.showName));
                    params.put("newversion", "0");

                    SearchMtaParams mtaParams = new SearchMtaParams();
                    mtaParams.eventId = "Searchfilter_ExpandAttribute";
                    mtaParams.spmA = "a0002";
                    mtaParams.spmB = "b000004";
                    mtaParams.spmC = "c00000111";
                    // spmD joins both indexes, for example index1 "4" and index2 v give "4_v".
                    mtaParams.spmD = params.optString("index1") + "_" + params.optString("index2");
                    mtaParams.pageId = "Search_ProductList";
                    mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
                    mtaParams.jsonParam = params.toString();
                    MtaReporter.sendTrafficClick(holder.getContext2(), mtaParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            child.setChecked(false);
        }

        // Runs after both checking and unchecking, so the label matches the selection, and then
        // the presenter is asked to refresh.
        holder.chosenText.setText(holder.filterItem.getItemNamesForShow());
        holder.fragment.getPresenter().onIndexSelected(6);
    }
}
