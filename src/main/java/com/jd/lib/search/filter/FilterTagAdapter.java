/*
 * List adapter that shows each item as a string in the txt_tag view. It colors the text for the
 * current dark mode and gives the view a rounded background through CornerMeasure and
 * ShapeBackgroundApplier type 3.
 */
package com.jd.lib.search.filter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.adapter.BaseListAdapter;
import com.jd.lib.search.bridge.ListViewHolderHelper;
import com.jd.lib.search.jump.CornerMeasure;
import com.jd.lib.search.util.ViewUtil;

import java.util.List;

public class FilterTagAdapter extends BaseListAdapter {

    public FilterTagAdapter(Context context, List items, int layoutResId) {
        super(context, items, layoutResId);
    }


    public static final int DEFAULT_TYPE = 0;
    @Override
    public final void convert(ListViewHolderHelper helper, Object item) {
        String mData = (String) item;
        TextView valueText = (TextView) helper.getViewById(R.id.txt_tag);
        // Items must be Strings. An empty string leaves the view's previous text in place.
        if (valueText != null && !TextUtils.isEmpty(mData)) {
            valueText.setText(mData);
        }

        View view = helper.getViewById(R.id.txt_tag);
        if (ViewUtil.isDarkMode()) {
            ViewUtil.setTextColorRes((TextView) view, R.color.lib_search_color_ECECEC);
        } else {
            ViewUtil.setTextColorRes((TextView) view, R.color.lib_search_color_2e2d2d);
        }
        // ShapeBackgroundApplier type 3 paints a solid tag fill, chosen by dark mode, with
        // whatever radius CornerMeasure reports for this view.
        CornerMeasure.measureCorner(1, 12, view, new ShapeBackgroundApplier(view, 3));
    }

}
