/*
 * Routes a click on a filter panel view, or on the photo-buy red packet banner, to one of
 * seventeen branches chosen by type, always passing the clicked view as the last argument. The
 * branches fall into four groups by what extra must hold. Expand clicks on panel section holders
 * take a SearchFilterEntity. Taps on child items such as brands, categories, dispatch cities and
 * provinces, services and unified items take a FilterPanelChildItemClickListener. The two En
 * adapter cases take a ListViewHolderHelper, and the banner case takes a Context. All fields are
 * final, so an instance keeps its route for its whole life.
 */
package com.jd.lib.search.callback;

import android.content.Context;
import android.view.View;

import com.jd.lib.search.bridge.ListViewHolderHelper;
import com.jd.lib.search.core.model.entity.Catelogy;
import com.jd.lib.search.core.model.entity.Item;
import com.jd.lib.search.core.model.entity.SearchFilter;
import com.jd.lib.search.core.model.entity.SearchFilterEntity;
import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.core.model.entity.photobuy.SearchPhotoBuyRedPacketBannerEntity;
import com.jd.lib.search.core.model.entity.productlist.ConfiguredFilter;
import com.jd.lib.search.core.model.entity.productlist.DispatchCityBean;
import com.jd.lib.search.core.model.entity.productlist.DispatchProvinceBean;
import com.jd.lib.search.view.filterpanel.FilterPanelBrandChildHolder;
import com.jd.lib.search.view.filterpanel.FilterPanelBrandEnHolder;
import com.jd.lib.search.view.filterpanel.FilterPanelBrandHolder;
import com.jd.lib.search.view.filterpanel.FilterPanelCategoryChildAdapter;
import com.jd.lib.search.view.filterpanel.FilterPanelCategoryEnAdapter;
import com.jd.lib.search.view.filterpanel.FilterPanelCategoryEnHolder;
import com.jd.lib.search.view.filterpanel.FilterPanelCategoryHolder;
import com.jd.lib.search.view.filterpanel.FilterPanelChildItemClickListener;
import com.jd.lib.search.view.filterpanel.FilterPanelDispatchChildCityAdapter;
import com.jd.lib.search.view.filterpanel.FilterPanelDispatchChildProvinceAdapter;
import com.jd.lib.search.view.filterpanel.FilterPanelServicesChildAdapter;
import com.jd.lib.search.view.filterpanel.FilterPanelServicesChildEnAdapter;
import com.jd.lib.search.view.filterpanel.FilterPanelUnifiedChildAdapter;
import com.jd.lib.search.view.filterpanel.FilterPanelUnifiedEnHolder;
import com.jd.lib.search.view.filterpanel.FilterPanelUnifiedHolder;
import com.jd.lib.search.view.photobuy.SearchPhotoBuyRedPacketBanner;

/**
 * One listener class serves many filter panel views. The type picks the handler, and owner,
 * item and extra carry its arguments. Each type expects fixed runtime types for those three
 * fields, and a mismatch shows up only at click time as a ClassCastException. A null field passes
 * its cast and reaches the handler as null.
 */
public final class FilterClickDispatcher implements View.OnClickListener {
    // Selects which click handler the event is forwarded to.
    public final int type;
    /**
     * Receives the click: an instance handler for most types, the first argument of a static
     * handler for types 1, 15 and 0, and for types 5 and 11 the child-item listener handed to a
     * static adapter method.
     */
    public final Object owner;
    /**
     * The entity that was tapped or expanded, such as an Item, Catelogy, UnifiedFilter,
     * SearchFilter, city or province bean, ConfiguredFilter or banner entity.
     */
    public final Object item;
    /**
     * Third handler argument; its required class depends on the group the type belongs to.
     */
    public final Object extra;

