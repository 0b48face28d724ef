package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.util.AttributeSet;

import com.jd.lib.search.R;
import com.jd.lib.search.core.listener.FooterListener;
import com.jd.lib.search.core.model.entity.productlist.ProductListEmptyEntity;

/**
 * The footer under a short or finished result list: the same tip and backup keywords as the empty
 * page, shown after the last card instead of in place of the list.
 */
public class ProductListFooterView extends ProductListEmptyView {
    private FooterListener footerListener;

    public ProductListFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductListFooterView(Context context) {
        this(context, null);
    }

    public void setFooterListener(FooterListener footerListener) {
        this.footerListener = footerListener;
    }

    static FooterListener getFooterListener(ProductListFooterView view) {
        return view.footerListener;
    }

    /** The end of a list with wares says "no more wares" above the backup keywords, not the empty page's tip. */
    @Override
    public void showEntity(ProductListEmptyEntity entity) {
        super.showEntity(entity);
        if (entity != null && entity.size > 0) {
            tipText.setText(R.string.lib_search_productlist_no_more_result);
        }
    }

    /** A plain footer line: only the given text (no backup keywords, no bottom line); "" leaves it blank. */
    public void setFooterText(String text) {
        showEmpty(null, null);
        tipText.setText(text);
    }

    /** The end of a finished list: "no more wares", with the given tip and bottom line when set. */
    public void setFooterState(int footerType, String tip, String bottom) {
        showMessage(tip == null ? getResources().getString(R.string.lib_search_productlist_no_more_result) : tip, bottom);
    }
}
