/*
 * Shows a product list for a purchase screen that loads more pages as it scrolls, binding each row
 * with a shared selection map and a callback listener. Item types 1 and 3 both inflate one
 * purchase row layout into a PurchasePormotionViewHolder. convert hands the context, item,
 * listener and map to that holder's bindPurchaseOption. The map is held by reference, so a map
 * given to setSelectedMap is the same object every bound row reads.
 */
package com.jd.lib.search.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.view.baseview.LoadMoreView2;
import com.jd.lib.search.view.viewholder.ProductBaseViewHolder;
import com.jd.lib.search.view.viewholder.PurchasePormotionViewHolder;
import com.weltetia.common.baseRecycleAdapter.BaseMultiItemQuickAdapter;

import java.util.HashMap;
import java.util.List;

public class PurchaseListAdapter extends BaseMultiItemQuickAdapter<WareInfoBean, ProductBaseViewHolder> {

    private Context context;
    /**
     * Starts empty so rows can bind before setSelectedMap is ever called.
     */
    private HashMap<String, Boolean> selectedMap = new HashMap<>();
    PurchaseActionListener listener;

    /**
     * Callbacks passed to each row through bindPurchaseOption: a row click, a check change with
     * its new state, and a select-all action.
     */
    public interface PurchaseActionListener {
        void onItemClick(WareInfoBean wareInfoBean);

        void onCheckChanged(boolean isChecked, WareInfoBean wareInfoBean);

        void onSelectAll();
    }

    public PurchaseListAdapter(Context context, List<WareInfoBean> data) {
        super(data);
        this.context = context;
        addItemType(1, R.layout.lib_search_product_list_for_purchase_recycle_item);
        addItemType(3, R.layout.lib_search_product_list_for_purchase_recycle_item);
        setLoadMoreView(new LoadMoreView2());
        setEnableLoadMore(true);
        // Further pages are requested through a PurchaseLoadMoreListener that is given this
        // adapter.
        setOnLoadMoreListener(new PurchaseLoadMoreListener(this));
    }

    public final void setSelectedMap(HashMap<String, Boolean> selectedMap) {
        this.selectedMap = selectedMap;
    }

    public final void setListener(PurchaseActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(ProductBaseViewHolder holder, WareInfoBean item) {
        ProductBaseViewHolder baseViewHolder = holder;
        // setSelectedMap accepts null, so binding falls back to a fresh empty map here and never
        // passes null to the holder.
        if (selectedMap == null) {
            selectedMap = new HashMap<>();
        }
        baseViewHolder.bindPurchaseOption(context, item, listener, selectedMap);
    }

    @Override
    protected ProductBaseViewHolder createBaseViewHolder(View view) {
        return new ProductBaseViewHolder(view);
    }

    @Override
    protected ProductBaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        ProductBaseViewHolder mainHolder;

        switch (viewType) {
            case 3:
            case 1:
                mainHolder = new PurchasePormotionViewHolder(getItemView(R.layout.lib_search_product_list_for_purchase_recycle_item, parent));
                break;

            default:
                // Any other item type gets a blank, unlayouted view, so such items show nothing.
                mainHolder = new ProductBaseViewHolder(new View(context));
                break;
        }
        return mainHolder;
    }
}
