/*
 * A shop filter button whose layout is inflated in the constructor; the tip image lookup and click
 * handling are wired in onFinishInflate, where a FilterShopClickListener is built around this
 * button, and setTipVisible toggles only the tip image.
 */
package com.jd.lib.search.view.baseview.TabFilter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jd.lib.search.R;
import com.weltetia.common.utils.ImageUtil;

public class FilterShopButton extends RelativeLayout {

    private View rootView;

    FilterListener listener;
    ImageView tipIcon;

    public FilterShopButton(Context context) {
        this(context, null);
    }

    public FilterShopButton(Context context, AttributeSet set) {
        super(context, set);
        rootView = ImageUtil.inflate(context, R.layout.lib_search_button_shop, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tipIcon = (ImageView) findViewById(R.id.sort_search_img_shop_tip);
        rootView.setOnClickListener(new FilterShopClickListener(this));
    }

    public final void setListener(FilterListener filterListener) {
        listener = filterListener;
    }

    /**
     * Uses INVISIBLE rather than GONE, so the hidden tip keeps its space and the surrounding
     * layout does not shift.
     */
    public final void setTipVisible(boolean visible) {
        tipIcon.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

}
