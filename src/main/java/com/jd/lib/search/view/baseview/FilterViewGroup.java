/*
 * Builds a filter tab item: the constructor has ImageUtil inflate the search_filter_tab_item
 * layout with this LinearLayout as the target, then keeps the container, the text and two
 * promotion image views in fields.
 */
package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.weltetia.common.utils.ImageUtil;

public class FilterViewGroup extends LinearLayout {

    private RelativeLayout filterContainer;
    private TextView filterText;
    private ImageView promotionBabyView;
    private ImageView promotionView;

    public FilterViewGroup(Context context,
                           AttributeSet attrs) {
        super(context, attrs);
        // This has to run before the findViewById calls below, because they look up those children
        // by id inside this view.
        ImageUtil.inflate(context, R.layout.search_filter_tab_item, this);
        filterContainer = findViewById(R.id.filter_container);
        promotionBabyView = findViewById(R.id.filter_promotion_baby);
        promotionView = findViewById(R.id.filter_promotion);
        filterText = findViewById(R.id.filter_text);
    }
}
