package com.jd.lib.search.view.baseview;

import android.view.View;

import com.jd.lib.search.core.model.entity.productlist.TopTagEntity;
import com.jd.lib.search.util.ViewUtil;

import java.util.ArrayList;

/**
 * 置顶Tag关闭图标点击监听器: the tapped chip's tag is removed from the list and the title applies the
 * change as for a tap on a chip. With one tag left the keyword box opens instead.
 */
final class TagDeleteClickListener implements View.OnClickListener {

    private final ProductListTitleView titleView;

    private final View tagView;

    private final ArrayList tagList;

    TagDeleteClickListener(ProductListTitleView titleView, View tagView, ArrayList tagList) {
        this.titleView = titleView;
        this.tagView = tagView;
        this.tagList = tagList;
    }

    @Override
    public void onClick(View v) {
        if (ViewUtil.isFastClick() || !(tagView.getTag() instanceof Integer)) {
            return;
        }
        int index = (Integer) tagView.getTag();
        if (index < 0 || index >= tagList.size()) {
            return;
        }
        if (tagList.size() <= 1) {
            ProductListTitleView.notifyKeywordClick(titleView);
            return;
        }
        TopTagEntity tagEntity = (TopTagEntity) tagList.get(index);
        String key = tagEntity != null && tagEntity.tag != null ? tagEntity.tag.showTxt : "";
        String productType = tagEntity != null ? tagEntity.tagType : "";
        tagList.remove(index);
        if (tagEntity != null) {
            ProductListTitleView.applyTagChange(titleView, key, index + 1, productType, tagEntity);
        }
    }
}
