/*
 * On any click, passes the MultiCategoriesView and MultiCategories it was built with to
 * MultiCategoriesView.updateCategories. The clicked View argument is ignored, so the same
 * categories are applied whichever view the listener is attached to.
 */
package com.jd.lib.search.ui.helpers;

import android.view.View;

import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.view.baseview.MultiCategoriesView;

public final class MultiCategoriesClickListener implements View.OnClickListener {

    public final MultiCategoriesView view;

    public final ProductListEntity.MultiCategories categories;

    public MultiCategoriesClickListener(MultiCategoriesView multiCategoriesView, ProductListEntity.MultiCategories multiCategories) {
        this.view = multiCategoriesView;
        this.categories = multiCategories;
    }

    @Override
    public final void onClick(View view) {
        MultiCategoriesView.updateCategories(this.view, this.categories);
    }
}
