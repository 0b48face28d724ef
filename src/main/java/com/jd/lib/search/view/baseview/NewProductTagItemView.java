/*
 * A compound row that inflates a title and content text pair and fills both through setTexts.
 */
package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.util.TextViewUtils;
import com.weltetia.common.utils.ImageUtil;

/**
 * 新品标签item
 */
public class NewProductTagItemView extends LinearLayout {


    private TextView titleView;
    private TextView contentView;

    public NewProductTagItemView(Context context) {
        this(context, null);
    }

    public NewProductTagItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewProductTagItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        View layout = ImageUtil.inflate(R.layout.lib_search_new_product_tag_item_layout, this, true);

        titleView = layout.findViewById(R.id.txt_new_tag_title);
        contentView = layout.findViewById(R.id.txt_new_tag_content);
    }


    /**
     * Both views are looked up once in the constructor, so repeated calls only replace the two
     * texts, each passed through TextViewUtils.
     */
    public final void setTexts(String title, String text) {
        TextViewUtils.setText(titleView, title);
        TextViewUtils.setText(contentView, text);
    }
}
