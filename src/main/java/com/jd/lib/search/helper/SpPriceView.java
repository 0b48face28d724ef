/*
 * RelativeLayout that builds its content by inflating a fixed layout into itself and looking up a
 * PriceVibeView and two image views by id.
 */
package com.jd.lib.search.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.search.R;

public class SpPriceView extends RelativeLayout {

    public SpPriceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpPriceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // With this as root, the inflated views are attached directly as children, so the
        // findViewById calls below can find them.
        inflate(getContext(), R.layout.lib_search_sp_price_view, this);

        PriceVibeView spPriceView = findViewById(R.id.sp_price_view);
        SimpleDraweeView imgTriangle = findViewById(R.id.img_triangle);
        SimpleDraweeView imgFire = findViewById(R.id.img_fire);

    }

}
