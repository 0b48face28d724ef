/*
 * Renders a horizontal row of sort options and keeps the current sort key, mSortKey, which both
 * binding and tapping read and write. On each bind, convert derives the item's checked flag from
 * that key and hands the row to SearchPhotoBuySortListHolder with a callback into handleSortClick.
 * A tap updates the key, tells mListener, then rebinds every row so all flags follow the new key.
 */
package com.jd.lib.search.view.photobuy;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.search.R;
import com.jd.lib.search.accessibility.AccessibilityHelper;
import com.jd.lib.search.core.model.entity.photobuy.SearchPhotoBuySortEntity;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.common.baseRecycleAdapter.BaseMultiItemQuickAdapter;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;

import java.util.List;

public class SearchPhotoBuySortListAdapter extends BaseMultiItemQuickAdapter<SearchPhotoBuySortEntity, BaseViewHolder> {

    public static final int DEFAULT_SORT_KEY = 0;

    /**
     * Keys 2 and 3 belong to the price item. Any other key checks the single-select item whose
     * value parses to the same number.
     */
    private int mSortKey = DEFAULT_SORT_KEY;
    public SearchPhotoBuySortClickListener mListener;

    public SearchPhotoBuySortListAdapter(List<SearchPhotoBuySortEntity> data) {
        super(data);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new SearchPhotoBuySortListHolder(getItemView(R.layout.lib_search_photo_buy_sort_item_layout, parent));
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new BaseViewHolder(view);
    }

    public void setSearchPhotoBuySortClickListener(SearchPhotoBuySortClickListener listener) {
        mListener = listener;
    }

    public void setSortKey(int sortKey) {
        mSortKey = sortKey;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    protected void convert(BaseViewHolder helper, SearchPhotoBuySortEntity item) {
        if (SearchDataUtils.hasNullArg(helper, item)) {
            return;
        }
        // Checked is rewritten on every bind, so it follows mSortKey rather than earlier taps. For
        // example, with mSortKey 3 a single-select item with value "0" is cleared and the price
        // item is checked.
        if (item.isSingleSelect() && SearchDataUtils.parseInt(-1, item.value) == mSortKey) {
            //综合、最新等选中态
            item.checked = "1";
        } else if (item.isPriceSelect()) {
            //价格排序的选中态，点击时翻转升序和降序，主要控制图标变化
            if (mSortKey == 3
                    || mSortKey == 2) {
                //选中态，显示箭头
                item.checked = "1";
            } else {
                item.checked = null;
            }
        } else {
            item.checked = null;
        }

        if (helper instanceof SearchPhotoBuySortListHolder) {
            SearchPhotoBuySortListHolder sortHolder = (SearchPhotoBuySortListHolder) helper;
            // The key the holder passes back arrives as handleSortClick's pos argument. The key
            // sent on to mListener is mSortKey.
            sortHolder.show(item, mSortKey, (clickedItem, key) -> handleSortClick(helper, clickedItem, key));
        }

    }

    /** A sort row was tapped (for SortClickAdapter). */
    public static void invokeConvertClick(SearchPhotoBuySortListAdapter adapter, BaseViewHolder helper, SearchPhotoBuySortEntity item, int pos) {
        adapter.handleSortClick(helper, item, pos);
    }

    private void handleSortClick(BaseViewHolder helper, SearchPhotoBuySortEntity item, int pos) {
        if (item == null) {
            return;
        }

        if (ViewUtil.isFastClick()) {
            return;
        }

        //先根据点击的结果重设选中态
        if (item.isSingleSelect()) {
            // The key changes before the selected check, so tapping an already selected item stops
            // here without calling the listener or rebinding.
            mSortKey = SearchDataUtils.parseInt(-1, item.value);
            if (item.isSelected()) {
                return;
            } else {
                item.checked = "1";
            }
        } else if (item.isPriceSelect()) {
            // Starting from key 0, the first price tap sets key 3. A second tap, with the price
            // item now checked, flips it to 2, and a third tap flips it back to 3.
            if (item.isSelected()) {
                //点选中态的价格时，翻转升价与降价
                mSortKey = mSortKey == 3 ? 2
                        : 3;
            } else {
                item.checked = "1";
                mSortKey = 3;
            }
            // The cast holds because onCreateDefViewHolder only builds
            // SearchPhotoBuySortListHolder rows.
            final SearchPhotoBuySortListHolder holder = (SearchPhotoBuySortListHolder) helper;
            if (3 == mSortKey) {
                AccessibilityHelper.setDescription(holder.tvSortName, SearchResourceUtil.getString(R.string.JDSEARCH_lib_search_price_from_low_to_high));
            } else {
                AccessibilityHelper.setDescription(holder.tvSortName, SearchResourceUtil.getString(R.string.JDSEARCH_lib_search_price_from_high_to_low));
            }
        }
        if (mListener != null) {
            mListener.sortClick(item, mSortKey);
        }
        // Rebinding runs convert on each row, which resets every other item's checked flag from
        // the new key.
        notifyDataSetChanged();
    }

}
