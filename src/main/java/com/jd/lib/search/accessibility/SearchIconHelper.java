/*
 * Sets icon-font drawables for the filter and sort controls of the search list, tinting each with
 * the given colour. setFilterIcon draws a 12dp icon to the right of the text with 2dp padding.
 * setSortIcon picks the glyph from the sort order value, and both do nothing for a null view.
 */
package com.jd.lib.search.accessibility;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.jd.lib.search.R;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.jdsdk.utils.IconFontUtils;
import com.weltetia.jdsdk.utils.RemoteImageUtil;
import com.weltetia.sdk.utils.DPIUtil;
import com.weltetia.wireless.iconfont.IconDrawable;

public class SearchIconHelper {
    public static void setFilterIcon(TextView filterTextView, @ColorInt int color) {
        if (filterTextView == null) {
            return;
        }
        IconDrawable iconDrawable = IconFontUtils.getIconDrawable(filterTextView.getContext(), "icon_font_search", R.string.jdif_search_120_shaixuan);
        int iconPadding = DPIUtil.dip2px(2.0F);
        int iconWidth = DPIUtil.dip2px(12F);
        int iconHeight = DPIUtil.dip2px(12F);
        RemoteImageUtil.setTextViewImage(filterTextView, "", iconDrawable, iconWidth, iconHeight, iconPadding, color, RemoteImageUtil.TextViewType.RIGHT);
    }

    public static void setSortIcon(ImageView sortIcon, @ColorInt int color, int sort_order_value) {
        if (sortIcon == null) {
            return;
        }
        try {
            // The neutral sort glyph is the default, so any value other than 1 or 2, including 0,
            // shows it.
            int jdSortIconFont = R.string.jdif_search_120_paixu;

            // 1: ascending, 2: descending
            if (1 == sort_order_value) {
                jdSortIconFont = R.string.jdif_search_120_xiangshang;
            } else if (2 == sort_order_value) {
                jdSortIconFont = R.string.jdif_search_120_xiangxia;
            }

            // The chosen glyph is tinted with color before being set; exceptions from loading or
            // setting it are only printed, leaving the previous image.
            ViewUtil.setImageDrawableSafe(sortIcon, IconFontUtils.getIconDrawable(sortIcon.getContext(), "icon_font_search", jdSortIconFont).color(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
