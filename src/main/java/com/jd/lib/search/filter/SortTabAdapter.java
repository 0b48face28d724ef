/*
 * Binds a horizontal row of sort and filter tabs in a RecyclerView from a list of
 * SortConfigEntity.SingleSortEntity items. onBindViewHolder resets each recycled row, then styles
 * it by the entity's type and sortType, reading and sometimes writing the SearchFilterState held
 * by the hosting ProductListActivity. Each bind also reports exposure to a SceneSortPresenter and
 * attaches a SortClickListener2. Address tabs may get an AddressPopupWindow bubble through
 * showAddressBubble, using a location or LBS address that the listener classes store through the
 * static accessors. The adapter registers with EventBus while attached to a RecyclerView, so a
 * "new_price_tip" event can pop a tip bubble under the last bound price tab.
 */
package com.jd.lib.search.filter;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.jd.lib.search.accessibility.AccessibilityHelper;
import com.jd.lib.search.accessibility.AddressHelper;
import com.jd.lib.search.accessibility.SearchIconHelper;
import com.jd.lib.search.core.model.entity.IntentEntity;
import com.jd.lib.search.core.model.entity.PriceFilter;
import com.jd.lib.search.core.model.entity.PriceSortInfo;
import com.jd.lib.search.core.model.entity.addresspicker.SearchAddressIndicate;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.SortConfigEntity;
import com.jd.lib.search.sort2.SortChildSubListener;
import com.jd.lib.search.popup.AddressPopupWindow;
import com.jd.lib.search.popup.BubblePopupWindow;
import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.sort.SceneSortPresenter;
import com.jd.lib.search.state.SearchFilterState;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchFlowMapUtil;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.lbs.jdlocation.JDLocation;
import com.weltetia.common.lbs.jdlocation.JDLocationOption;
import com.weltetia.common.lbs.jdlocation.JDLocationSDK;
import com.weltetia.common.utils.AddressUtil;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdma.minterface.FlowMapInterfaceBean;
import com.weltetia.jdma.widget.MtaPopUtil;
import com.weltetia.pdj.libcore.address.LbsAddressEntity;
import com.weltetia.pdj.libcore.address.LbsAddressSDK;
import com.weltetia.sdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 排序Tab适配器
 *
 */
public class SortTabAdapter extends RecyclerView.Adapter<SortTabAdapter.SortTabViewHolder> {
    /**
     * Shared zero used as the empty item count, the width threshold, the first position and the
     * plain text style, so changing it changes all four checks at once.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Stays null when the constructor gets an empty list, because the constructor returns before
     * any field is assigned.
     */
    private Context context;
    /**
     * Raw list whose elements are cast to SortConfigEntity.SingleSortEntity wherever they are
     * read, so any other element type throws ClassCastException during binding.
     */
    private ArrayList sortEntities;
    /**
     * Reassigned to each entity as it is bound, so it holds the most recently bound tab rather
     * than a user choice.
     */
    private SortConfigEntity.SingleSortEntity selectedSortEntity;
    /**
     * Set only by updateSelectedSortName with a true flag, and never cleared, so it keeps the last
     * name recorded across binds.
     */
    private String selectedSortName;

    /**
     * Applied as both left and right margin of every tab; setHorizontalMargin sets it, and it
     * takes effect on the next bind.
     */
    private int horizontalMargin;
    private boolean lastItemNoRightMargin = false;
    /**
     * Receives exposure, removal, filter and click reports; when null, binding skips all exposure
     * reporting.
     */
    private SceneSortPresenter exposeCallback;
    /**
     * Compared with the parsed sortBody of child sorts and with the fixed values 1, 2 and 3 to
     * decide which tab shows as active.
     */
    private int tabType;
    private String searchKeyword;
    /**
     * Item view of the last bound price tab, used as the anchor for the new price tip bubble in
     * onEventMainThread.
     */
    private View anchorView;
    /**
     * 101 means the price tab is inactive and 102 means a price filter or price sort is in effect;
     * reset to 101 on every price bind before it is re-evaluated.
     */
    private int priceSortState = 101;
    /**
     * 地址气泡
     */
    public AddressPopupWindow addressBubble;
    /**
     * Set only when the channel-search distance check finds the LBS location too far from the
     * stored address; showAddressBubble uses it when location is null.
     */
    private LbsAddressEntity lbsAddress;
    /**
     * Location result stored through setLocation; showAddressBubble prefers it over lbsAddress.
     */
    private JDLocation location;

    /**
     * -1 means unset; top-aligned tab layout is used only when both this and sortTabMarginBottom
     * are zero or more.
     */
    private int sortTabMarginTop = -1;
    private int sortTabMarginBottom = -1;

    /**
     * Holds the tab's name text and two icons; the name view is private and reached through
     * getSortNameView, while both icons are public for other classes.
     */
    public static final class SortTabViewHolder extends RecyclerView.ViewHolder {
        private TextView sortNameView;
        public ImageView sortIconView;
        public ImageView leftIconView;

        SortTabViewHolder(View itemView) {
            super(itemView);
            sortNameView = itemView.findViewById(R.id.txt_sort_name);
            sortIconView = itemView.findViewById(R.id.img_sort_icon);
            leftIconView = itemView.findViewById(R.id.img_left_icon);
            // Fixes the name text size at creation, so binding never has to set it again.
            SearchViewUtils.setTextSize(sortNameView, 14.0F);
        }

