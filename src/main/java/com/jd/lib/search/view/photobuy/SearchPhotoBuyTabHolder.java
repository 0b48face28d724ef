/*
 * Binds one category tab: its name, selected highlighting with a red underline, an accessibility
 * tab description, and a click that forwards the entity and its position to the listener. It also
 * sends an exposure report, at most once per entity.
 */
package com.jd.lib.search.view.photobuy;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.accessibility.AccessibilityHelper;
import com.jd.lib.search.core.model.entity.photobuy.SearchPhotoBuyCategoryEntity;
import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.util.GradientDrawableUtil;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;

public class SearchPhotoBuyTabHolder extends BaseViewHolder {
    public static final int DEFAULT_INDEX = 0; //默认的tab索引
    private TextView mTvName;
    private View mViewLine;

    public SearchPhotoBuyTabHolder(View itemView) {
        super(itemView);
        mTvName = itemView.findViewById(R.id.tv_name);
        mViewLine = itemView.findViewById(R.id.line_bottom);
    }

    public void show(final SearchPhotoBuyCategoryEntity entity, final int pos, final SearchPhotoBuyCategoryClickListener listener) {
        if (SearchDataUtils.hasNullArg(entity, listener)) {
            return;
        }
        ViewUtil.setTextSafe(mTvName, entity.name);
        ViewUtil.setTextSizeWithAdapter(mTvName, 14);
        // Both branches set the text color, the underline visibility and the selected state, so a
        // recycled view drops the previous tab's look.
        if (entity.isSelected) {
            ViewUtil.setTextColorBr(mTvName);
            GradientDrawable gradientDrawable = GradientDrawableUtil.solidDrawable(ColorUtils.getRedColor(), 1);
            ViewUtil.setBackgroundDrawable(mViewLine, gradientDrawable);
            ViewUtil.setVisible(mViewLine);
            mTvName.setSelected(true);
        } else {
            ViewUtil.setTextColorC1(mTvName);
            ViewUtil.setGone(mViewLine);
            mTvName.setSelected(false);
        }

        AccessibilityHelper.setTabDescription(entity.name, super.itemView);

        super.itemView.setOnClickListener(v -> handleTabClick(listener, entity, pos, v));
        // isExpo is stored on the entity, so binding the same entity again, for example after
        // scrolling back, does not report it twice. Only an entity not yet marked is reported.
        if(!entity.isExpo){
            //进行曝光上报
            listener.categoryTabExpo(entity, pos, super.itemView);
            entity.isExpo = true;
        }
    }

    /**
     * Only the entity and its position reach the listener. The clicked view is not passed on.
     */
    private static void handleTabClick(SearchPhotoBuyCategoryClickListener listener, SearchPhotoBuyCategoryEntity entity, int pos, View v) {
        listener.categoryTabClick(entity, pos);
    }
}
