/*
 * Shows search tip items, each drawn by one of five holder classes chosen by the item's type.
 * onCreateDefViewHolder inflates the matching layout and gives the new holder the tip listener and
 * tracker held at that moment. convert then calls bindAttachInfo for every item. setHandlers
 * should therefore run before rows are created, because holders made earlier keep whatever
 * handlers were set then.
 */
package com.jd.lib.search.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.search.R;
import com.jd.lib.search.callback.search.SearchCallback;
import com.jd.lib.search.core.listener.TipListener;
import com.jd.lib.search.core.model.entity.Search.AttachInfoList;
import com.jd.lib.search.view.holder.tip.BaseTipViewHolder;
import com.jd.lib.search.view.holder.tip.TipViewHolder1;
import com.jd.lib.search.view.holder.tip.TipViewHolder2;
import com.jd.lib.search.view.holder.tip.TipViewHolder3;
import com.jd.lib.search.view.holder.tip.TipViewHolder4;
import com.jd.lib.search.view.holder.tip.TipViewHolder5;
import com.weltetia.common.baseRecycleAdapter.BaseMultiItemQuickAdapter;

import java.util.List;

public class TipsAdapter extends BaseMultiItemQuickAdapter<AttachInfoList, BaseTipViewHolder> {

    private Context context;
    private TipListener handler;
    private SearchCallback tracker;

    public TipsAdapter(Context context, List<AttachInfoList> data) {
        super(data);
        this.context = context;
    }

    /**
     * Affects only holders created after this call; existing holders keep their old listeners.
     */
    public final void setHandlers(TipListener handler, SearchCallback tracker) {
        this.handler = handler;
        this.tracker = tracker;
    }

    @Override
    protected void convert(BaseTipViewHolder holder, AttachInfoList item) {
        holder.bindAttachInfo(item);
    }

    /**
     * Any holder built through this path is a TipViewHolder2, whatever the item type.
     */
    @Override
    protected BaseTipViewHolder createBaseViewHolder(View view) {
        return new TipViewHolder2(view);
    }

    @Override
    protected BaseTipViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseTipViewHolder mainHolder;

        // Types 1 to 5 map one to one onto TipViewHolder1 to TipViewHolder5, each with its own
        // layout: new attach, old attach, ware, promotion and shop.
        switch (viewType) {
            case 1:
                mainHolder = new TipViewHolder1(getItemView(R.layout.lib_search_tips_attachtype_new_recycle_item, parent));
                mainHolder.setListeners(handler, tracker);
                break;

            case 2:
                mainHolder = new TipViewHolder2(getItemView(R.layout.lib_search_tips_attachtype_old_recycle_item, parent));
                mainHolder.setListeners(handler, tracker);
                break;

            case 3:
                mainHolder = new TipViewHolder3(getItemView(R.layout.lib_search_tips_ware_recycle_item, parent));
                mainHolder.setListeners(handler, tracker);
                break;

            case 4:
                mainHolder = new TipViewHolder4(getItemView(R.layout.lib_search_tips_prom_recycle_item, parent));
                mainHolder.setListeners(handler, tracker);
                break;

            case 5:
                mainHolder = new TipViewHolder5(getItemView(R.layout.lib_search_tips_shop_recycle_item, parent));
                mainHolder.setListeners(handler, tracker);
                break;

            default:
                // Any other type gets an empty view and no listeners, so such items display
                // nothing.
                mainHolder = new EmptyTipViewHolder(this, new View(context));
                break;
        }
        return mainHolder;
    }
}