    /**
     * Argument order is owner, item, extra, type, and the constructor does no checks, so a wrong
     * pairing only fails at click time.
     */
    public FilterClickDispatcher(final Object owner, final Object item, final Object extra, final int type) {
        this.type = type;
        this.owner = owner;
        this.item = item;
        this.extra = extra;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.type) {
            // Any type outside 0 to 15 lands here and is handled as an expand click on a unified
            // filter holder.
            default: {
                final SearchFilterEntity searchFilterEntity = (SearchFilterEntity) this.extra;
                ((FilterPanelUnifiedHolder) this.owner).onExpandClicked((UnifiedFilter) this.item, searchFilterEntity, view);
                return;
            }
            // Brand child item tap, handled by a static method that takes the holder as its first
            // argument instead of an instance call.
            case 1: {
                final FilterPanelChildItemClickListener filterPanelChildItemClickListener = (FilterPanelChildItemClickListener) this.extra;
                FilterPanelBrandChildHolder.onBrandClick((FilterPanelBrandChildHolder) this.owner, (Item) this.item, filterPanelChildItemClickListener, view);
                return;
            }
            // Cases 2 and 3 are expand clicks on the two brand holders. Both take a UnifiedFilter
            // item and differ only in the holder class and method name.
            case 2: {
                final SearchFilterEntity searchFilterEntity2 = (SearchFilterEntity) this.extra;
                ((FilterPanelBrandEnHolder) this.owner).handleExpandClick((UnifiedFilter) this.item, searchFilterEntity2, view);
                return;
            }
            case 3: {
                final SearchFilterEntity searchFilterEntity3 = (SearchFilterEntity) this.extra;
                ((FilterPanelBrandHolder) this.owner).onExpandClick((UnifiedFilter) this.item, searchFilterEntity3, view);
                return;
            }
            case 4: {
                final FilterPanelChildItemClickListener filterPanelChildItemClickListener2 = (FilterPanelChildItemClickListener) this.extra;
                ((FilterPanelCategoryChildAdapter.FilterPanelCategoryChildHolder) this.owner).onCategoryClick((Catelogy) this.item, filterPanelChildItemClickListener2, view);
                return;
            }
            // Unlike case 4, owner here is the child-item listener and extra is a
            // ListViewHolderHelper, handled by a static method of the En category adapter.
            case 5: {
                final ListViewHolderHelper listViewHolderHelper = (ListViewHolderHelper) this.extra;
                FilterPanelCategoryEnAdapter.handleCategoryClick((FilterPanelChildItemClickListener) this.owner, (Catelogy) this.item, listViewHolderHelper, view);
                return;
            }
            // Category expand clicks (6 and 7) take
            // a SearchFilter instead of a UnifiedFilter.
            case 6: {
                final SearchFilterEntity searchFilterEntity4 = (SearchFilterEntity) this.extra;
                ((FilterPanelCategoryEnHolder) this.owner).onExpandClick((SearchFilter) this.item, searchFilterEntity4, view);
                return;
            }
            case 7: {
                final SearchFilterEntity searchFilterEntity5 = (SearchFilterEntity) this.extra;
                ((FilterPanelCategoryHolder) this.owner).onExpandClick((SearchFilter) this.item, searchFilterEntity5, view);
                return;
            }
            // Cases 8 and 9 take the same listener extra but need a city bean or a province bean
            // that matches the holder in owner.
            case 8: {
                final FilterPanelChildItemClickListener filterPanelChildItemClickListener3 = (FilterPanelChildItemClickListener) this.extra;
                ((FilterPanelDispatchChildCityAdapter.FilterPanelDispatchChildCityHolder) this.owner).onItemClick((DispatchCityBean) this.item, filterPanelChildItemClickListener3, view);
                return;
            }
            case 9: {
                final FilterPanelChildItemClickListener filterPanelChildItemClickListener4 = (FilterPanelChildItemClickListener) this.extra;
                ((FilterPanelDispatchChildProvinceAdapter.FilterPanelDispatchChildProvinceHolder) this.owner).onItemClick((DispatchProvinceBean) this.item, filterPanelChildItemClickListener4, view);
                return;
            }
            case 10: {
                final FilterPanelChildItemClickListener filterPanelChildItemClickListener5 = (FilterPanelChildItemClickListener) this.extra;
                ((FilterPanelServicesChildAdapter.FilterPanelServicesChildHolder) this.owner).onServiceClick((ConfiguredFilter) this.item, filterPanelChildItemClickListener5, view);
                return;
            }
            // Same shape as case 5, but for service items of the En services adapter.
            case 11: {
                final ListViewHolderHelper listViewHolderHelper2 = (ListViewHolderHelper) this.extra;
                FilterPanelServicesChildEnAdapter.handleServiceClick((FilterPanelChildItemClickListener) this.owner, (ConfiguredFilter) this.item, listViewHolderHelper2, view);
                return;
            }
            // Cases 12 to 14 share their argument types and differ only in which unified child
            // holder style owner must be.
            case 12: {
                final FilterPanelChildItemClickListener filterPanelChildItemClickListener6 = (FilterPanelChildItemClickListener) this.extra;
                ((FilterPanelUnifiedChildAdapter.FilterPanelUnifiedChildNewStyle1Holder) this.owner).handleItemClick((Item) this.item, filterPanelChildItemClickListener6, view);
                return;
            }
            case 13: {
                final FilterPanelChildItemClickListener filterPanelChildItemClickListener7 = (FilterPanelChildItemClickListener) this.extra;
                ((FilterPanelUnifiedChildAdapter.FilterPanelUnifiedChildStyle2Holder) this.owner).handleItemClick((Item) this.item, filterPanelChildItemClickListener7, view);
                return;
            }
            case 14: {
                final FilterPanelChildItemClickListener filterPanelChildItemClickListener8 = (FilterPanelChildItemClickListener) this.extra;
                ((FilterPanelUnifiedChildAdapter.FilterPanelUnifiedChildStyle3Holder) this.owner).handleItemClick((Item) this.item, filterPanelChildItemClickListener8, view);
                return;
            }
            // Same argument types as the default branch, but for the En unified holder, called
            // through a static method.
            case 15: {
                final SearchFilterEntity searchFilterEntity6 = (SearchFilterEntity) this.extra;
                FilterPanelUnifiedEnHolder.onExpandClick((FilterPanelUnifiedEnHolder) this.owner, (UnifiedFilter) this.item, searchFilterEntity6, view);
                return;
            }
            // The banner case is the only one whose extra must be a Context, passed on to the
            // static red packet handler.
            case 0: {
                final Context context = (Context) this.extra;
                SearchPhotoBuyRedPacketBanner.onRedPacketClick((SearchPhotoBuyRedPacketBanner) this.owner, (SearchPhotoBuyRedPacketBannerEntity) this.item, context, view);
                return;
            }
        }
    }
}