        /**
         * Static accessor that lets code outside the holder reach the private name view.
         */
        static TextView getSortNameView(SortTabViewHolder viewHolder) {
            return viewHolder.sortNameView;
        }
    }

    /**
     * An empty or null list makes the constructor return at once, leaving context, sortEntities,
     * exposeCallback and tabType at their defaults; getItemCount then returns 0, so no bind ever
     * runs.
     */
    public SortTabAdapter(Context context, ArrayList sortEntities, SceneSortPresenter sceneSortPresenter, int tabType) {
        if (SearchDataUtils.isEmptyList(sortEntities)) {
            return;
        }
        this.context = context;
        this.sortEntities = sortEntities;
        this.exposeCallback = sceneSortPresenter;
        this.tabType = tabType;
    }

    // 供同包的监听器类访问
    static Context getContext(SortTabAdapter adapter) {
        return adapter.context;
    }

    static SortConfigEntity.SingleSortEntity getSelectedSortEntity(SortTabAdapter adapter) {
        return adapter.selectedSortEntity;
    }

    static LbsAddressEntity getLbsAddress(SortTabAdapter adapter) {
        return adapter.lbsAddress;
    }

    static JDLocation getLocation(SortTabAdapter adapter) {
        return adapter.location;
    }

    static SortChildSubListener getExposeCallback(SortTabAdapter adapter) {
        return adapter.exposeCallback;
    }

    static String getSearchKeyword(SortTabAdapter adapter) {
        return adapter.searchKeyword;
    }

    static void clearLbsAddress(SortTabAdapter adapter) {
        adapter.lbsAddress = null;
    }

    static void setLocation(SortTabAdapter adapter, JDLocation location) {
        adapter.location = location;
    }

    /**
     * Clears the keyword and rebinds every row, because the active state of the sort and price
     * tabs depends on tabType.
     */
    public final void setTabType(int tabType) {
        this.tabType = tabType;
        this.searchKeyword = "";
        notifyDataSetChanged();
    }

    public final String getSelectedSortName() {
        return selectedSortName;
    }

