/*
 * Hosts a horizontal brand list that is wired up in onFinishInflate, so it must be inflated from
 * XML holding the list id before bindEntity or refresh is used. bindEntity sets padding, adds the
 * spacing decoration once, installs a new adapter for the entity's tags and scrolls back to the
 * start. refresh only reapplies the theme background and redraws the existing items.
 * onInterceptTouchEvent takes horizontal drags that reach the list's edge away from the list.
 */
package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.productlist.BrandFlatEntity;
import com.jd.lib.search.filter.BrandFlatAdapter;
import com.jd.lib.search.layout.CenteredSpacingDecoration;
import com.jd.lib.search.sort.BrandFlatHolder;
import com.jd.lib.search.util.SearchFlowMapUtil;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.weltetia.jdma.minterface.FlowMapInterfaceBean;
import com.weltetia.jdma.widget.MtaPopUtil;
import com.weltetia.sdk.utils.DPIUtil;

public class NewBrandFlatView extends FrameLayout {

    private RecyclerView brandList;
    private LinearLayoutManager layoutManager;
    private CenteredSpacingDecoration decoration;
    public static final int DEFAULT_FLAG = 0;
    public NewBrandFlatView(Context context, AttributeSet attrs) {
        this(context, attrs, DEFAULT_FLAG);
    }

    public NewBrandFlatView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The constructor does no setup; finding the child and configuring it wait until inflation
        // finishes.
        super(context, attrs, defStyleAttr);
    }

    private void applyBackground() {
        if (ViewUtil.isDarkMode()) {
            ViewUtil.setBackgroundColorRes(this,R.color.lib_search_color_1D1B1B);
        } else {
            ViewUtil.setBackgroundColorRes(this,R.color.lib_search_color_ffffff);

        }
    }

    public final void refresh(){
        applyBackground();
        if (brandList != null && brandList.getAdapter()!=null) {
            brandList.getAdapter().notifyDataSetChanged();
        }
    }

    public final void bindEntity(BrandFlatEntity entity, BrandFlatHolder holder,boolean hasNoResult) {
        applyBackground();
        // Bottom padding is 8 dp when there are no results and 14 dp otherwise; the top is always
        // 8 dp.
        int bottomPadding = hasNoResult ? DPIUtil.dip2px(8) : DPIUtil.dip2px(14);
        this.brandList.setPadding(0,DPIUtil.dip2px(8),0,bottomPadding);
        // The decoration field stops repeated binds from adding a second decoration, which would
        // stack the spacing.
        if (decoration == null){
            decoration = new CenteredSpacingDecoration();
            brandList.addItemDecoration(decoration);
        }
        // A new adapter is built on every bind instead of updating the previous one.
        BrandFlatAdapter brandFlatAdapter = new BrandFlatAdapter(entity.tiledFilterTags,holder);
        if (brandList!=null){
            brandList.setAdapter(brandFlatAdapter);
        }

        if (layoutManager != null){
            // Resetting to the first item keeps a rebound list from keeping the previous scroll
            // offset.
            layoutManager.scrollToPosition(0);
        }
        if (SearchFlowMapUtil.isFlowMapEnabled()) {
            FlowMapInterfaceBean flowMapInterfaceBean = new FlowMapInterfaceBean();
            MtaPopUtil mtaPopUtil = null;
            if (getContext() instanceof ProductListActivity) {
                mtaPopUtil = ((ProductListActivity) getContext()).getMtaPopUtil();
            }
            flowMapInterfaceBean.setEventId("Search_ProductList_CategoryExpo");
            SearchFlowMapUtil.bindFlowBeanToView(mtaPopUtil, brandList, flowMapInterfaceBean);
        }
    }

    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
        brandList = findViewById(R.id.rv_new_brand_flat_list);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        // With nested scrolling off, the list does not pass its scroll deltas to a nested
        // scrolling parent.
        brandList.setNestedScrollingEnabled(false);
        brandList.setLayoutManager(layoutManager);
        applyBackground();
    }

    /**
     * Last pointer position, compared against on each MOVE to get the step since the previous
     * stored event.
     */
    private int lastTouchX;
    private int lastTouchY;

    // 横向滑动到边界时拦截事件
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        final int x = (int) ev.getX();
        final int y = (int) ev.getY();
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            int deltaX = x - lastTouchX;
            int deltaY = y - lastTouchY;

            // Only clearly horizontal moves of more than 10 px count. For example, dx -15 with dy
            // 4 qualifies, while dx 8 does not.
            if (Math.abs(deltaX) > Math.abs(deltaY)  && Math.abs(deltaX) > 10) {

                // Direction 1 asks whether content remains to the right; -1 asks the same for the
                // left.
                boolean canScrollRight = ((View) brandList).canScrollHorizontally(1);
                boolean canScrollLeft = ((View) brandList).canScrollHorizontally(-1);

                boolean swipeLeft = deltaX < 0;
                boolean swipeRight = deltaX > 0;

                // A left swipe when the list is already at its right end is intercepted, and so is
                // a right swipe at the left end, so the list stops receiving that gesture.
                if (!canScrollRight && swipeLeft){
                    return true;
                }
                if (!canScrollLeft && swipeRight){
                    return true;
                }
            }
        }
        // Coordinates are stored only when the event is not intercepted; an intercepting MOVE
        // returns before reaching this line.
        lastTouchX = x;
        lastTouchY = y;
        return super.onInterceptTouchEvent(ev);
    }
}
