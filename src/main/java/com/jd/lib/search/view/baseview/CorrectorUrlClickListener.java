/*
 * Opens the web page of a guide entry when its view is tapped, going through the corrector's
 * header view. It then reports the guide's type to the corrector's listener. Fast repeated taps
 * are dropped.
 */
package com.jd.lib.search.view.baseview;

import android.view.View;

import com.jd.lib.search.callback2.HeaderViewContract;
import com.jd.lib.search.core.model.entity.productlist.NotifyGuideEntity;
import com.jd.lib.search.util.ViewUtil;

final class CorrectorUrlClickListener implements View.OnClickListener {

    final NotifyGuideEntity guide;
    final ProductListCorrectorView corrector;

    CorrectorUrlClickListener(ProductListCorrectorView view, NotifyGuideEntity entity) {
        corrector = view;
        guide = entity;
    }

    @Override
    public final void onClick(View view) {
        if (ViewUtil.isFastClick()) {
            return;
        }
        // A missing header view stops the click entirely, so the page does not open and the
        // listener is not told.
        if (ProductListCorrectorView.getHeaderView(corrector) == null) {
            return;
        }
        // guide.url is passed on unchanged. The header view must be a ProductListHeaderView for
        // the cast below.
        HeaderViewContract headerView = ProductListCorrectorView.getHeaderView(corrector);
        ((ProductListHeaderView) headerView).openWebPage(guide.url);
        if (ProductListCorrectorView.getListener(corrector) != null) {
            ProductListCorrectorView.getListener(corrector).onNotifyGuideClick(guide.type);
        }
    }
}
