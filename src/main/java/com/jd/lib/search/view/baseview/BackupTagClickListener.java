/*
 * Forwards a tap on a backup-word tag in the footer's cloud layout to the footer listener, reading
 * the listener, word list and source through static accessors on ProductListFooterView.
 */
package com.jd.lib.search.view.baseview;

import com.jd.lib.search.core.view.custom.CloudTagLayout;
import com.jd.lib.search.util.ViewUtil;

/**
 * 备用词Tag点击监听器。
 */
final class BackupTagClickListener implements CloudTagLayout.ItemClickListener {

    private final ProductListFooterView footerView;

    BackupTagClickListener(ProductListFooterView footerView) {
        this.footerView = footerView;
    }

    @Override
    public void onItemClick(int position) {
        if (ViewUtil.isFastClick()) {
            return;
        }
        // Calls back only when a listener and a word list exist and the position is below the list
        // size; with three words, position 3 is dropped.
        if (ProductListFooterView.getFooterListener(footerView) != null && ProductListFooterView.getBackupWords(footerView) != null &&
                ProductListFooterView.getBackupWords(footerView).size() > position) {
            // 回调Listener，传入点击位置和对应的词
            ProductListFooterView.getFooterListener(footerView).onBackupItemClick(position, ProductListFooterView.getBackupWords(footerView).get(position),
                    ProductListFooterView.getBackupSource(footerView));
        }
    }
}
