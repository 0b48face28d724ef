/*
 * Handles a tap on one top tag: it reads the tag's index from the tag view, then either asks the
 * search listener for a backup search or removes the tag from the shared list and lets the title
 * view apply the change, and finally resets the title keyword from its keyword text.
 */
package com.jd.lib.search.view.baseview;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.search.core.model.entity.productlist.TopTagEntity;
import com.jd.lib.search.util.ViewUtil;

import java.util.ArrayList;

/**
 * 置顶Tag点击监听器。
 */
final class TopTagClickListener implements View.OnClickListener {

    private final ProductListTitleView titleView;

    private final View tagView;

    private final ArrayList tagList;

    TopTagClickListener(ProductListTitleView titleView, View tagView, ArrayList tagList) {
        this.titleView = titleView;
        this.tagView = tagView;
        this.tagList = tagList;
    }

    @Override
    public void onClick(View v) {
        if (ViewUtil.isFastClick()) {
            return;
        }
        // The tag view's tag must hold an Integer index; an index outside the list leaves key and
        // product type empty and the entity null.
        int index = (Integer) tagView.getTag();
        String key = "";
        TopTagEntity tagEntity = null;
        String productType = "";
        if (index >= 0 && index < tagList.size()) {
            key = ((TopTagEntity) tagList.get(index)).tag.showTxt;
            tagEntity = (TopTagEntity) tagList.get(index);
            if (tagEntity != null) {
                productType = tagEntity.tagType;
                // 首个tag的tagType为"0"时，下一个tag的tagType也设为"0"
                if (index == 0 && index + 1 < tagList.size()) {
                    if (TextUtils.equals(tagEntity.tagType, "0")) {
                        ((TopTagEntity) tagList.get(index + 1)).tagType = "0";
                    }
                }
            }
        }
        if (tagList.size() > 1 && index >= 0 && index < tagList.size()) {
            // Positions passed on are 1-based: with three tags and an empty result, tapping index
            // 2 calls onBackupClick(3, key, type); tapping index 1 removes that tag and applies
            // position 2.
            if (index == tagList.size() - 1 && ProductListTitleView.searchListenerOf(titleView) != null && ProductListTitleView.searchListenerOf(titleView).isEmptyResult()) {
                ProductListTitleView.searchListenerOf(titleView).onBackupClick(index + 1, key, productType);
            } else {
                // 从列表中移除被点击的tag
                tagList.remove(index);
                ProductListTitleView.applyTagChange(titleView, key, index + 1, productType, tagEntity);
            }
        } else {
            // Reached with a single tag or an out-of-range index; the call then always uses
            // position 1 and product type "1".
            if (ProductListTitleView.searchListenerOf(titleView) != null) {
                ProductListTitleView.searchListenerOf(titleView).onBackupClick(1, key, "1");
            }
        }
        ProductListTitleView.setKeyword(titleView, ProductListTitleView.keywordTextOf(titleView));
    }
}
