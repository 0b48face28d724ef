/*
 * Connects the letter slide bar to the brand list: when a letter is picked, it asks the fragment's
 * adapter for that letter group's first position and scrolls the layout manager there. Nothing
 * happens if the adapter or layout manager is missing, or if the letter has no group.
 */
package com.jd.lib.search.view.fragment;

import com.weltetia.common.ui.JDSlideBar;

/**
 * slideBar监听器
 * 功能：用户拖动滑块->下边列表滚动到对应字母的位置
 */
final class BrandSlideBarListener implements JDSlideBar.ISlideBarTouchChangeLisener {
    final ProductBrandFragment brandFragment;
    BrandSlideBarListener(ProductBrandFragment productBrandFragment) {
        this.brandFragment = productBrandFragment;
    }
    /**
     * JDSlideBar中选中字母更新的时候，滚动列表
     *
     * @param section 首字符
     */
    @Override
    public void onSlideBarSelected(String section) {
        //获取到用户选择的那一组数据中第一个item在所有数据中的位置
        if (ProductBrandFragment.getAdapter(brandFragment) != null && ProductBrandFragment.getLayoutManager(brandFragment) != null) {
            // Only the first character of section is used, so section must be non-empty. For
            // example, "B" and "Brand" both look up 'B'.
            int pos = ProductBrandFragment.getAdapter(brandFragment).getPositionForSection(section.charAt(0));
            //当没在其中时候，不滑动
            if (pos != -1) {
                // An offset of 0 puts the group's first item flush with the top of the list,
                // rather than merely bringing it into view.
                ProductBrandFragment.getLayoutManager(brandFragment).scrollToPositionWithOffset(pos, 0);
            }
        }
    }
}
