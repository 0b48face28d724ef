/*
 * Binds one unified filter section of the search filter panel: a header with name, optional
 * explanation or subtitle, a summary of chosen values and an expand arrow, above a two- or
 * three-column grid of items served by FilterAdapter2. bindEntity must run first, since it stores
 * the fragment, filter and views that the other methods read. updateExpandVisibility decides
 * whether the header toggles and attaches ExpandClickListener, which flips UnifiedFilter.isOpen
 * and calls refreshAndReport. handleItemChecked applies a selection, reports it and notifies the
 * fragment's search params, while bindFragment copies the shown items into the filter result's
 * exposure entity.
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
import com.jd.lib.search.accessibility.AddressHelper;
import com.jd.lib.search.core.model.entity.Item;
import com.jd.lib.search.core.model.entity.SearchFilterEntity;
import com.jd.lib.search.core.model.entity.SearchFilterExpoEntity;
import com.jd.lib.search.core.model.entity.SearchMtaParams;
import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.core.model.entity.UnifiedFilterForMta;
import com.jd.lib.search.core.model.entity.UnifiedFilterItemForMta;
import com.jd.lib.search.filter.FilterAdapter2;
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

/**
 * 统一化的筛选框样式
 */
public class UnifiedFilterHolder extends FilterItemHolder {
    /**
     * Decoration index read repeatedly in bindEntity; removing index 0 shifts the next decoration
     * into that slot until none remain.
     */
    public static final int DEFAULT_INDEX = 0;
    private TextView sortNameView;
    private UnifiedFilter filter;
    private ImageView arrowIcon;
    private RecyclerView itemsContainer;
    private View clickView;
    private TextView expandView;
    private TextView chosenView;
    private TextView subNameView;//副标题
    private FilterAdapter2 adapter;
    private boolean shortTop;
    private SearchFilterFragment fragment;
    /**
     * Label shown beside the arrow only while the section is collapsed; taken from the bound
     * entity.
     */
    private String expandText;
    /**
     * Position of this section, reported as index, index1 and spmD in click events.
     */
    private int position;
    private TextView explainView;

    public UnifiedFilterHolder(View inflate) {
        super(inflate);
    }

    /**
     * These static accessors let ExpandClickListener and RequestFinishListener, in the same
     * package, read the private fields set by bindEntity; before the first bind they return null
     * or 0.
     */
    static SearchFilterFragment getFragment(UnifiedFilterHolder holder) {
        return holder.fragment;
    }

    static int getPosition(UnifiedFilterHolder holder) {
        return holder.position;
    }

    static View getClickView(UnifiedFilterHolder holder) {
        return holder.clickView;
    }

    static ImageView getArrowIcon(UnifiedFilterHolder holder) {
        return holder.arrowIcon;
    }

    static UnifiedFilter getFilter(UnifiedFilterHolder holder) {
        return holder.filter;
    }

    /**
     * Only updates the expand label; the caller flips UnifiedFilter.isOpen itself.
     */
    static void setExpanded(UnifiedFilterHolder holder, boolean expanded) {
        holder.updateExpandText(expanded);
    }

