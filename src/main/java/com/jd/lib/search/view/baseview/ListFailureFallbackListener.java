/*
 * Image loading listener that hides a view when an image fails to load. Only the failure callback
 * is overridden.
 */
package com.jd.lib.search.view.baseview;

import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.search.util.EmptyImageLoadingListener;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.app.util.image.assist.JDFailReason;

final class ListFailureFallbackListener extends EmptyImageLoadingListener {

    /**
     * Chooses which view to hide. With 0, target must be a DimensionFilterView and its icon view
     * is hidden. With any other value, target must be a ListEmptyView and its image view is
     * hidden. The cast throws if target is the other type.
     */
    public final int kind;
    final ViewGroup target;

    public ListFailureFallbackListener(ViewGroup view, int kind) {
        super();
        this.kind = kind;
        target = view;
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
        switch (kind) {
            case 0:
                ViewUtil.setGone(DimensionFilterView.getIconView((DimensionFilterView) target));
                return;
            default:
                ViewUtil.setGone(ListEmptyView.getImageView((ListEmptyView) target));
                return;
        }
    }
}
