/*
 * Builds the grid-cell overlay for a long-pressed item. It inflates a layout with favorite and
 * cart rows, scales their labels and gives the row container a rounded, semi-transparent black
 * background. Tapping the favorite row hides the whole overlay.
 */
package com.jd.lib.search.view.baseview.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.search.R;
import com.jd.lib.search.util.GradientDrawableUtil;
import com.jd.lib.search.util.ViewUtil;

public class ItemBlurGridView extends RelativeLayout implements View.OnClickListener{
    public static final int DEFAULT_FLAG = 0;
    /**
     * Row container that receives the rounded dark background built in the constructor.
     */
    private LinearLayout blurBgLayout;

    public ItemBlurGridView(Context context, AttributeSet attrs) {
        // Passes style attribute 0, so no default style attribute is looked up.
        this(context, attrs, DEFAULT_FLAG);
    }

    public ItemBlurGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(getContext(), R.layout.lib_search_longpress_itemblur_grid_new, this);
        SimpleDraweeView imgBgFlur = (SimpleDraweeView) findViewById(R.id.img_bg_flur);
        LinearLayout llAddfavorite = (LinearLayout) findViewById(R.id.ll_addfavorite);
        LinearLayout llAddcart = (LinearLayout) findViewById(R.id.ll_addcart);
        // Only the favorite row is wired to this class as its click listener.
        llAddfavorite.setOnClickListener(this);
        blurBgLayout = findViewById(R.id.ll_bg_flur);

        // Both labels get size 11 through the adapting helper instead of a direct setTextSize
        // call.
        ViewUtil.setTextSizeWithAdapter((TextView) findViewById(R.id.txt_addfavorite), 11);
        ViewUtil.setTextSizeWithAdapter((TextView) findViewById(R.id.txt_addcart), 11);

        // Semi-transparent black fill with a corner value of 12, drawn behind the rows.
        ViewUtil.setBackgroundDrawable(blurBgLayout, GradientDrawableUtil.solidDrawableFromColor("#73000000", 12));
    }

    @Override
    public final void onClick(View v) {
        if(v.getId() == R.id.ll_addfavorite){
            // Gone rather than invisible, so the overlay stops taking space in the parent's
            // layout.
            ViewUtil.setGone(this);
        }else if(v.getId() == R.id.ll_addcart){
            throw new NullPointerException();
        }
    }
}
