/*
 * Lists the menu-bar tags of a onebox and marks them checked from one shared selectedIndex.
 * convert writes each item's checked string before handing it to a FilterMenuViewHolder, together
 * with the index and a select listener wrapping this adapter. The static accessors let package
 * code read and change the selection and listener given an adapter instance. Changing
 * selectedIndex does not redraw rows; items pick up the new value only when they are next bound.
 */
package com.jd.lib.search.filter;

import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.search.R;
import com.jd.lib.search.bridge.FilterMenuViewHolder;
import com.jd.lib.search.callback2.MenuBarItemListener;
import com.jd.lib.search.core.model.entity.onebox.OneBoxNewMenuBarEntity;
import com.jd.lib.search.util.SearchDataUtils;
import com.weltetia.common.baseRecycleAdapter.BaseMultiItemQuickAdapter;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;

import java.util.ArrayList;

/**
 * 菜单标签列表
 *
 */
public class MenuBarAdapter extends BaseMultiItemQuickAdapter<OneBoxNewMenuBarEntity, BaseViewHolder> {
    public static final int DEFAULT_TYPE = 0;
    /**
     * Compared against each item's value parsed as an int, not against its list position.
     */
    private int selectedIndex = 0;
    private MenuBarItemListener selectListener;

    public MenuBarAdapter(ArrayList<OneBoxNewMenuBarEntity> data) {
        super(data);
    }

    /**
     * Static accessors that let package code reach the selection and listener given only an
     * adapter instance.
     */
    static MenuBarItemListener getSelectListener(MenuBarAdapter adapter) {
        return adapter.selectListener;
    }

    static int getSelectedIndex(MenuBarAdapter adapter) {
        return adapter.selectedIndex;
    }

    static void setSelectedIndex(MenuBarAdapter adapter, int selectedIndex) {
        adapter.selectedIndex = selectedIndex;
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new BaseViewHolder(view);
    }

    public void setSelectListener(MenuBarItemListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * No redraw is triggered, so rows show the new index only after their next bind.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Single-select items are re-marked against selectedIndex on each bind. Multi-select items
     * are only ever set to "1" and stay marked when selectedIndex later moves.
     */
    @Override
    protected final void convert(BaseViewHolder helper, OneBoxNewMenuBarEntity item) {
        BaseViewHolder baseHolder = helper;
        OneBoxNewMenuBarEntity menuBarEntity = item;
        // Items or holders that are null are skipped without binding.
        if (!SearchDataUtils.hasNullArg(baseHolder, menuBarEntity)) {
            //选中状态
            if (menuBarEntity.isSingleSelect()) {
                // A single-select item whose value is "2" is marked "1" when selectedIndex is 2,
                // and "0" otherwise.
                menuBarEntity.checked =
                        SearchDataUtils.parseInt(-1, menuBarEntity.value) == selectedIndex ? "1" : "0";
            } else if (menuBarEntity.isMultiSelect()) {
                // Only indices 2 and 3 mark multi-select items; any other index leaves their
                // checked value as it was.
                if (selectedIndex == 3 || selectedIndex == 2) {
                    menuBarEntity.checked = "1";
                }
            }
            // Only FilterMenuViewHolder rows are bound, each with a new MenuItemSelectListener
            // around this adapter.
            if (baseHolder instanceof FilterMenuViewHolder) {
                ((FilterMenuViewHolder) baseHolder).bindMenuItem(menuBarEntity, selectedIndex,
                        new MenuItemSelectListener(this));
            }
        }
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Every view type uses this layout and holder class, so default-created rows pass the
        // instanceof check in convert.
        return new FilterMenuViewHolder(
                getItemView(R.layout.lib_search_one_textview_item_layout, parent));
    }
}
