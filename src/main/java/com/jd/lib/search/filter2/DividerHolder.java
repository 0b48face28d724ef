/*
 * Builds the bottom divider row of the filter list by inflating the given layout and finding its
 * bottom circle and divider line once in the constructor. Its only visible work is theme coloring:
 * bindEntity and getBannerJson both repaint the root, circle and line for dark or light mode.
 * setSelected stores a flag that getAddCartStyle returns, while getBuyButtonStyle and bindFragment
 * do nothing.
 */
package com.jd.lib.search.filter2;

import android.content.Context;
import android.view.View;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.SearchFilterEntity;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.fragment.SearchFilterFragment;

/**
 * 底部分隔布局
 */
public class DividerHolder extends FilterItemHolder {
    public static final int TYPE = 0;

    private View bottomCircle;
    private View dividerLine;
    /**
     * Starts false and changes only through setSelected.
     */
    private boolean selected2 = false;

    public DividerHolder(Context context, int layoutId) {
        // Inflated with no parent, so the view gets no layout params from a container at this
        // point.
        super(View.inflate(context, layoutId, null));
        bottomCircle = rootView.findViewById(R.id.view_bottom_circle);
        dividerLine = rootView.findViewById(R.id.view_divider_line);
    }

    @Override
    public final void bindEntity(SearchFilterEntity entity, SearchFilterFragment fragment, int position) {
        getBannerJson();
    }

    @Override
    public final void setSelected(boolean selected) {
        selected2 = selected;
    }

    @Override
    public final boolean getAddCartStyle() {
        return selected2;
    }

    @Override
    public final void getBuyButtonStyle() {
    }

    @Override
    public final void getBannerJson() {
        // In each mode the root and the divider line get the same color resource, and only the
        // circle switches between its dark and light drawable.
        if (ViewUtil.isDarkMode()){
            ViewUtil.setBackgroundColorRes(rootView, R.color.lib_search_color_141212);
            ViewUtil.setBackgroundDrawableRes(bottomCircle,R.drawable.lib_search_circle_bottom_bg_dark);
            ViewUtil.setBackgroundColorRes(dividerLine, R.color.lib_search_color_141212);
        }else {
            ViewUtil.setBackgroundColorRes(rootView, R.color.lib_search_color_F2F2F2);
            ViewUtil.setBackgroundDrawableRes(bottomCircle,R.drawable.lib_search_circle_bottom_bg);
            ViewUtil.setBackgroundColorRes(dividerLine, R.color.lib_search_color_F2F2F2);
        }
    }

    @Override
    public final void bindFragment(SearchFilterFragment fragment) {

    }
}
