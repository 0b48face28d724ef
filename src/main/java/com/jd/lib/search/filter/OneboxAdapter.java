/*
 * Search adapter for OneboxWareInfo items. View types of 20000 and above become TnCardViewHolder
 * cards in a SearchTnContainerView, and each is bound at full app width with the stored
 * TaroPageContainer2. Any other view type gets an empty placeholder View. Views are built from the
 * inherited context, so initAdapter must run first.
 */
package com.jd.lib.search.filter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.bridge2.TaroPageContainer2;
import com.jd.lib.search.callback2.TnActionCallback;
import com.jd.lib.search.core.model.entity.onebox.OneboxWareInfo;
import com.jd.lib.search.tn.TnCardViewHolder;
import com.jd.lib.search.util.DisplayUtil;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.view.tn.SearchTnContainerView;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;

import java.util.List;

public class OneboxAdapter extends BaseSearchAdapter<OneboxWareInfo, BaseViewHolder> {

    public static final int DEFAULT_VIEW_TYPE = 0;
    private TaroPageContainer2 pageBridge;

    public OneboxAdapter(List<OneboxWareInfo> data) {
        super(data);
    }

    /**
     * The callback must be a TaroPageContainer2, or this cast throws ClassCastException.
     */
    public void setItnPageBridge(TnActionCallback pageBridge) {
        this.pageBridge = (TaroPageContainer2) pageBridge;
    }


    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Payloads are ignored, so every partial update does a full bind through the base adapter.
        super.onBindViewHolder(holder, position);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, OneboxWareInfo item) {

        // Only TnCardViewHolder holders with a non-null item are bound. The base convert is not
        // called, so no browse-depth report comes from this adapter.
        if (!SearchDataUtils.hasNullArg(item, holder)) {
            if (holder instanceof TnCardViewHolder) {
                ((TnCardViewHolder) holder).bind(item, DisplayUtil.getAppWidth(), this.pageBridge);
            }
        }
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= 20000) {
            getHeaderLayoutCount();
            SearchTnContainerView tnContainerView = new SearchTnContainerView(context, null);
            // The card fills the parent's width and wraps its content in height.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            tnContainerView.setLayoutParams(params);
            return new TnCardViewHolder(tnContainerView);
        }
        // Fallback for lower view types: a bare View with no content.
        return new BaseViewHolder(new View(this.context));
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);

    }
}
