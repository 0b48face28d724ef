/*
 * Binds each EmptyPageFilterOutTagEntity in the list into a tag row whose text is its showName,
 * with a small close icon. The row's width is capped at the measured width of a fixed 12-size
 * sample string plus 34dp, so long names cannot widen it past that. It then sets the text colour
 * and size and an accessibility description equal to the name, and gets its rounded background
 * once CornerMeasure reports a radius.
 */
package com.jd.lib.search.filter;

import android.content.Context;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.accessibility.AccessibilityHelper;
import com.jd.lib.search.adapter.BaseListAdapter;
import com.jd.lib.search.bridge.ListViewHolderHelper;
import com.jd.lib.search.core.model.entity.EmptyPageFilterOutTagEntity;
import com.jd.lib.search.jump.CornerMeasure;
import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.jdsdk.utils.IconFontUtils;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.List;

public class EmptyPageTagAdapter extends BaseListAdapter {
    public static final int viewType = 0;

    public EmptyPageTagAdapter(Context context, List<EmptyPageFilterOutTagEntity> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ListViewHolderHelper helper, Object item) {
        // Every list item is cast to EmptyPageFilterOutTagEntity, and the bind returns early when
        // SearchDataUtils.hasNullArg reports on the helper or the entity.
        EmptyPageFilterOutTagEntity data = (EmptyPageFilterOutTagEntity) item;
        if (SearchDataUtils.hasNullArg(helper, data)) {
            return;
        }

        TextView textView = (TextView) helper.getViewById(R.id.txt_tag);
        ViewUtil.setTextSafe(textView, data.showName);
        // The icon is the close glyph from the search icon font, 6dp in size and tinted #BFBFBF.
        ViewUtil.setIconDrawable(textView, IconFontUtils.getIconDrawable(mContext, "icon_font_search", R.string.jdif_search_guanbi).sizeDp(6).color(ColorUtils.parseColorOrDefault("#BFBFBF")));
        // tag设置maxwidth
        float mouthWidth = SearchViewUtils.measureTextWidthWithScale(mContext, "啊啊啊啊啊啊啊啊", 12, false) + DPIUtil.dip2px(34.0F);
        ViewUtil.setMaxWidthSafe(textView, (int)mouthWidth);

        ViewUtil.setTextColorC1((TextView) helper.getViewById(R.id.txt_tag));
        ViewUtil.setTextSizeWithAdapter(textView, 12.0F);

        AccessibilityHelper.setDescription(textView, data.showName);

        // 改变圆角属性
        CornerMeasure.measureCorner(1, 12, textView, new ShapeBackgroundApplier(textView, 5));

    }
}
