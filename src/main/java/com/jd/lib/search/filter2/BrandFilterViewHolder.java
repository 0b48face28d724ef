/*
 * Binds one expandable brand-style filter section of the search filter panel: a title, a summary
 * of chosen values, an arrow that opens or folds the list, and a three-column chip grid fed by a
 * FilterItemAdapter. bindEntity stores the fragment, the UnifiedFilter and the position in fields
 * that the later callbacks read, so it must run before chip taps, bindFragment or the expand
 * click. onItemChecked applies a tapped chip to the filter's selection, sends a click-tracking
 * event and refreshes the summary. bindFragment gathers exposure data for the listed values, and
 * the inner listener flips the filter's isOpen flag and redraws the grid.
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

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.jd.lib.search.filter.FilterItemAdapter;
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

/**
 * 展开筛选
 */
public class BrandFilterViewHolder extends FilterItemHolder {
    /**
     * Serves as the "no limit" bound for brandFilter.limit and as the resource id passed for "no
     * background" in updateTheme.
     */
    public static final int ZERO = 0;
    private TextView expandLabel;

    private View clickArea;
    private ImageView arrowIcon;

    private TextView chosenText;
    private RecyclerView chipList;
    private TextView titleView;
    private FilterItemAdapter adapter;
    private UnifiedFilter brandFilter;
    /**
     * Section index set in bindEntity; it is sent as index1 on chip taps and as index and spmD on
     * the expand click.
     */
    private int position = 0;
    private String expandText;
    /**
     * Passed to the adapter when it is created or updated in bindEntity; it stays -1 until
     * setSelectedIndex is called.
     */
    private int selectedIndex = -1;
    /**
     * Set from the entity in bindEntity; updateTheme uses it to choose the rounded-top background.
     */
    private boolean shortTop;
    private SearchFilterFragment fragment;

