/*
 * A horizontally scrolling strip that rebuilds its row of brand tiles from a product list's
 * tiledFilterTags each time bind is called. bind empties the inner row, adds one BrandItemView per
 * tag with blank spacer views between them, hides the whole strip when there are no tags, and
 * scrolls back to the start. The listener from setListener is told when tags are shown. Each touch
 * release or cancel is also reported to ActivityHelper for the hosting Activity.
 */
package com.jd.lib.search.view.baseview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.jd.lib.search.R;
import com.jd.lib.search.common.ActivityHelper;
import com.jd.lib.search.core.listener.BrandFlatListener;
import com.jd.lib.search.listener.BrandFlatItemListener;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.TiledFilterTagsEntity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

/**
 * 底层铺平的品牌gallery
 */

public class BrandFlatView extends HorizontalScrollView {
    /**
     * This is the row found as R.id.rv_gallery in the inflated layout. When it is null, bind and
     * addSpacer do nothing.
     */
    private LinearLayout container;
    private BrandFlatListener listener;
    /**
     * Reset on every bind and set only after at least one tile is added, so it alone decides the
     * strip's visibility.
     */
    private boolean hasTags = false;

    public BrandFlatView(Context context) {
        this(context, null);
    }

    public BrandFlatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = ImageUtil.inflate(context, R.layout.lib_search_brand_flat_view_layout, this, true);
        container = view.findViewById(R.id.rv_gallery);
    }

    /**
     * Spacing example: with three tags the row becomes 9dp, tile, 14dp, tile, 14dp, tile, 9dp, so
     * the ends get 9dp and inner gaps 14dp. The same callback goes to every tile, set before each
     * tile's bind.
     */
    public final void bind(ProductListEntity productListEntity, BrandFlatItemListener callback) {
        if(container != null) {
            hasTags = false;
            container.removeAllViews();
            if (productListEntity != null && container != null) {
                List<TiledFilterTagsEntity> filterTagsEntities = productListEntity.tiledFilterTags;
                if (filterTagsEntities != null && filterTagsEntities.size() != 0) {
                    // Fired on every bind that has a non-empty tag list, before the tiles are
                    // added, so binding the same data again fires it again.
                    if (listener != null) {
                        listener.onBrandTagsShown();
                    }

                    for (int i = 0; i < filterTagsEntities.size(); i++) {
                        if (i == 0) {
                            addSpacer(9);
                        } else {
                            addSpacer(14);
                        }

                        BrandItemView itemView = new BrandItemView(getContext());
                        itemView.setCallback(callback);
                        itemView.bind(filterTagsEntities.get(i), i);
                        container.addView(itemView);
                        if (i == filterTagsEntities.size() - 1) {
                            addSpacer(9);
                        }
                    }
                    hasTags = true;
                }
            }

            // GONE takes the strip out of the layout when the list is null or empty.
            setVisibility(hasTags ? VISIBLE : GONE);
            // Without this reset, a new list would open at the scroll offset left from the
            // previous one.
            scrollTo(0, 0);
        }
    }

    /**
     * A spacer is a blank view 1dp high whose width, given in dp, is converted to pixels by
     * DPIUtil.dip2px.
     */
    private void addSpacer(int width) {
        if(container != null) {
            View v = new View(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DPIUtil.dip2px(width), DPIUtil.dip2px(1.0F));
            v.setLayoutParams(params);
            container.addView(v);
        }
    }

    public final void setListener(BrandFlatListener listener) {
        this.listener = listener;
    }

    /**
     * Only release and cancel are looked at. Every event still goes to the super call, so
     * scrolling works as normal and its result is returned.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (getContext() instanceof Activity) {
                    ActivityHelper.onTouchEnd(((Activity) getContext()));
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
