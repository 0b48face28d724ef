/*
 * Binds one sort row: its label, its selected styling, the price direction icon and its tap
 * handler, all driven by the entity and the sort key the adapter passes in.
 */
package com.jd.lib.search.view.photobuy;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.photobuy.SearchPhotoBuySortEntity;
import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;
import com.weltetia.jdsdk.utils.IconFontUtils;
import com.weltetia.wireless.iconfont.IconDrawable;

public class SearchPhotoBuySortListHolder extends BaseViewHolder {

    public static final int DEFAULT_SORT_KEY = 0;
    public TextView tvSortName;

    public SearchPhotoBuySortListHolder(View itemView) {
        super(itemView);
        tvSortName = itemView.findViewById(R.id.tv_sort_name);
    }

    public void show(final SearchPhotoBuySortEntity entity, final int sortKey, final SearchPhotoBuySortClickListener listener) {
        if (SearchDataUtils.hasNullArg(entity, listener)) {
            return;
        }
        ViewUtil.setTextSafe(tvSortName, entity.name);
        ViewUtil.setTextSizeWithAdapter(tvSortName, 14);

        // Both branches set the text color, the style and the selected state, because a recycled
        // view keeps whatever the previous row set.
        if (entity.isSelected()) {
            ViewUtil.setTextColorC1(tvSortName);
            ViewUtil.setTextStyle(tvSortName, 1);
            tvSortName.setSelected(true);
        } else {
            ViewUtil.setTextColorC2(tvSortName);
            ViewUtil.setTextStyle(tvSortName, Typeface.NORMAL);
            tvSortName.setSelected(false);
        }


        if (entity.isPriceSelect()) {
            //价格字段下显示图标
            int icon = R.string.jdif_search_120_paixu;
            // Keys 3 and 2 each pick their own icon. Any other key keeps the default icon, so an
            // unchecked price row still shows one.
            if (sortKey == 3) {
                icon = R.string.jdif_search_120_xiangshang;
            } else if (sortKey == 2) {
                icon = R.string.jdif_search_120_xiangxia;
            }
            IconDrawable iconDrawable = IconFontUtils.getIconDrawable(
                    super.itemView.getContext(), "icon_font_search", icon)
                    .color(entity.isSelected() ? ColorUtils.getTextColorSecondary() : ColorUtils.getGrayColor())
                    .sizeDp(12);
            ViewUtil.setIconDrawable(tvSortName, iconDrawable);
        } else {
            //取消显示图标
            if (null != tvSortName) {
                // The icon must be cleared here because a recycled view may still carry the icon
                // from a price row.
                tvSortName.setCompoundDrawables(null, null, null, null);
            }
        }

        // The listener is set again on every bind so that the captured entity and key match the
        // row's current data.
        super.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.sortClick(entity, sortKey);
                }
            }
        });
    }

}
