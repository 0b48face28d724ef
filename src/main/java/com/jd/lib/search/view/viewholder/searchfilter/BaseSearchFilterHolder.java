/*
 * Base view holder for the rows of the search filter panel. Subclasses override bind, refresh and
 * applyExpo, whose defaults here do nothing. The second constructor inflates the given layout with
 * no parent.
 */
package com.jd.lib.search.view.viewholder.searchfilter;

import android.content.Context;
import android.view.View;

import com.jd.lib.search.core.model.entity.SearchFilterEntity;
import com.jd.lib.search.core.view.recycler.BaseViewHolder;
import com.jd.lib.search.view.fragment.SearchFilterFragment;

public class BaseSearchFilterHolder extends BaseViewHolder {

    /**
     * Starts false and is only stored and returned by the final accessors below; nothing in this
     * class acts on it.
     */
    private boolean updating = false;

    public BaseSearchFilterHolder(View itemView) {
        super(itemView);
    }

    public BaseSearchFilterHolder(Context context, int layoutResId) {
        super(View.inflate(context, layoutResId, null));
    }

    public void bind(SearchFilterEntity entity, SearchFilterFragment fragment){

    }

    public void refresh() {
        // do nothing;
    }

    public void applyExpo(SearchFilterFragment fragment) {
        // do nothing;
    }

    public final boolean getUpdating() {
        return updating;
    }

    public final void setUpdating(boolean updating) {
        this.updating = updating;
    }
}
