/*
 * List-row form of the long-press overlay. It inflates its own layout, and a tap on the favorite
 * row hides the overlay. Unlike the grid form, it sets no background and no label sizes.
 */
package com.jd.lib.search.view.baseview.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jd.lib.search.R;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.common.ui.AlphaSimpleDraweeView;

public class ItemBlurView extends RelativeLayout implements View.OnClickListener{
    public static final int DEFAULT_FLAG = 0;

    public ItemBlurView(Context context, AttributeSet attrs) {
        this(context, attrs, DEFAULT_FLAG);
    }

    public ItemBlurView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(getContext(), R.layout.lib_search_longpress_itemblur_list_new, this);
        AlphaSimpleDraweeView imgBgFlur = (AlphaSimpleDraweeView) findViewById(R.id.img_bg_flur);
        LinearLayout llAddfavorite = (LinearLayout) findViewById(R.id.ll_addfavorite);
        // The favorite row is the only child wired to this listener.
        llAddfavorite.setOnClickListener(this);
        LinearLayout llAddcart = (LinearLayout) findViewById(R.id.ll_addcart);
        LinearLayout llBgFlur = (LinearLayout) findViewById(R.id.ll_bg_flur);
    }

    @Override
    public final void onClick(View v) {
        if(v.getId() == R.id.ll_addfavorite){
            // Gone removes the overlay from layout as well as from view.
            ViewUtil.setGone(this);
        }else if(v.getId() == R.id.ll_addcart){
            throw new NullPointerException();
        }
    }
}
