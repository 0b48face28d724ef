/*
 * Binds a suggestion row that shows the query text, a hot marker and a cloud of clickable tags
 * built from the suggestion's tag list.
 */
package com.jd.lib.search.view.holder.tip;

import android.view.View;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.Search.AttachInfoList;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.core.view.custom.CloudTagLayout;
import com.jd.lib.search.view.adapter.TipTagAdapter;

public class TipViewHolder3 extends BaseTipViewHolder {

    public TipViewHolder3(View itemView) {
        super(itemView);
    }

    @Override
    public final void bindAttachInfo(AttachInfoList info) {
        super.bindAttachInfo(info);
        if (info != null) {
            // Only hotquery equal to 1 shows the hot drawable; any other value hides the marker.
            if (info.hotquery == 1) {
                ViewUtils.showView(getView(R.id.home_auto_complete_item_state));
                setImageResource(R.id.home_auto_complete_item_state, R.drawable.lib_search_tag_hot);
            } else {
                ViewUtils.hideView(getView(R.id.home_auto_complete_item_state));
            }
            setText(R.id.home_auto_complete_item_name, info.searchQuery);
            View tagContainer = getView(R.id.home_auto_complete_item_container);
            // Tags appear only when the list is non-empty and the container is really a
            // CloudTagLayout. In every other case the container is hidden, so a layout using
            // another view type shows no tags.
            if (info.tag != null && !info.tag.isEmpty()) {
                if (tagContainer != null && tagContainer instanceof CloudTagLayout) {
                    // A fresh adapter, and a tag click listener bound to this info, replace those
                    // of the previous item on each bind.
                    TipTagAdapter adapter = new TipTagAdapter(itemView.getContext(), info.tag);
                    ((CloudTagLayout) tagContainer).setAdapter(adapter);
                    ((CloudTagLayout) tagContainer).setOnItemClickListener(new TipTagClickListener(this, info));
                    ViewUtils.showView(tagContainer);
                } else {
                    ViewUtils.hideView(tagContainer);
                }
            } else {
                ViewUtils.hideView(tagContainer);
            }
        }
    }
}