    /**
     * Fills every field before updateExpandVisibility runs, since that method reads filter,
     * chosenView, expandView, arrowIcon and clickView. filter is read without a null check from
     * the explanation onward, so the entity must carry a unified filter.
     */
    @Override
    public final void bindEntity(SearchFilterEntity searchFilterEntity, SearchFilterFragment fragment, int position) {
        this.fragment = fragment;
        filter = searchFilterEntity.getUnifiedFilter();
        shortTop = searchFilterEntity.isShortTop();
        expandText = searchFilterEntity.expandText;
        this.position = position;

        clickView = getView(R.id.product_filter_unified_click_open);
        expandView = (TextView) getView(R.id.product_filter_unified_expand);
        arrowIcon = (ImageView) getView(R.id.product_filter_unified_iv);
        chosenView = (TextView) getView(R.id.product_filter_unified_chosen);
        itemsContainer = (RecyclerView) getView(R.id.filter_unified_container);
        subNameView = (TextView) getView(R.id.sub_name);
        explainView = (TextView) getView(R.id.txt_unified_explain);

        // A short-top section sits 2dp below the block above it; the margin changes only when the
        // parent is a LinearLayout, and updateColors adds the rounded top background for the same
        // flag.
        if (shortTop) {
            ViewGroup.LayoutParams params = clickView.getLayoutParams();
            if (params instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) params).topMargin = DPIUtil.dip2px(2);
                clickView.setLayoutParams(params);
            }
        }

        // Marks or clears the untranslated tag on each bind, so the tag always matches the filter
        // now bound.
        if(filter != null && filter.isFilterDisTranslate()) {
            SearchPageUtils.markViewUntranslated(rootView);
        } else {
            SearchPageUtils.clearUntranslatedTag(rootView);
        }

        sortNameView = (TextView) getView(R.id.tv_unified_name);
        if (!SearchViewUtils.hasNullArg(sortNameView, filter)) {
            sortNameView.setText(filter.expandSortName);
        }

        if (TextUtils.isEmpty(filter.expandExplain)) {
            ViewUtil.setGone(explainView);
        } else {
            ViewUtil.setVisible(explainView);
            ViewUtil.setTextSafe(explainView, filter.expandExplain);
        }

        // The subtitle appears only when there is one and the explanation is hidden; with
        // expandExplain "a" and subTitle "b", only "a" shows.
        if (TextUtils.isEmpty(filter.subTitle) || ViewUtil.isViewVisible(explainView)) {
            subNameView.setVisibility(View.GONE);
        } else {
            subNameView.setVisibility(View.VISIBLE);
            subNameView.setText(filter.subTitle);
        }

        updateExpandVisibility();

        //移除已有的分割线，取不到时抛出异常结束循环
        try {
            RecyclerView.ItemDecoration itemDecoration;
            // Each bind adds one decoration below, so the old ones are removed first; otherwise
            // spacing would stack up whenever the holder is bound again.
            while ((itemDecoration = itemsContainer.getItemDecorationAt(DEFAULT_INDEX)) != null) {
                itemsContainer.removeItemDecoration(itemDecoration);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only nexpandType "2" gives two columns; any other value, null included, gives three. The
        // decoration and the GridLayoutManager span count must agree.
        final boolean doubleColumns = TextUtils.equals("2", filter.nexpandType);
        if (doubleColumns) {
            itemsContainer.addItemDecoration(new DoubleColumnGridDecoration());
        } else {
            itemsContainer.addItemDecoration(new TripleColumnGridDecoration());
        }
        itemsContainer.setLayoutManager(new GridLayoutManager(getContext2(), doubleColumns ? 2 : 3));
        // A fresh adapter per bind wraps the current filter; the check listener is attached after
        // the adapter is set on the grid.
        adapter = new FilterAdapter2(filter);
        adapter.setFilterStyle(AddressHelper.getFilterStyle(this.fragment));
        itemsContainer.setAdapter(adapter);
        adapter.setOnItemCheckListener(new BrandItemListener(this));

        updateColors();

        // In this mode four text views get smaller sizes: 11, 13, 10 and 11.
        if (JDTalriTiaUtils.isTalriTia()) {
            ViewUtil.setTextSizeSmall(subNameView, 11f);
            ViewUtil.setTextSizeSmall(sortNameView, 13f);
            ViewUtil.setTextSizeSmall(chosenView, 10f);
            ViewUtil.setTextSizeSmall(expandView, 11f);
        }
    }

    /**
     * Collects exposure data for this section into the fragment's filter result. Ids and names
     * fall back to "-100" when empty, so id "" with name "Brand" yields the key "-100@Brand". Does
     * nothing before bindEntity has set filter, or when the fragment has no filter result.
     */
    @Override
    public final void bindFragment(SearchFilterFragment fragment) {
        if (null != fragment && null != fragment.getFilterResult()) {
            SearchFilterExpoEntity expoEntity = fragment.getFilterResult().getExpoEntity();
            if (null != filter) {
                String currentIdName ="";
                String expandSortId=TextUtils.isEmpty(filter.expandSortId)?"-100":filter.expandSortId;
                String expandSortName=TextUtils.isEmpty(filter.expandSortName)?"-100":filter.expandSortName;
                currentIdName=expandSortId + "@" + expandSortName;
                // For the nearBy filter only item names are recorded; the UnifiedFilterForMta is
                // still added but stays blank.
                boolean isNearProductFillter=TextUtils.equals(filter.selectKey, "nearBy");
                UnifiedFilterForMta expoData=new UnifiedFilterForMta();
                if(!isNearProductFillter){
                    expoData.idName=currentIdName;
                    expoData.expandSortId=expandSortId;
                    expoData.expandSortName=expandSortName;
                    expoData.expandExplain=filter.expandExplain;
                    expoData.nexpandType=filter.nexpandType;
                    expoData.bSearch=filter.bSearch;
                }
                if (null != adapter && null != filter.getItems()) {
                    int itemCount = adapter.getItemCount();
                    // Walks adapter slots but reads items by the same index from
                    // filter.getItems(); the slot equal to getNexpandSize() is skipped, so with
                    // nexpandSize 6, index 6 is never recorded.
                    for (int i = 0; i < itemCount; i++) {
                        Item item;
                        if (i == filter.getNexpandSize()) {
                            continue;
                        }

                        item = filter.getItems().get(i);
                        if (null != item) {
                            expoEntity.addUnifiedItem(currentIdName, item.showName);
                            if(!isNearProductFillter){
                                UnifiedFilterItemForMta itemData=new UnifiedFilterItemForMta();
                                itemData.showImg=item.showImg;
                                itemData.showName=item.showName;
                                itemData.explain=item.explain;
                                itemData.valueId=item.valueId;
                                if(expoData.item==null){
                                    expoData.item=new ArrayList<UnifiedFilterItemForMta>();
                                }
                                expoData.item.add(itemData);
                            }
                        }
                    }
                    // Added once per call after the loop; a section with no slots still records
                    // its key with a null item name.
                    expoEntity.addUnifiedItemExpo(expoData);
                    if(itemCount<=0){
                        expoEntity.addUnifiedItem(currentIdName,null);
                    }
                }
            }
        }
    }

    @Override
    public final void getBannerJson() {
        //刷新颜色与展开状态
        updateColors();
        getBuyButtonStyle();
    }

    /**
     * Reruns the expand decision and the summary, then redraws the grid; adapter is null until
     * bindEntity has run, hence the check.
     */
    @Override
    public final void getBuyButtonStyle() {
        updateExpandVisibility();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }


    }

    /**
     * Expanded hides the label. Collapsed shows expandText if non-empty, shortened by
     * ViewUtil.abbreviate when isChineseLanguage() is true and in full otherwise; an empty
     * expandText keeps it hidden.
     */
    private void updateExpandText(boolean expanded) {
        if (expanded) {
            ViewUtil.setGone(expandView);
        } else {
            if(!TextUtils.isEmpty(expandText)) {
                ViewUtil.setVisible(expandView);
                if(!SearchPageUtils.isChineseLanguage()) {
                    ViewUtil.setTextSafe(expandView, expandText);
                } else {
                    ViewUtil.setTextSafe(expandView, ViewUtil.abbreviate(expandText));
                }
            } else {
                ViewUtil.setGone(expandView);
            }
        }
    }

    /**
     * Picks the dark or light palette on each call, so a refresh follows the current mode. Without
     * shortTop the background resource passed is 0.
     */
    private void updateColors() {
        if (ViewUtil.isDarkMode()) {
            ViewUtil.setTextColorRes(subNameView, R.color.lib_search_color_ECECEC);
            ViewUtil.setTextColorRes(sortNameView, R.color.lib_search_color_ECECEC);
            ViewUtil.setTextColorRes(expandView, R.color.lib_search_color_848383);
            ViewUtil.setTextColorRes(explainView, R.color.lib_search_color_8C8C8C);
            ViewUtil.setBackgroundDrawableRes(itemView, shortTop ? R.drawable.lib_search_search_filter_item_corner_top_dark : 0);
        } else {
            ViewUtil.setTextColorRes(subNameView, R.color.lib_search_color_7f262626);
            ViewUtil.setTextColorRes(sortNameView, R.color.lib_search_color_2e2d2d);
            ViewUtil.setTextColorRes(expandView, R.color.lib_search_color_8C8C8C);
            ViewUtil.setTextColorRes(explainView, R.color.lib_search_color_808080);
            ViewUtil.setBackgroundDrawableRes(itemView, shortTop ? R.drawable.lib_search_search_filter_item_corner_top : 0);
        }

        // The arrow glyph is rebuilt from the icon font at 6dp and tinted with the secondary text
        // color on every call; its rotation is set separately by updateExpandVisibility.
        if (arrowIcon != null) {
            final Context arrowContext = arrowIcon.getContext();
            if (arrowContext != null) {
                final int fontSize = 6;
                IconDrawable iconDrawable = IconFontUtils.getIconDrawable(arrowContext, "icon_font_search", R.string.jdif_search_zhankai).sizeDp(fontSize);
                ViewUtil.setIconColor(iconDrawable, ColorUtils.getTextColorSecondary());
                ViewUtil.setImageDrawableSafe(arrowIcon, iconDrawable);
            }
        }
    }

    /**
     * Sets the chosen-values summary and decides whether the header can toggle. When getItems() is
     * null nothing after the first hide changes, so summary, arrow and click listener keep their
     * earlier state.
     */
    private void updateExpandVisibility() {
        boolean nightStyle = ViewUtil.isDarkMode();
        List<Item> items = filter.getItems();
        // Hidden up front; updateExpandText shows it again only when the header toggles and the
        // section is closed.
        ViewUtil.setGone(expandView);
        if (items != null) {
            String chosenContent = "";
            int size = items.size();
            if (size > 0) {
                // Radio filters show the name at getSelectedSingleOrder() if it lies in 0..size-1,
                // so order 2 of 5 items gives items.get(2).showName; a negative or too-large order
                // leaves the summary empty. Other filters use getItemNamesForShow().
                if (filter.isRadio) {
                    final int selectedSingleOrder = filter.getSelectedSingleOrder();
                    if (selectedSingleOrder >= 0 && size > selectedSingleOrder) {
                        final Item chosenItem = items.get(selectedSingleOrder);
                        chosenContent = chosenItem.showName;
                    }
                } else {
                    chosenContent = filter.getItemNamesForShow();
                }
            }
            // Grey when the summary equals the localized "whole" string, the highlight color
            // otherwise, each in a dark or light shade.
            if (TextUtils.equals(chosenContent, SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_product_filter_whole))) {
                ViewUtil.setTextColorRes(chosenView, nightStyle ? R.color.lib_search_color_848383 : R.color.lib_search_color_8c8c8c);
            } else {
                ViewUtil.setTextColorRes(chosenView, nightStyle ? R.color.lib_search_color_FF3826 : R.color.lib_search_color_F2270C);
            }
            chosenView.setText(chosenContent);
            // A toggle is needed when items overflow the collapsed rows. With closeLines 0 any
            // item suffices. Otherwise, for three columns and closeLines 2 (six slots) with 8
            // items, nexpandSize 0, 6 or 8 shows the toggle while nexpandSize 4 does not.
            boolean needShow = false;
            if (filter != null && filter.getItems() != null) {
                List<Item> allItems = filter.getItems();
                final int everyLine = TextUtils.equals("2", filter.nexpandType) ? 2 : 3;
                final int closeLines = filter.getCloseLines();
                if (closeLines == 0) {
                    if (allItems.size() > closeLines * everyLine) {
                        needShow = true;
                    }
                } else {
                    if (closeLines * everyLine < allItems.size()) {
                        if (filter.getNexpandSize() >= allItems.size() || filter.getNexpandSize() <= 0 || filter.getNexpandSize() >= closeLines * everyLine) {
                            needShow = true;
                        }
                    }
                }
            }
            // An open section gets the down arrow and no label, a closed one the up arrow and the
            // label; ExpandClickListener uses the same pairing when tapped.
            if (needShow) {
                arrowIcon.setVisibility(View.VISIBLE);
                if (filter.isOpen) {
                    SearchViewUtils.rotateArrowDown(arrowIcon);
                    updateExpandText(true);
                } else {
                    SearchViewUtils.rotateArrowUp(arrowIcon);
                    updateExpandText(false);
                }
                clickView.setOnClickListener(new ExpandClickListener(this));
            } else {
                // Without a toggle the arrow stays visible in the open orientation and taps do
                // nothing.
                arrowIcon.setVisibility(View.VISIBLE);
                SearchViewUtils.rotateArrowDown(arrowIcon);
                clickView.setOnClickListener(null);
            }
        }
    }

    /**
     * Applies one check change from the grid and refreshes the summary. Radio and single filters
     * clear every selection first, then set only this item, so unchecking leaves nothing selected;
     * the whole grid is redrawn because other rows changed. Multi-select filters enforce limit,
     * where 0 or less means unlimited.
     */
    static void handleItemChecked(UnifiedFilterHolder holder, CompoundButton buttonView, Item item, boolean isChecked) {
        final String chosenItems;
        if (holder.filter.isRadio || holder.filter.isSingle) {
            holder.filter.clearSelectedItem();
            if (item != null) {
                item.setCheck(isChecked);
            }
            if (holder.adapter != null) {
                holder.adapter.notifyDataSetChanged();
            }
            chosenItems = holder.filter.getSingleSelectName();
        } else {
            if (isChecked) {
                int limit = holder.filter.limit;
                if (limit <= 0) {
                    limit = Integer.MAX_VALUE;
                }
                // With limit 3 and three values already selected, a fourth check shows a toast
                // naming 3 and unchecks the button instead of checking the item.
                if (limit > 0 && holder.filter.getselectedOrdersSize() >= limit) {
                    if (holder.getContext2() != null) {
                        ToastUtils.showToastInCenter(holder.getContext2(), (byte) 1, holder.getContext2().getString(R.string.JDSEARCH_lib_search_product_filter_toplimit, limit + ""), 1);
                    }
                    buttonView.setChecked(false);
                } else {
                    item.setCheck(true);
                }
                UnifiedFilter currMtaFillter=holder.filter;
                // The click report runs whenever some orders are selected, including after a
                // rejected check; its failures are printed and do not stop the summary update.
                if(currMtaFillter!=null&&!TextUtils.isEmpty(currMtaFillter.getselectedOrdersString()))
                {
                    final String itemOrder=currMtaFillter.getselectedOrdersString();
                    try {
                        JSONObject extInfo=new JSONObject();
                        extInfo.put("index1",String.valueOf(holder.position));
                        extInfo.put("index2",itemOrder);
                        extInfo.put("keyWord",MtaReporter.valueOrDefault(holder.fragment.getSearchParams().getKeyword()));
                        extInfo.put("categoryId",MtaReporter.valueOrDefault(holder.fragment.getSearchParams().getCategoryId()));
                        extInfo.put("isExplain",TextUtils.isEmpty(currMtaFillter.expandExplain)?"0":"1");
                        extInfo.put("type",MtaReporter.valueOrDefault(currMtaFillter.nexpandType));
                        extInfo.put("mtest",MtaReporter.valueOrDefault(holder.fragment.getSearchParams().getMtest()));

                        // b_search is "-100" when absent, otherwise a JSON object of its inner
                        // map; request ids and experiment ids are added only when the filter
                        // result has a request id.
                        Object bSearchObj=currMtaFillter.bSearch==null?"-100":new JSONObject(currMtaFillter.bSearch.getInnerMap());

                        extInfo.put("b_search",bSearchObj);
                        extInfo.put("value_id", MtaReporter.valueOrDefault(item.valueId));

                        if(holder.fragment.getFilterResult() != null && !TextUtils.isEmpty(holder.fragment.getFilterResult().requestId)) {
                            JSONArray requestIds = new JSONArray();
                            requestIds.put(holder.fragment.getFilterResult().requestId);
                            extInfo.put("request_id", requestIds);

                            JDJSONArray adaptLayerAbExpIds = SearchDataUtils.getExpIdsByKey(holder.fragment.getFilterResult().abTestInfo, "adaptLayerAb");
                            Object expIdsIns = SearchDataUtils.isEmptyJDJSONArray(adaptLayerAbExpIds) ? "-100" : SearchDataUtils.toOrgJsonArray(adaptLayerAbExpIds);
                            extInfo.put("touchstone_expids", expIdsIns);
                        }

                        extInfo.put("detail",MtaReporter.valueOrDefault(item.showName));
                        String param="0";
                        extInfo.put("newversion",param);

                        SearchMtaParams searchTraffic=new SearchMtaParams();
                        searchTraffic.eventId="Searchfilter_ExpandAttribute";
                        searchTraffic.spmA="a0002";
                        searchTraffic.spmB="b000004";
                        searchTraffic.spmC="c00000111";
                        // spmD joins position and selected orders, so position 4 with orders "2"
                        // gives "4_2".
                        searchTraffic.spmD=extInfo.optString("index1")+"_"+extInfo.optString("index2");
                        searchTraffic.pageId="Search_ProductList";
                        searchTraffic.pageName="com.jd.lib.search.view.Activity.ProductListActivity";
                        searchTraffic.jsonParam=extInfo.toString();
                        MtaReporter.sendTrafficClick(holder.getContext2(),searchTraffic);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Unchecking in multi-select never hits the limit check or the report.
                item.setCheck(false);
            }
            chosenItems = holder.filter.getItemNamesForShow();
        }
        // These colors come from the light palette only; updateExpandVisibility applies the dark
        // variants on its next run.
        if (TextUtils.equals(chosenItems, SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_product_filter_whole))) {
            ViewUtil.setTextColorRes(holder.chosenView, R.color.lib_search_color_8c8c8c);
        } else {
            ViewUtil.setTextColorRes(holder.chosenView, R.color.lib_search_color_F2270C);
        }
        holder.chosenView.setText(chosenItems);
        // Tells the fragment's shared search params that the selection changed, passing code 6,
        // after the summary is already updated.
        holder.fragment.getSearchParams().notifyFilterChanged(6);

    }

    /**
     * Used by ExpandClickListener after flipping isOpen: redraws the grid and reruns
     * bindFragment's exposure collection. adapter must exist, so bindEntity has to have run.
     */
    static void refreshAndReport(UnifiedFilterHolder holder) {
        holder.adapter.notifyDataSetChanged();
        holder.bindFragment(holder.fragment);
    }
}