    public BrandFilterViewHolder(Context context, int layoutId) {
        super(View.inflate(context, layoutId, null));
        rootView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        expandLabel = (TextView) getView(R.id.product_filter_unified_expand);
        clickArea = getView(R.id.product_filter_brand_click_open);
        arrowIcon = (ImageView) getView(R.id.product_filter_brand_iv);
        chosenText = (TextView) getView(R.id.product_filter_brand_chosen);
        chipList = (RecyclerView) getView(R.id.filter_brand_container);
        // Chips sit three per row: the decoration and the GridLayoutManager span count of 3 are
        // meant to go together.
        chipList.addItemDecoration(new TripleColumnGridDecoration());
        chipList.setLayoutManager(new GridLayoutManager(getContext2(), 3));
        titleView = (TextView) getView(R.id.product_filter_brand_title);

        if (shortTop) {
            ViewGroup.LayoutParams params = clickArea.getLayoutParams();
            if (params instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) params).topMargin = DPIUtil.dip2px(2);
                clickArea.setLayoutParams(params);
            }
        }
    }

    void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /**
     * 品牌点击事件
     *
     * @param checked true: 选中 false: 未选中
     */
    void onItemChecked(CompoundButton view, Item item, boolean checked) {

        // Alphabet selection is dropped on every tap, before the single-choice or multiple-choice
        // rules below run.
        brandFilter.clearAlphabetSelected();

        // In single-choice modes every selection is cleared and only the tapped item is rechecked,
        // so unchecking leaves nothing selected; the whole list is redrawn because other chips may
        // have changed.
        if (brandFilter.isRadio || brandFilter.isProBrand || brandFilter.isSingle) {
            brandFilter.clearSelectedItem();
            if (checked) {
                item.setCheck(true);
            }
            adapter.notifyDataSetChanged();
        } else {
            if (checked) {
                // A limit of zero or below means unlimited. Example: with limit 5 and 5 values
                // already selected, the toast is shown and the tapped chip is unchecked; with 4
                // selected, the item is checked.
                int topLimit = brandFilter.limit <= ZERO ? Integer.MAX_VALUE : brandFilter.limit;
                if (topLimit > ZERO && brandFilter.getselectedOrdersSize() >= topLimit) {
                    if (getContext2() != null) {
                        ToastUtils.showToastInCenter(getContext2(),
                                (byte) 1,
                                getContext2().getString(R.string.JDSEARCH_lib_search_product_filter_toplimit, topLimit + ""),
                                1);
                    }
                    // Reverts the button so the view matches the item, which stays unchecked.
                    view.setChecked(false);
                } else {
                    item.setCheck(true);
                }
                if (item != null && brandFilter != null) {
                    final String selectedName = brandFilter.getselectedOrdersString();
                    // Tracking is sent only when the selected-names string is non-empty after the
                    // tap.
                    if (!TextUtils.isEmpty(selectedName)) {
                        JSONObject mtaJson = new JSONObject();
                        try {
                            mtaJson.put("index1", String.valueOf(this.position));
                            mtaJson.put("index2", selectedName);
                            mtaJson.put("keyWord", MtaReporter.valueOrDefault(fragment.getFilterPresenter().getKeyWord()));
                            mtaJson.put("categoryId", MtaReporter.valueOrDefault(fragment.getFilterPresenter().getHcCid3()));
                            mtaJson.put("mtest", MtaReporter.valueOrDefault(fragment.getFilterPresenter().getMtest()));
                            // bSearch is copied into a JSON object, and "-100" marks it as absent.
                            mtaJson.put("b_search", brandFilter.bSearch == null ? "-100" : new JSONObject(brandFilter.bSearch.getInnerMap()));
                            mtaJson.put("value_id", MtaReporter.valueOrDefault(item.valueId));
                            mtaJson.put("detail", MtaReporter.valueOrDefault(item.showName));
                            mtaJson.put("isExplain", "0");
                            mtaJson.put("type", MtaReporter.valueOrDefault(brandFilter.nexpandType));
                            // Shop and experiment ids are added only when the search result exists
                            // and has a non-empty selectedShopId.
                            if (fragment.getSearchResult() != null) {
                                if (!TextUtils.isEmpty(fragment.getSearchResult().selectedShopId)) {
                                    JSONArray truthIds = new JSONArray();
                                    truthIds.put(fragment.getSearchResult().selectedShopId);
                                    mtaJson.put("request_id", truthIds.length() == 0 ? "-100" : truthIds);
                                    JDJSONArray jsonArr = SearchDataUtils.getExpIdsByKey(fragment.getSearchResult().resultJson, "adaptLayerAb");
                                    mtaJson.put("touchstone_expids",
                                            SearchDataUtils.isEmptyJDJSONArray(jsonArr) ? "-100" : SearchDataUtils.toOrgJsonArray(jsonArr));
                                }
                            }
                            mtaJson.put("newversion", "0");
                            String idName = "c00000111";
                            SearchMtaParams params = new SearchMtaParams();
                            params.eventId = "Searchfilter_ExpandAttribute";
                            params.spmA = "a0002";
                            params.spmB = "b000004";
                            params.spmC = idName;
                            // spmD joins index1 and index2; for example, position 3 gives "3_"
                            // followed by the selected-names string.
                            params.spmD = mtaJson.optString("index1") + "_" + mtaJson.optString("index2");
                            params.pageId = "Search_ProductList";
                            params.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
                            params.jsonParam = mtaJson.toString();
                            MtaReporter.sendTrafficClick(getContext2(), params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                item.setCheck(false);
            }
        }
        // The summary is grey when it equals the JDSEARCH_lib_search_product_filter_whole string
        // and red otherwise, with a separate colour for each in dark mode.
        String chosen = brandFilter.getItemNamesForShow();
        if (TextUtils.equals(chosen, SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_product_filter_whole))) {
            ViewUtil.setTextColorRes(chosenText, ViewUtil.isDarkMode() ? R.color.lib_search_color_848383 : R.color.lib_search_color_8c8c8c);
        } else {
            ViewUtil.setTextColorRes(chosenText, ViewUtil.isDarkMode() ? R.color.lib_search_color_FF3826 : R.color.lib_search_color_F2270C);
        }

        chosenText.setText(chosen);

        fragment.getFilterPresenter().onIndexSelected(2);
    }

    @Override
    public final void bindEntity(SearchFilterEntity entity, final SearchFilterFragment fragment, final int pos) {
        this.fragment = fragment;
        shortTop = entity.isShortTop();
        brandFilter = entity.getBrandFilter();
        expandText = entity.expandText;
        position = pos;

        View filterView = rootView;
        // The row is tagged untranslated when the filter asks for it and untagged otherwise,
        // because the same row can be rebound with a different filter.
        if (brandFilter != null && brandFilter.isFilterDisTranslate()) {
            SearchPageUtils.markViewUntranslated(filterView);
        } else {
            SearchPageUtils.clearUntranslatedTag(filterView);
        }

        titleView = (TextView) getView(R.id.product_filter_brand_title);

        String searchFilterTitle = brandFilter.expandSortName;
        // An empty expandSortName leaves whatever title text the view already shows.
        if (!TextUtils.isEmpty(searchFilterTitle)) {
            titleView.setText(searchFilterTitle);
        }
        refreshChosen();

        // The adapter is built once per holder and pointed at the new filter on later binds, so
        // the grid keeps the same adapter instance.
        if (adapter == null) {
            adapter = new FilterItemAdapter(brandFilter, fragment.getFilterConfig(), selectedIndex);
            adapter.setFilterStyle(AddressHelper.getFilterStyle(fragment));
            chipList.setAdapter(adapter);
        } else {
            adapter.updateFilter(brandFilter, fragment.getFilterConfig(), selectedIndex);
        }
        // A new listener wrapping this holder is set on every bind.
        adapter.setListener(new BrandAllListener(this));
        updateTheme();

        // In Talritia mode setTextSizeSmall is applied to the title, summary and expand label with
        // 13, 10 and 11.
        if (JDTalriTiaUtils.isTalriTia()) {
            ViewUtil.setTextSizeSmall((TextView) getView(R.id.product_filter_brand_title), 13);
            ViewUtil.setTextSizeSmall(chosenText, 10);
            ViewUtil.setTextSizeSmall(expandLabel, 11);
        }
    }

    @Override
    public final void bindFragment(SearchFilterFragment fragment) {
        // Exposure is gathered only when the fragment has a search result.
        if (fragment == null || fragment.getSearchResult() == null) {
            return;
        }
        SearchFilterExpoEntity expoEntity = fragment.getSearchResult().getExpoEntity();
        if (brandFilter != null) {
            String idName;
            String idNameForsearchForMta;
            String sortId = TextUtils.isEmpty(brandFilter.expandSortId) ? "-100" : brandFilter.expandSortId;
            idName = sortId;
            String sortName = TextUtils.isEmpty(brandFilter.expandSortName) ? "-100" : brandFilter.expandSortName;
            // This key is shared by every exposure entry of the section; for example, sort id
            // "brand" with an empty name gives "brand@-100".
            idNameForsearchForMta = sortId + "@" + sortName;

            UnifiedFilterForMta unifiedFilter = new UnifiedFilterForMta();

            unifiedFilter.idName = idNameForsearchForMta;
            unifiedFilter.expandSortId = idName;
            unifiedFilter.expandSortName = sortName;
            unifiedFilter.expandExplain = brandFilter.expandExplain;
            unifiedFilter.nexpandType = brandFilter.nexpandType;
            unifiedFilter.bSearch = brandFilter.bSearch;

            // Values are reported only after the adapter exists.
            if (adapter != null && brandFilter.getItems() != null) {
                int count = adapter.getItemCount();
                for (int i = 0; i < count; i++) {
                    // The index equal to getNexpandSize() is skipped and every other index is read
                    // from getItems(), so the adapter's count must not exceed that list's size or
                    // get(i) throws.
                    if (i == brandFilter.getNexpandSize()) {
                        continue;
                    }
                    Item item = brandFilter.getItems().get(i);
                    if (item != null) {
                        expoEntity.addUnifiedItem(idNameForsearchForMta, item.showName);
                        UnifiedFilterItemForMta unifiedItem = new UnifiedFilterItemForMta();
                        unifiedItem.showImg = item.showImg;
                        unifiedItem.showName = item.showName;
                        unifiedItem.explain = item.explain;
                        unifiedItem.valueId = item.valueId;
                        if (unifiedFilter.item == null) {
                            unifiedFilter.item = new ArrayList<>();
                        }
                        unifiedFilter.item.add(unifiedItem);
                    }
                }

                // The filter is added even when no item was collected, in which case
                // unifiedFilter.item stays null.
                expoEntity.addUnifiedItemExpo(unifiedFilter);

                // An empty adapter still records the section key, with a null name.
                if (count <= 0) {
                    expoEntity.addUnifiedItem(idNameForsearchForMta, null);
                }
            }

        }
    }

    @Override
    public final void getBannerJson() {
        updateTheme();
        getBuyButtonStyle();
    }

    @Override
    public final void getBuyButtonStyle() {
        // The adapter does not exist until the first bindEntity.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        refreshChosen();
    }

    public final void refreshItems() {
        // Does nothing until bindEntity has set both the filter and the adapter.
        if (SearchDataUtils.hasNullArg(brandFilter, adapter)) {
            return;
        }
        adapter.reloadItems();
    }

    private void updateExpandText(boolean isOpen) {
        // The label is hidden whenever the section is open; while it is closed, the label is
        // hidden only when expandText is empty.
        if (isOpen) {
            ViewUtil.setGone(expandLabel);
            return;
        }
        if (!TextUtils.isEmpty(expandText)) {
            ViewUtil.setVisible(expandLabel);
            // Non-Chinese locales show the full text, and Chinese locales show the result of
            // ViewUtil.abbreviate.
            if (!SearchPageUtils.isChineseLanguage()) {
                ViewUtil.setTextSafe(expandLabel, expandText);
            } else {
                String textString = ViewUtil.abbreviate(expandText);
                ViewUtil.setTextSafe(expandLabel, textString);
            }
        } else {
            ViewUtil.setGone(expandLabel);
        }
    }

    private void updateTheme() {
        boolean isDark = ViewUtil.isDarkMode();
        ViewUtil.setTextColorRes(expandLabel, isDark ? R.color.lib_search_color_848383 : R.color.lib_search_color_8C8C8C);
        // With shortTop the row gets the rounded-top drawable for the current mode; otherwise
        // resource id 0 is passed.
        ViewUtil.setBackgroundDrawableRes(itemView, shortTop ? isDark ? R.drawable.lib_search_search_filter_item_corner_top_dark : R.drawable.lib_search_search_filter_item_corner_top : ZERO);
        ViewUtil.setTextColorRes(
                ((TextView) getView(R.id.product_filter_brand_title)), isDark ? R.color.lib_search_color_ECECEC : R.color.lib_search_color_2e2d2d);

        if (arrowIcon != null && arrowIcon.getContext() != null) {
            // The arrow glyph is rebuilt from the icon font at 6dp and tinted with the secondary
            // text colour on every theme update.
            IconDrawable icon = IconFontUtils.getIconDrawable(arrowIcon.getContext(), "icon_font_search", R.string.jdif_search_zhankai).sizeDp(6);
            ViewUtil.setIconColor(icon, ColorUtils.getTextColorSecondary());
            ViewUtil.setImageDrawableSafe(arrowIcon, icon);
        }
    }

    private void refreshChosen() {
        boolean isDark = ViewUtil.isDarkMode();
        List<Item> items = brandFilter.getItems();
        // The label is hidden first, and only the expandable branch below can show it again
        // through updateExpandText.
        ViewUtil.setGone(expandLabel);
        if (items != null) {
            // When the list is empty, the summary is blank.
            String chosen = items.size() > 0 ? brandFilter.getItemNamesForShow() : "";
            if (TextUtils.equals(chosen, SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_product_filter_whole))) {
                ViewUtil.setTextColorRes(chosenText, isDark ? R.color.lib_search_color_848383 : R.color.lib_search_color_8c8c8c);
            } else {
                ViewUtil.setTextColorRes(chosenText, isDark ? R.color.lib_search_color_FF3826 : R.color.lib_search_color_F2270C);
            }

            chosenText.setText(chosen);
            if (brandFilter != null && brandFilter.getItems() != null) {
                // Pro-brand filters count getProBrandItems instead of every item. Example: 12
                // values make the section expandable, and 9 do not.
                int i = brandFilter.isProBrand ? brandFilter.getProBrandItems().size() : brandFilter.getItems().size();
                if (i > 9) {
                    arrowIcon.setVisibility(View.VISIBLE);
                    // Arrow and label follow isOpen: when open, the arrow points down and the
                    // label is hidden; when closed, the arrow points up and the label may show.
                    if (brandFilter != null && brandFilter.isOpen) {
                        SearchViewUtils.rotateArrowDown(arrowIcon);
                        updateExpandText(true);
                    } else {
                        SearchViewUtils.rotateArrowUp(arrowIcon);
                        updateExpandText(false);
                    }

                    // A fresh listener is installed, and the early return keeps the fallback below
                    // from removing it.
                    clickArea.setOnClickListener(new ExpandClickListener());
                    return;
                }
            }

            // 不足十项时不可展开
            arrowIcon.setVisibility(View.VISIBLE);
            SearchViewUtils.rotateArrowDown(arrowIcon);
            // Removing the listener makes the header do nothing when tapped for lists of nine or
            // fewer.
            clickArea.setOnClickListener(null);
        }
    }

    /**
     * 展开全部按钮点击事件
     */
    final class ExpandClickListener implements View.OnClickListener {

        @Override
        public final void onClick(View v) {

            // Starts from the presenter's common tracking parameters, adds index, keyword and
            // category, and removes several shared keys before sending.
            JSONObject mtaParam = fragment.getFilterPresenter().getCommonParams();
            try {
                mtaParam.put("index", String.valueOf(position));
                mtaParam.put("keyWord", MtaReporter.valueOrDefault(fragment.getFilterPresenter().getKeyWord()));
                mtaParam.put("categoryId", MtaReporter.valueOrDefault(fragment.getFilterPresenter().getHcCid3()));
                // Failures while removing keys are ignored so the event is still sent.
                try {
                    mtaParam.remove("caller");
                    mtaParam.remove("pvid");
                    mtaParam.remove("mtest");
                    mtaParam.remove("logid");
                    mtaParam.remove("channelName");
                } catch (Exception e) {
                }
                String idName = "c00000111";
                SearchMtaParams params = new SearchMtaParams();
                params.eventId = "Searchfilter_AllButton";
                params.spmA = "a0002";
                params.spmB = "b000004";
                params.spmC = idName;
                params.spmD = String.valueOf(position);
                params.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
                params.pageId = "Search_ProductList";
                params.eventparam = brandFilter.expandSortName;
                params.jsonParam = mtaParam.toString();
                params.eventfunc = "onClick";
                MtaReporter.sendTrafficClick(getContext2(), params);
            } catch (Exception e) {
            }

            // The pre-click state is captured first: arrow and label switch to the new state, the
            // announcement listener receives the old state, and only then is isOpen flipped.
            final boolean wasOpen = brandFilter.isOpen;
            if (!wasOpen) {
                SearchViewUtils.rotateArrowDown(arrowIcon);
                updateExpandText(true);
            } else {
                SearchViewUtils.rotateArrowUp(arrowIcon);
                updateExpandText(false);
            }

            AccessibilityHelper.announceWhenFinished(clickArea, new ExpandFinishListener(wasOpen));

            brandFilter.isOpen = !wasOpen;
            // The selection is cleared and the whole grid redrawn after the flag flips.
            adapter.clearSelection();
            adapter.notifyDataSetChanged();
        }

        final class ExpandFinishListener implements RequestFinishCallback {
            final boolean wasOpen;

            ExpandFinishListener(boolean wasOpen) {
                this.wasOpen = wasOpen;
            }

            @Override
            public final void onRequestFinish() {
                // The brand label's state description is set to the new open state, which is the
                // inverse of wasOpen.
                AccessibilityHelper.setStateDescription(clickArea, SearchResourceUtil.getStringFrom(getContext2(), R.string.JDSEARCH_lib_search_product_filter_brand), !wasOpen);
            }
        }
    }
}