    /**
     * Looks only at entities with sortType "1" and returns true when any child's sortBody, parsed
     * with -1 as fallback, equals tabType. For example, sortBody "4" with tabType 4 gives true. A
     * sortType "1" entity with no children ends the search with false, even if later entities
     * could match.
     */
    public final boolean hasSelectedSubSort() {
        if (sortEntities != null) {
            for (int i = 0; i < sortEntities.size(); i++) {
                SortConfigEntity.SingleSortEntity entity = (SortConfigEntity.SingleSortEntity) sortEntities.get(i);
                if (entity != null && TextUtils.equals(entity.sortType, "1")) {
                    if (entity.sortChilds == null || entity.sortChilds.isEmpty()) {
                        return false;
                    }
                    for (SortConfigEntity.SortChildEntity childEntity : entity.sortChilds) {
                        if (childEntity != null && tabType == SearchDataUtils.parseInt(-1, childEntity.sortBody)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Copies the name of selectedSortEntity, which is the entity being bound when called from
     * onBindViewHolder; a false flag leaves the stored name as it was.
     */
    public final void updateSelectedSortName(boolean isSelected) {
        if (isSelected) {
            this.selectedSortName = this.selectedSortEntity.name;
        }
    }

    @Override
    public final int getItemCount() {
        return (sortEntities != null) ? sortEntities.size() : DEFAULT_VALUE;
    }

    @Override
    public final void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onBindViewHolder(SortTabViewHolder holder, int position) {

        Context context = this.context;
        SortTabViewHolder sortViewHolder = holder;
        ArrayList sortEntities = this.sortEntities;
        // Guards against an empty list, a stale position past the end and a null element before
        // any view is touched.
        if (SearchDataUtils.isNotEmptyList(this.sortEntities) && position < sortEntities.size() && sortEntities.get(position) != null) {

            final boolean isDark = SearchViewUtils.isDarkMode();
            boolean isAddressChange = false;
            // The address-changed flag is read only while the "switchSortTabMaxEms" switch is off;
            // with the switch on it stays false and the width rules below fall back to wrap
            // content.
            if (!SearchPageUtils.isMobileConfigSwitchOn("switchSortTabMaxEms")) {
                if (context instanceof ProductListActivity) {
                    ProductListActivity productListActivity = (ProductListActivity) context;
                    SearchFilterState filterState = productListActivity.getSearchDataHolder();
                    if (filterState != null) {
                        isAddressChange = filterState.isAddressChanged;
                    }
                }
            }
            // Margins are applied only when the item's params support them, since plain
            // LayoutParams carry no margins.
            if (sortViewHolder.itemView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) sortViewHolder.itemView.getLayoutParams();
                layoutParams.leftMargin = horizontalMargin;
                // Drops the right margin of the final tab only when lastItemNoRightMargin was set,
                // so the row can end flush with its container.
                if (position == sortEntities.size() - 1 && lastItemNoRightMargin) {
                    layoutParams.rightMargin = 0;
                } else {
                    layoutParams.rightMargin = horizontalMargin;
                }

                SortConfigEntity.SingleSortEntity entity = (SortConfigEntity.SingleSortEntity) sortEntities.get(position);
                // After an address change, a positive precomputed tabTotalWidth fixes the tab
                // width; otherwise the tab wraps its content.
                if (isAddressChange && entity != null) {
                    if (entity.tabTotalWidth > DEFAULT_VALUE) {
                        layoutParams.width = (int) entity.tabTotalWidth;
                    } else {
                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                }
            }

            SortConfigEntity.SingleSortEntity entity = (SortConfigEntity.SingleSortEntity) sortEntities.get(position);
            if (entity != null) {
                RelativeLayout.LayoutParams nameParams;
                // With an address change the existing RelativeLayout params are reused and only
                // the max width is capped; otherwise fresh wrap-content params are built and
                // itemWidth, if non-zero, fixes the name width.
                if (isAddressChange) {
                    ViewGroup.LayoutParams params = SortTabViewHolder.getSortNameView(sortViewHolder).getLayoutParams();
                    if (params instanceof RelativeLayout.LayoutParams) {
                        nameParams = (RelativeLayout.LayoutParams) params;
                    } else {
                        nameParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    if (entity.maxShowNameWidth > DEFAULT_VALUE) {
                        SortTabViewHolder.getSortNameView(sortViewHolder).setMaxWidth(entity.maxShowNameWidth);
                    }
                } else {
                    nameParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (entity.itemWidth != DEFAULT_VALUE) {
                        nameParams.width = entity.itemWidth;
                    }
                }
                // Both page margins must be set, zero or more, from setPageLayoutParams. For
                // example, marginTop "4" with a blank marginBottom parses to 4 and -1, so the name
                // stays vertically centered in a match-parent row.
                boolean hasMargin = sortTabMarginTop >= 0 && sortTabMarginBottom >= 0;
                // Top-aligned mode lets the row wrap its height and places the name at the top
                // with the configured dp margins, removing the centering rule so the two rules
                // don't conflict.
                if (hasMargin) {
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) sortViewHolder.itemView.getLayoutParams();
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    sortViewHolder.itemView.setLayoutParams(lp);
                    nameParams.topMargin = DPIUtil.dip2px(sortTabMarginTop);
                    nameParams.bottomMargin = DPIUtil.dip2px(sortTabMarginBottom);
                    nameParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                    nameParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    SortTabViewHolder.getSortNameView(sortViewHolder).setLayoutParams(nameParams);
                } else {
                    // Default mode fills the parent height and centers the name vertically,
                    // removing any top alignment left from an earlier bind of this holder.
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) sortViewHolder.itemView.getLayoutParams();
                    lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    sortViewHolder.itemView.setLayoutParams(lp);
                    nameParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    nameParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                    SortTabViewHolder.getSortNameView(sortViewHolder).setLayoutParams(nameParams);
                }

                // The 2dp gap between the name and the sort icon is added only when the
                // icon-margin option is on, and only for RelativeLayout params.
                if (SearchViewUtils.isIconMarginEnabled()) {
                    ImageView iconView = sortViewHolder.sortIconView;
                    ViewGroup.LayoutParams params = iconView.getLayoutParams();
                    if (params instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) params).leftMargin = DPIUtil.dip2px(2);
                    }
                }
                // The first tab shows its addressName when one is present; every other tab shows
                // its plain name.
                if (position == DEFAULT_VALUE && !SearchDataUtils.hasEmptyArg(entity.addressName)) {
                    SearchViewUtils.setText(SortTabViewHolder.getSortNameView(sortViewHolder), entity.addressName);
                } else {
                    SearchViewUtils.setText(SortTabViewHolder.getSortNameView(sortViewHolder), entity.name);
                }

                // Resets the states that the type branches below set, so a recycled holder doesn't
                // carry over a selected look or visible icons.
                SearchViewUtils.setEnabled(SortTabViewHolder.getSortNameView(sortViewHolder), true);
                SearchViewUtils.setEnabled(sortViewHolder.sortIconView, true);
                SearchViewUtils.setEnabled(sortViewHolder.itemView, true);
                SearchViewUtils.setSelected(sortViewHolder.sortIconView, false);
                SearchViewUtils.setSelected(sortViewHolder.itemView, false);
                SearchViewUtils.setTextStyle(SortTabViewHolder.getSortNameView(sortViewHolder), DEFAULT_VALUE);
                SearchViewUtils.hide(sortViewHolder.sortIconView);
                ImageView leftIconView = sortViewHolder.leftIconView;
                SearchViewUtils.hide(leftIconView);

                //报埋点
                if (SearchFlowMapUtil.isFlowMapEnabled()) {
                    // Binds an exposure tracking bean to the row when flow mapping is on. Type "6"
                    // tabs use a fixed address-filter event and material name, while other tabs
                    // use the sort exposure event with the tab's own name.
                    FlowMapInterfaceBean flowMapInterfaceBean = new FlowMapInterfaceBean();
                    MtaPopUtil mtaPopUtil = null;
                    if (context instanceof ProductListActivity) {
                        mtaPopUtil = ((ProductListActivity) context).getMtaPopUtil();
                    }
                    flowMapInterfaceBean.setViewHolderPos(position);
                    if (TextUtils.equals(entity.type, "6")) {
                        flowMapInterfaceBean.setEventId("Search_ProductList_GlobalAddress_Filter_Expo");
                        flowMapInterfaceBean.setMaterialName("搜索全站地址筛选");
                    } else {
                        flowMapInterfaceBean.setEventId("Searchlist_Sortby_Expo");
                        flowMapInterfaceBean.setMaterialName(entity.name);
                    }
                    SearchFlowMapUtil.bindFlowBeanToView(mtaPopUtil, sortViewHolder.itemView, flowMapInterfaceBean);
                }

                // Read again here, although isDark already holds the same mode; the branches below
                // use both values.
                boolean isDarkMode = SearchViewUtils.isDarkMode();
                // 排序
                selectedSortEntity = entity;
                // selectedSortEntity now refers to this entity, so each updateSelectedSortName
                // call below records this tab's name.
                if (TextUtils.equals(entity.type, "1")) {
                    // Composite sort tab: the name is bold and highlighted when any child sort
                    // matches tabType, and the dropdown icon appears only when
                    // compositeTabHasMulti reports more than one option.
                    if (TextUtils.equals(entity.sortType, "1")) {
                        boolean isShowIcon;
                        if (selectedSortEntity == null) {
                            isShowIcon = true;
                        } else {
                            isShowIcon = selectedSortEntity.compositeTabHasMulti();
                        }
                        boolean isSubSortSelect = hasSelectedSubSort();
                        if (isShowIcon) {
                            SearchViewUtils.show(sortViewHolder.sortIconView);
                            SearchIconHelper.setSortIcon(sortViewHolder.sortIconView, resolveTextColor(SearchViewUtils.isDarkMode(), isSubSortSelect), 2);
                        } else {
                            SearchViewUtils.hide(sortViewHolder.sortIconView);
                        }
                        SearchViewUtils.setTextStyle(SortTabViewHolder.getSortNameView(sortViewHolder), isSubSortSelect ? 1 : 0);
                        applyTextColor(sortViewHolder, SearchViewUtils.isDarkMode(), isSubSortSelect);
                        SearchViewUtils.setSelected(sortViewHolder.itemView, isSubSortSelect);
                        updateSelectedSortName(isSubSortSelect);
                    } else if (TextUtils.equals(entity.sortType, "2")) {
                        SearchViewUtils.hide(sortViewHolder.sortIconView);
                        SearchViewUtils.setTextStyle(SortTabViewHolder.getSortNameView(sortViewHolder), tabType == 1 ? 1 : 0);
                        boolean isTabSelect = tabType == 1;
                        applyTextColor(sortViewHolder, isDarkMode, isTabSelect);
                        SearchViewUtils.setSelected(sortViewHolder.itemView, isTabSelect);
                        updateSelectedSortName(isTabSelect);
                    } else if (TextUtils.equals(entity.sortType, "3")) {
                        PriceSortInfo priceSortInfo = entity.priceInfo;
                        if (priceSortInfo != null) {
                            priceSortState = 101;
                            // Builds a PriceFilter from the price range when only the range came
                            // from the server, so later filter checks have an object to read.
                            if(priceSortInfo.priceFilter == null && priceSortInfo.priceRange != null){
                                priceSortInfo.priceFilter = new PriceFilter(priceSortInfo.priceRange);
                            }
                            if (context instanceof ProductListActivity) {
                                SearchFilterState filterState = ((ProductListActivity) context).getSearchDataHolder();
                                // Stores this tab's price info, named after the tab, only when the
                                // filter state has none yet; an existing stored value wins, and
                                // lines below read that stored value.
                                if (filterState.getPriceSortInfo() == null) {
                                    priceSortInfo.name = entity.name;
                                    filterState.setPriceSortInfo(priceSortInfo);
                                }
                                boolean isSort = (filterState.getPriceSortInfo().getPriceSortValue() != null);
                                // The tab turns active, state 102, when the stored info has a
                                // non-empty filter string or a non-null sort value; otherwise it
                                // stays at 101.
                                if (!TextUtils.isEmpty(filterState.getPriceSortInfo().getPriceFilter()) || isSort) {
                                    priceSortState = 102;
                                }
                            }

                            if (!SearchDataUtils.hasNullArg(sortViewHolder)) {
                                SearchViewUtils.show(sortViewHolder.sortIconView);
                                anchorView = sortViewHolder.itemView;

                                switch (priceSortState) {
                                    case 101:
                                        SearchViewUtils.setTextStyle(SortTabViewHolder.getSortNameView(sortViewHolder), 0);
                                        applyTextColor(sortViewHolder, isDark, false);
                                        SearchViewUtils.setSelected(sortViewHolder.itemView, false);
                                        break;
                                    case 102:
                                        SearchViewUtils.setTextStyle(SortTabViewHolder.getSortNameView(sortViewHolder), 1);
                                        applyTextColor(sortViewHolder, isDark, true);
                                        updateSelectedSortName(true);
                                        SearchViewUtils.setSelected(sortViewHolder.itemView, true);
                                        break;
                                    default:
                                        break;
                                }
                                // The icon color follows the selected flag just set by the switch,
                                // so the name and icon always match.
                                boolean isSelected = SearchViewUtils.isSelected(sortViewHolder.itemView);
                                SearchIconHelper.setSortIcon(sortViewHolder.sortIconView, resolveTextColor(isDark, isSelected), 2);
                            }
                        } else {
                            // No price info on this entity clears any stored price sort info, so
                            // the filter state no longer reports a price filter.
                            if (context instanceof ProductListActivity) {
                                SearchFilterState filterState = ((ProductListActivity) context).getSearchDataHolder();
                                filterState.setPriceSortInfo(null);
                            }
                            SearchViewUtils.show(sortViewHolder.sortIconView);
                            anchorView = sortViewHolder.itemView;
                            int icon;
                            if (tabType == 2) {
                                AccessibilityHelper.setDescription(SortTabViewHolder.getSortNameView(sortViewHolder), SearchResourceUtil.getString(R.string.JDSEARCH_lib_search_price_uptodown));
                                SearchViewUtils.setTextStyle(SortTabViewHolder.getSortNameView(sortViewHolder), 1);
                                applyTextColor(sortViewHolder, isDark, true);
                                updateSelectedSortName(true);
                                SearchViewUtils.setSelected(sortViewHolder.itemView, true);
                                icon = 2;
                            } else if (tabType == 3) {
                                AccessibilityHelper.setDescription(SortTabViewHolder.getSortNameView(sortViewHolder), SearchResourceUtil.getString(R.string.JDSEARCH_lib_search_price_downtoup));
                                icon = 1;
                                SearchViewUtils.setTextStyle(SortTabViewHolder.getSortNameView(sortViewHolder), 1);
                                applyTextColor(sortViewHolder, isDark, true);
                                updateSelectedSortName(true);
                                SearchViewUtils.setSelected(sortViewHolder.itemView, true);
                            } else {
                                icon = 3;
                                AccessibilityHelper.setDescription(SortTabViewHolder.getSortNameView(sortViewHolder), SearchResourceUtil.getString(R.string.JDSEARCH_lib_search_sort_button_price));
                                SearchViewUtils.setTextStyle(SortTabViewHolder.getSortNameView(sortViewHolder), 0);
                                applyTextColor(sortViewHolder, isDark, false);
                                SearchViewUtils.setSelected(sortViewHolder.itemView, false);
                            }
                            boolean isSelected = SearchViewUtils.isSelected(sortViewHolder.itemView);
                            SearchIconHelper.setSortIcon(sortViewHolder.sortIconView, resolveTextColor(isDark, isSelected), icon);
                        }
                    }
                } else if (TextUtils.equals(entity.type, "5")) { // 配送地址
                    // Address tab: when the filter state has indicator lists, the list under the
                    // largest key supplies the text, joined with "、". For example, keys 1 and 3
                    // with names A and B under key 3 give "A、B" and mark the tab as active.
                    boolean isShowReSort = false;
                    boolean addressChanged = false;
                    String addressesStr = "";
                    if (context instanceof ProductListActivity) {
                        ProductListActivity productListActivity = (ProductListActivity) context;
                        SearchFilterState searchFilterState = productListActivity.getSearchDataHolder();
                        boolean isSelect = searchFilterState.addressIndicatorMap != null && !searchFilterState.addressIndicatorMap.isEmpty();
                        if (isSelect) {
                            int maxKey = -1;
                            for (Integer key : searchFilterState.addressIndicatorMap.keySet()) {
                                maxKey = Math.max(maxKey, key);
                            }

                            List<SearchAddressIndicate> list = searchFilterState.addressIndicatorMap.get(maxKey);
                            if (list != null && !list.isEmpty()) {
                                StringBuilder buffer = new StringBuilder();
                                for (int j = 0; j < list.size(); j++) {
                                    SearchAddressIndicate searchIndicate = list.get(j);
                                    if (searchIndicate != null ) {
                                        buffer.append(searchIndicate.name);
                                        // The separator depends on the index, not on the kept
                                        // count, so a null entry inside the list still leaves its
                                        // neighbor's separator in place.
                                        if(!(j == list.size() - 1)){
                                            buffer.append("、");
                                        }
                                    }
                                }
                                addressesStr = buffer.toString();
                            }
                        }

                        if (isSelect) {
                            isShowReSort = true;
                        }
                    }

                    // An empty join keeps the name set earlier in this bind.
                    if (!TextUtils.isEmpty(addressesStr)) {
                        SearchViewUtils.setText(SortTabViewHolder.getSortNameView(sortViewHolder), addressesStr);
                    }

                    if (!SearchPageUtils.isMobileConfigSwitchOn("switchSortTabMaxEms")) {
                        if (context instanceof ProductListActivity) {
                            ProductListActivity productListActivity = (ProductListActivity) context;
                            SearchFilterState filterState = productListActivity.getSearchDataHolder();
                            if (filterState != null) {
                                addressChanged = filterState.isAddressChanged;
                            }
                        }
                    }
                    // Without an address change the name is capped at four ems, so long address
                    // text can't widen the tab.
                    if (!addressChanged) {
                        TextView nameText = SortTabViewHolder.getSortNameView(sortViewHolder);
                        if(nameText != null){
                            SortTabViewHolder.getSortNameView(sortViewHolder).setMaxEms(4);
                        }
                    }
                    SearchViewUtils.show(sortViewHolder.sortIconView);
                    if (isShowReSort) {
                        SearchViewUtils.setTextStyle(SortTabViewHolder.getSortNameView(sortViewHolder), 1);
                    } else {
                        SearchViewUtils.setTextStyle(SortTabViewHolder.getSortNameView(sortViewHolder), DEFAULT_VALUE);
                    }
                    // The active address tab uses a fixed highlight color; otherwise a gray that
                    // depends on dark mode, set as a color string rather than a resource.
                    String color = "#757575";
                    if (isShowReSort) {
                        color = "#FF0F23";
                    } else {
                        if (isDarkMode) {
                            color = "#999999";
                        } else {
                            color = "#757575";
                        }
                    }
                    SearchViewUtils.setTextColor(SortTabViewHolder.getSortNameView(sortViewHolder), color);
                    SearchViewUtils.setSelected(sortViewHolder.itemView, isShowReSort);
                    boolean isSelected = SearchViewUtils.isSelected(sortViewHolder.itemView);
                    SearchIconHelper.setSortIcon(sortViewHolder.sortIconView, resolveTextColor(isDarkMode, isSelected), 2);
                } else if (TextUtils.equals(entity.type, "6")) {

                    // Global address tab: decides whether to show the address bubble, then shows
                    // the short address and a left icon. It stays marked selected but uses
                    // unselected text colors.
                    SearchViewUtils.show(sortViewHolder.sortIconView);

                    if (context instanceof ProductListActivity) {
                        ProductListActivity productListActivity = (ProductListActivity) context;
                        ProductListPresenter presenter = productListActivity.getSearchPresenter();
                        if (presenter.getIntentEntity() != null) {
                            IntentEntity intentEntity = presenter.getIntentEntity();
                            // One listener per bind receives the bubble decision, passed directly
                            // as an address type code or later through the async location
                            // callback.
                            AddressTypeListener2 addressTypeListener = new AddressTypeListener2(this, entity, sortViewHolder);
                            // 判断是否展示地址气泡
                            if (intentEntity != null) {
                                // Channel searches are handled here unless isShowLbsAd is "2";
                                // when it isn't "1" or the bubble texts are missing, this branch
                                // makes no call at all.
                                if (intentEntity.isChannelSearch() && !"2".equals(intentEntity.isShowLbsAd)) {
                                    if (intentEntity.isChannelSearch() && "1".equals(intentEntity.isShowLbsAd) && !SearchDataUtils.hasEmptyArg(entity.channelAddressBubbleText,
                                            entity.channelAddressBubbleBtnText)) {
                                        // A non-empty, non-"0" distance threshold turns on the
                                        // distance check; otherwise code "0" is sent at once.
                                        if (!TextUtils.isEmpty(entity.channelAddressBubbleDistance) && !TextUtils.equals("0", entity.channelAddressBubbleDistance)) {
                                            AddressGlobal addressGlobal = AddressUtil.getAddressGlobal("basicShoppingProcess");
                                            // Without stored coordinates no distance can be
                                            // measured, so code "0" is sent.
                                            if (addressGlobal == null || SearchDataUtils.hasEmptyArg(addressGlobal.getLatitude(), addressGlobal.getLongitude())) {
                                                addressTypeListener.onAddrTypeSelected("0");
                                            } else {
                                                LbsAddressEntity addressEntity = LbsAddressSDK.Companion.getInstance().getLBSLocation("AppSearch_LBS", null);
                                                if (!SearchDataUtils.hasEmptyArg(addressEntity.address.latitude, addressEntity.address.longitude)) {
                                                    double latitude = Double.parseDouble(addressEntity.address.latitude);
                                                    double longitude = Double.parseDouble(addressEntity.address.longitude);
                                                    double latitude2 = Double.parseDouble(addressGlobal.getLatitude());
                                                    double longitude2 = Double.parseDouble(addressGlobal.getLongitude());
                                                    float[] results = new float[1];
                                                    // Location.distanceBetween writes the distance in
                                                    // meters into results[0]. For example, a 6200 m gap
                                                    // with threshold "5000" stores the LBS address and
                                                    // sends code "2"; a 3000 m gap sends nothing.
                                                    Location.distanceBetween(latitude, longitude, latitude2, longitude2, results);
                                                    if (results[0] > Float.parseFloat(entity.channelAddressBubbleDistance)) {
                                                        lbsAddress = addressEntity;
                                                        addressTypeListener.onAddrTypeSelected("2");
                                                    }
                                                }
                                            }
                                        } else {
                                            addressTypeListener.onAddrTypeSelected("0");
                                        }
                                    }
                                } else if (!SearchDataUtils.hasEmptyArg(entity.mainAddressBubbleText,
                                        entity.mainAddressBubbleBtnText) && "1".equals(entity.mainAddressBubbleRemind)) {
                                    // Outside channel search, when the main bubble is set to
                                    // remind, the current address is requested with details, and
                                    // LocationResultListener continues the flow when the result
                                    // arrives.
                                    JDLocationOption option = new JDLocationOption();
                                    option.setBusinessId("YOUR_LOCATION_BUSINESS_ID");
                                    option.setSceneId("basicShoppingProcess");
                                    option.setNeedDetail(true);//是否获取详细地址信息
                                    JDLocationSDK.getInstance().getAddress(option, new LocationResultListener(this, addressTypeListener));
                                } else {
                                    addressTypeListener.onAddrTypeSelected("0");
                                }
                            }
                            SearchFilterState filterState = productListActivity.getSearchDataHolder();
                            // Prefers the short address derived from the last filter key and
                            // search URL, falling back to the tab's addressName.
                            String shortAddr = AddressHelper.getShortAddress(filterState.lastFilterKey, filterState.searchUrl);
                            if (TextUtils.isEmpty(shortAddr)) {
                                SearchViewUtils.setText(SortTabViewHolder.getSortNameView(sortViewHolder), entity.addressName);
                            } else {
                                SearchViewUtils.setText(SortTabViewHolder.getSortNameView(sortViewHolder), shortAddr);
                            }
                            String icon;

                            // Chooses the dark icon URL in dark mode; an empty URL hides the left
                            // icon instead of loading an image.
                            icon = isDark ? entity.iconDark : entity.icon;

                            if (TextUtils.isEmpty(icon)) {
                                leftIconView.setVisibility(View.GONE);
                            } else {
                                leftIconView.setVisibility(View.VISIBLE);
                                JDImageUtils.displayImage(icon, leftIconView);
                            }

                            SearchIconHelper.setSortIcon(sortViewHolder.sortIconView, resolveTextColor(SearchViewUtils.isDarkMode(), false), 2);
                            SearchViewUtils.setTextStyle(SortTabViewHolder.getSortNameView(sortViewHolder), 0);
                            applyTextColor(sortViewHolder, isDark, false);
                            updateSelectedSortName(true);
                            SearchViewUtils.setSelected(sortViewHolder.itemView, true);
                        }
                    }
                }

                // 曝光
                if (exposeCallback != null) {
                    // Each exposure is reported once per entity through the hasExpose flag, and
                    // the row view is kept only through a WeakReference, so the entity doesn't
                    // keep a recycled view alive.
                    if (TextUtils.equals(entity.type, "1") && (TextUtils.equals(entity.sortType, "1") ||
                            TextUtils.equals(entity.sortType, "2") || TextUtils.equals(entity.sortType, "3"))) {
                        if (!entity.hasExpose) {
                            if (sortViewHolder.itemView != null) {
                                entity.viewMtaWeakReference = new WeakReference<>(sortViewHolder.itemView);
                            }
                            exposeCallback.onSortTabChanged(entity, sortViewHolder.getAdapterPosition());
                            entity.hasExpose = true;
                        }
                    } else if (TextUtils.equals(entity.type, "3")) {
                        if (!entity.hasExpose) {
                            if (sortViewHolder.itemView != null) {
                                entity.viewMtaWeakReference = new WeakReference<>(sortViewHolder.itemView);
                            }
                            exposeCallback.notifySortItemChanged(entity, sortViewHolder.getAdapterPosition());
                            entity.hasExpose = true;
                        }
                    } else if (TextUtils.equals(entity.type, "5")) {
                        if (!entity.hasExpose) {
                            entity.hasExpose = true;
                            if (sortViewHolder.itemView != null) {
                                entity.viewMtaWeakReference = new WeakReference<>(sortViewHolder.itemView);
                            }
                            // Here hasExpose is set before the callback, while the other once-only
                            // branches set it after.
                            exposeCallback.onSortRemoved(entity, sortViewHolder.getAdapterPosition());
                        }
                    } else if (TextUtils.equals(entity.type, "6")) {
                        // Type "6" has no hasExpose check, so the filter report runs on every bind
                        // of this tab.
                        exposeCallback.onSortFiltered(entity);
                    } else {
                        if (!entity.hasExpose) {
                            entity.hasExpose = true;
                            if (sortViewHolder.itemView != null) {
                                entity.viewMtaWeakReference = new WeakReference<>(sortViewHolder.itemView);
                            }
                            exposeCallback.reportSortItemExposure(entity, sortViewHolder.getAdapterPosition());
                        }
                    }
                }

                // Type "3" names are announced as buttons to accessibility services.
                if (TextUtils.equals(entity.type, "3")) {
                    AccessibilityHelper.setButtonRole(SortTabViewHolder.getSortNameView(sortViewHolder));
                }
                // A new listener is attached on every bind so it captures the entity and holder of
                // the current position.
                sortViewHolder.itemView.setOnClickListener(new SortClickListener2(this, entity, sortViewHolder));
            }
        }
    }

    /**
     * Shows the address bubble under a tab, used by the listener classes once a location or LBS
     * address is known. It needs a context, an exposure callback, one of the two addresses, a
     * presenter and a live activity. The location's POI, else its detail address, wins over the
     * LBS name, and bubble text longer than 10 characters is cut to 10 plus "...".
     */
    static void showAddressBubble(SortTabAdapter adapter, String bubbleText, String buttonText, SortTabViewHolder viewHolder) {
        if (viewHolder == null || adapter.context == null) return;
        if (adapter.exposeCallback == null) return;

        if (adapter.location == null && adapter.lbsAddress == null) {
            return;
        }
        Context context = adapter.context;
        if (context instanceof ProductListActivity) {
            ProductListActivity productListActivity = (ProductListActivity) context;
            ProductListPresenter productListPresenter = productListActivity.getSearchPresenter();
            if (productListPresenter == null || ((Activity) context).isFinishing()) {
                return;
            }
            int widthPx = DEFAULT_VALUE;
            String text = "";
            // Measuring with 0 specs means UNSPECIFIED, so the width is the tab's wrap-content
            // width even if it hasn't been laid out yet.
            viewHolder.itemView.measure(DEFAULT_VALUE, DEFAULT_VALUE);
            widthPx = viewHolder.itemView.getMeasuredWidth();
            if (adapter.location == null) {
                text = adapter.lbsAddress.showAddressName;
            } else {
                if (adapter.location.getPoi().isEmpty()) {
                    text = adapter.location.getDetailAddress();
                } else {
                    text = adapter.location.getPoi();
                }
            }
            // Bubble width is the address text at 12 size plus 16dp padding.
            float allWidth = SearchViewUtils.measureTextWidthWithScale(context, text, 12, false) + DPIUtil.dip2px(16);
            if (allWidth == 0) return;

            // Ratio of half the tab width plus 24dp to the bubble width, capped at 0.1. For
            // example, a 120px tab at density 3 gives 192px, and a 400px bubble gives 192 / 800 =
            // 0.24, which is capped to 0.1.
            float ratio = (widthPx + DPIUtil.dip2px(24)) / (allWidth * 2);
            if (ratio > 0.1f) {
                ratio = 0.1f;
            }

            adapter.addressBubble = new AddressPopupWindow(context, ratio);

            if (text.length() > 10) {
                String shortText = text.substring(0, 10) + "...";
                adapter.addressBubble.setAddressText(bubbleText + "“" + shortText + "”");
            } else {
                adapter.addressBubble.setAddressText(bubbleText + "“" + text + "”");
            }

            adapter.addressBubble.actionButton.setText(buttonText);
            adapter.addressBubble.actionButton.setVisibility(View.VISIBLE);

            // Reports through onSortClicked with the last bound entity each time the bubble is
            // built.
            adapter.exposeCallback.onSortClicked(adapter.selectedSortEntity);
            if (SearchFlowMapUtil.isFlowMapEnabled()) {
                FlowMapInterfaceBean flowMapInterfaceBean = new FlowMapInterfaceBean();
                MtaPopUtil mtaPopUtil = null;
                if (context instanceof ProductListActivity) {
                    mtaPopUtil = ((ProductListActivity) context).getMtaPopUtil();
                }
                flowMapInterfaceBean.setEventId("Search_ProductList_AddressBubble_Expo");
                SearchFlowMapUtil.bindFlowBeanToView(mtaPopUtil, adapter.addressBubble.contentView, flowMapInterfaceBean);
            }
            // The action listener gets the full address text, not the shortened one shown in the
            // bubble.
            adapter.addressBubble.actionButton.setOnClickListener(new PopupItemClickListener(adapter, viewHolder, text));
            adapter.addressBubble.showAsDropDown(viewHolder.itemView, -DPIUtil.dip2px(DEFAULT_VALUE), DPIUtil.dip2px(2));
        }
    }

    @Override
    public final SortTabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated view isn't attached to the parent, because RecyclerView attaches item views
        // itself.
        int layout = R.layout.lib_search_scene_sort_tab_item;
        View view = ImageUtil.inflate(context, layout, parent, false);

        return (new SortTabViewHolder(view));
    }

    @Override
    public final void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Unregisters on every detach, pairing with the guarded register in
        // onAttachedToRecyclerView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 显示新价格提示气泡，5秒后关闭
     */
    public void onEventMainThread(BaseEvent newPriceTipEvent) {
        // Acts only on the "new_price_tip" type, only with a price anchor from an earlier bind,
        // and only when the filter state holds price sort info. It also saves a preference flag.
        if (newPriceTipEvent != null && TextUtils.equals(newPriceTipEvent.getType(), "new_price_tip")) {
            if (anchorView != null && anchorView.getContext() != null) {
                if (context instanceof ProductListActivity && ((ProductListActivity) context).getSearchDataHolder().getPriceSortInfo() != null) {
                    CommonUtil.putIntToPreference("new_price_tip", 1);
                    BubblePopupWindow popupWindow = new BubblePopupWindow(anchorView.getContext());
                    popupWindow.showMessage(anchorView.getContext().getString(R.string.JDSEARCH_lib_search_new_price_tip));
                    View anchor = anchorView;
                    popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    // Centers the bubble under the anchor and raises it by 10dp. For example, a
                    // 300px bubble over a 100px tab gives an x offset of -100.
                    popupWindow.showAsDropDown(anchor, -(popupWindow.getContentView().getMeasuredWidth() - SearchViewUtils.getWidth(anchorView)) / 2,
                            -DPIUtil.dip2px(10));
                    anchorView.postDelayed(new SearchTask(popupWindow), 5000);
                }
            }
        }
    }

    /**
     * Stored values take effect on the next bind; no rebind is triggered here.
     */
    public final void setHorizontalMargin(int margin, boolean lastItemNoRightMargin) {
        this.horizontalMargin = margin;
        this.lastItemNoRightMargin = lastItemNoRightMargin;
    }

    /**
     * Unparseable or missing margins become -1, which keeps the centered tab layout.
     */
    public final void setPageLayoutParams(ProductListEntity.PageLayoutParam param) {
        if (param == null) return;
        if (param.sortTab != null) {
            sortTabMarginTop = SearchDataUtils.parseInt(-1, param.sortTab.marginTop);
            sortTabMarginBottom = SearchDataUtils.parseInt(-1, param.sortTab.marginBottom);
        }
    }

    /**
     * Applies the color as a resource id: dark mode uses the lighter pair and light mode the
     * darker pair, with the first of each pair for selected.
     */
    private static void applyTextColor(SortTabViewHolder viewHolder, boolean isDarkMode, boolean selected) {
        if (isDarkMode) {
            int colorId = selected ? R.color.lib_search_color_ECECEC : R.color.lib_search_color_999999;
            SearchViewUtils.setTextColorRes(SortTabViewHolder.getSortNameView(viewHolder), colorId);
        } else {
            int colorId = selected ? R.color.lib_search_color_1A1A1A : R.color.lib_search_color_757575;
            SearchViewUtils.setTextColorRes(SortTabViewHolder.getSortNameView(viewHolder), colorId);
        }
    }

    /**
     * Same color mapping as applyTextColor, but resolves the resource to a color int for
     * SearchIconHelper.setSortIcon.
     */
    private static int resolveTextColor(boolean isDarkMode, boolean selected) {
        int colorRes;
        if (isDarkMode) {
            colorRes = selected ? R.color.lib_search_color_ECECEC : R.color.lib_search_color_999999;
        } else {
            colorRes = selected ? R.color.lib_search_color_1A1A1A : R.color.lib_search_color_757575;
        }
        return SearchResourceUtil.getColor(colorRes);
    }

}
