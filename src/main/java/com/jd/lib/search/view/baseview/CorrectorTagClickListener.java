/*
 * Reacts to a tap on a tag in the corrector's tag cloud. It looks up the tapped word in the list
 * given at construction and tells the corrector's listener which index and word were picked. It
 * then has the header view navigate to that word.
 */
package com.jd.lib.search.view.baseview;

import com.jd.lib.search.core.view.custom.CloudTagLayout;
import com.jd.lib.search.util.ViewUtil;

import java.util.ArrayList;

final class CorrectorTagClickListener implements CloudTagLayout.ItemClickListener {
    final ArrayList tags;
    final ProductListCorrectorView corrector;

    CorrectorTagClickListener(ProductListCorrectorView view, ArrayList arraylist) {
        corrector = view;
        tags = arraylist;
    }

    @Override
    public final void onItemClick(int i) {
        // Position 0 is ignored, so only tags from index 1 on react.
        if (i == 0) {
            return;
        }
        if (ViewUtil.isFastClick()) {
            return;
        }
        // An index at or past the list size is dropped. Elements are cast to String, so the list
        // must hold only strings.
        if (tags.size() > i) {
            String str = (String) tags.get(i);
            if (ProductListCorrectorView.getListener(corrector) != null) {
                ProductListCorrectorView.getListener(corrector).onCorrectWordClick(i, str);
            }
            // The listener has already been told by this point, so it still fires when no header
            // view exists.
            if (ProductListCorrectorView.getHeaderView(corrector) == null) {
                return;
            }
            ((ProductListHeaderView) ProductListCorrectorView.getHeaderView(corrector)).handleNavigate(str);
        }
    }
}
