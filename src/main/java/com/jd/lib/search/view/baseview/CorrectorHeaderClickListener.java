/*
 * Handles a tap on the corrector's guide header. After dropping fast repeated taps, it asks the
 * corrector's header view to navigate with the corrector's suggested keyword. It then reports the
 * guide's type to the corrector's listener. Header view, keyword and listener are read through
 * static accessors on ProductListCorrectorView at click time, so the click sees values set after
 * construction.
 */
package com.jd.lib.search.view.baseview;

import android.view.View;

import com.jd.lib.search.callback2.HeaderViewContract;
import com.jd.lib.search.core.model.entity.productlist.NotifyGuideEntity;
import com.jd.lib.search.util.ViewUtil;

final class CorrectorHeaderClickListener implements View.OnClickListener {

    final NotifyGuideEntity guide;
    final ProductListCorrectorView corrector;

    CorrectorHeaderClickListener(ProductListCorrectorView view, NotifyGuideEntity entity) {
        corrector = view;
        guide = entity;
    }

    @Override
    public final void onClick(View view) {
        if (ViewUtil.isFastClick()) {
            return;
        }
        // Without a header view nothing happens, and the listener callback below is skipped as
        // well.
        if (ProductListCorrectorView.getHeaderView(corrector) == null) {
            return;
        }
        HeaderViewContract headerView = ProductListCorrectorView.getHeaderView(corrector);
        // The header view must be a ProductListHeaderView, or the cast on the next line throws
        // ClassCastException.
        String suggestKeyword = ProductListCorrectorView.getSuggestKeyword(corrector);
        ((ProductListHeaderView) headerView).handleNavigate(suggestKeyword);
        if (ProductListCorrectorView.getListener(corrector) != null) {
            ProductListCorrectorView.getListener(corrector).onNotifyGuideClick(guide.type);
        }
    }
}
