/*
 * A LinearLayout that hosts the price widgets built by PriceHelperV2 and takes its bounds from the
 * Yoga layout rather than from its parent. updateSize stores the frame and padding that the
 * getYoga methods report and onLayout enforces. updateProperties keeps the TN context and parsed
 * property, and dealPriceData then turns the attributes into an OriginPriceBean that renders into
 * this view. refreshProductPrice later reuses that bean to animate a new main price, posting the
 * final size back to the script as an event. While that animation runs, a flag makes property
 * updates get dropped.
 */
package com.jd.lib.search.view.tncustomview.searchscrollpriceview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jd.framework.json.JDJSONObject;
import com.jd.silk.view.interfaces.YogaChildLayoutInfo;
import com.jd.silk.view.interfaces.YogaLayoutInfo;
import com.jd.taronative.R;
import com.jd.taronative.base.TNContext;
import com.weltetia.common.search.scrollPriceTextView.PriceViewAnimationListener;
import com.weltetia.common.search.scrollPriceTextView.SearchScrollPriceView;
import com.weltetia.common.search.view.OriginPriceBean;
import com.weltetia.common.search.view.PriceHelperV2;
import com.weltetia.common.search.view.PriceInfoBean;

import java.util.List;

import org.json.JSONObject;

public class SearchTNScrollPriceView extends LinearLayout implements YogaLayoutInfo, YogaChildLayoutInfo, LifecycleEventObserver {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Bounds and padding last passed to updateSize. Right and bottom are derived from them, for
     * example left 10 with width 80 gives a Yoga right of 90.
     */
    protected int left;
    protected int top;
    protected int width;
    protected int height;
    protected int paddingLeft;
    protected int paddingTop;
    protected int paddingRight;
    protected int paddingBottom;
    private SearchScrollPriceViewProperty mSearchScrollPriceViewProperty;
    public JDJSONObject mPriceInfoMta;

    private OriginPriceBean mOriginPriceBean;
    private TNContext mTNContext;

    public SearchTNScrollPriceView(Context context) {
        this(context, null);
    }

    public SearchTNScrollPriceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchTNScrollPriceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Bottom gravity lines the price pieces up along their lower edge when they differ in
        // height.
        this.setGravity(Gravity.BOTTOM);
    }

    @Override
    public int getYogaLeft() {
        return left;
    }

    @Override
    public int getYogaTop() {
        return top;
    }

    @Override
    public int getYogaRight() {
        return left + width;
    }

    @Override
    public int getYogaBottom() {
        return top + height;
    }

    @Override
    public int getYogaPaddingLeft() {
        return paddingLeft;
    }

    @Override
    public int getYogaPaddingTop() {
        return paddingTop;
    }

    @Override
    public int getYogaPaddingRight() {
        return paddingRight;
    }

    @Override
    public int getYogaPaddingBottom() {
        return paddingBottom;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // After the parent places this view, a change of bounds is overridden by the frame from
        // updateSize, so the Yoga result wins over the parent's placement.
        if (changed) {
            this.layout(getYogaLeft(), getYogaTop(), getYogaRight(), getYogaBottom());
        }
    }

    public void updateProperties(TNContext tnContext, SearchScrollPriceViewProperty property) {
        if (tnContext == null || property == null) {
            return;
        }
        // The context and property are kept for later event posting and refreshes before rendering
        // starts.
        mTNContext = tnContext;
        mSearchScrollPriceViewProperty = property;
        dealPriceData();

    }

    /**
     * True from the first animation frame of a price scroll until 200 ms after it ends.
     * dealPriceData returns early meanwhile, so the container is not rebuilt under the running
     * animation.
     */
    private boolean mIsAnimation = false;

    private void dealPriceData() {
        if (mIsAnimation){
            return;
        }
        // A null bean means there are no attrs or no price_data list; the previous bean and its
        // rendering then stay in place.
        OriginPriceBean bean = crateOriginPriceBean(SearchTNScrollPriceView.this);
        if (bean == null){
            return;
        }
        mOriginPriceBean = bean;
        // Renders into this view and fills priceInfoMta, which is copied to the public field for
        // callers.
        PriceHelperV2.handlePrice(getContext(), mOriginPriceBean);
        mPriceInfoMta = mOriginPriceBean.priceInfoMta;
    }

    /**
     * Copies the four price fields from attrs and makes this view the container. It returns null
     * unless a property, its attrs and a renewVersionPrice list all exist.
     */
    private OriginPriceBean crateOriginPriceBean(LinearLayout priceContainer) {

        OriginPriceBean mOriginPriceBean = null;

        if (mSearchScrollPriceViewProperty == null || priceContainer == null){
            return mOriginPriceBean;
        }

        SearchScrollPriceViewAttrs scrollPriceViewAttrs = (SearchScrollPriceViewAttrs) mSearchScrollPriceViewProperty.getAttributes();

        if (scrollPriceViewAttrs == null || scrollPriceViewAttrs.renewVersionPrice == null) {
            return mOriginPriceBean;
        }

        mOriginPriceBean = new OriginPriceBean();
        mOriginPriceBean.jdPrice = scrollPriceViewAttrs.jdPrice;
        mOriginPriceBean.priceRemoveZeroAndAddSignStatus = scrollPriceViewAttrs.priceRemoveZeroAndAddSignStatus;
        mOriginPriceBean.renewVersionPrice = scrollPriceViewAttrs.renewVersionPrice;
        mOriginPriceBean.priceMaxWidth = scrollPriceViewAttrs.priceMaxWidth;
        mOriginPriceBean.priceContainer = priceContainer;
        return mOriginPriceBean;
    }

    /**
     * The last argument is stored as the bottom padding and is also applied through setPadding.
     */
    public void updateSize(int left, int top, int width, int height, int paddingLeft, int paddingTop, int paddingRight, int paddingEnd) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingEnd;
        this.setPadding(paddingLeft, paddingTop, paddingRight, paddingEnd);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {

    }

    /**
     * 刷新价格数据，并重新加载滚动主价格视图
     */
    public void refreshProductPrice(List<PriceInfoBean> list) {
        // Works only after dealPriceData has built a bean; before that, the call does nothing.
        if (mOriginPriceBean == null || list == null) {
            return;
        }
        mOriginPriceBean.renewVersionPrice = list;
        // The list replaces the bean's prices first. Only the first entry of type price is used to
        // reload, and only when the bean's shown main-price view is a SearchScrollPriceView; with
        // [tag, price], for example, the tag entry is skipped. If the shown view is another type,
        // no entry reloads.
        for (PriceInfoBean bean : list) {
            if (bean == null) {
                continue;
            }
            if (TextUtils.equals(bean.type, "price")) {
                if (mOriginPriceBean.showSpPriceView instanceof SearchScrollPriceView) {
                    SearchScrollPriceView spPriceView = (SearchScrollPriceView) mOriginPriceBean.showSpPriceView;
                    PriceHelperV2.reloadCommonPriceNew(getContext(), bean, mOriginPriceBean, spPriceView);
                    // The width and height the price view reaches after its animation go to the
                    // finish-scroll script. Any failure while building or posting them is
                    // swallowed.
                    try {
                        JSONObject json = new JSONObject();
                        json.put("width", spPriceView.getFinishWidth());
                        json.put("height", spPriceView.getFinishHeight());
                        notifyMainPriceWidthChange(json);
                    } catch (Exception e) {

                    }
                    // Each animation frame marks the view busy, and the end clears the flag 200 ms
                    // later through the view's handler. A property update arriving just after the
                    // scroll is therefore still dropped.
                    spPriceView.setAnimationListener(new PriceViewAnimationListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            setAnimationState(SearchTNScrollPriceView.this, true);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            postDelayed(() -> setAnimationState(SearchTNScrollPriceView.this, false), 200);
                        }
                    });

                    break;
                }
            }
        }
    }

    /**
     * Static helper that takes the view explicitly; the anonymous listener and the delayed lambda
     * call it.
     */
    static void setAnimationState(SearchTNScrollPriceView view, boolean state) {
        view.mIsAnimation = state;
    }

    private void reloadViewTree() {
        if (mTNContext == null) {
            return;
        }
        if (mTNContext.getTNBridge() == null) {
            return;
        }
        this.mTNContext.getTNBridge().requestLayout();

    }

    private void notifyMainPriceWidthChange(JSONObject json) {

        if (mTNContext == null) {
            return;
        }

        if (mSearchScrollPriceViewProperty == null || mSearchScrollPriceViewProperty.getEvents() == null) {
            return;
        }

        // -1 marks an event with no script bound, and nothing is posted then.
        if (((SearchScrollPriceViewEvents) mSearchScrollPriceViewProperty.getEvents()).onMainPriceWidthChange == -1L) {
            return;
        }

        // The view id comes from the tn_view_id tag and is unboxed to long, so the tag must hold a
        // Long.
        long tnViewId = (long) getTag(R.id.tn_view_id);
        mTNContext.postEventWithParam(tnViewId, ((SearchScrollPriceViewEvents) mSearchScrollPriceViewProperty.getEvents()).onMainPriceWidthChange, json);
    }

    private void notifyTnPriceViewSizeChange(JSONObject json) {

        if (json == null) {
            return;
        }

        if (mTNContext == null) {
            return;
        }

        if (mSearchScrollPriceViewProperty == null || mSearchScrollPriceViewProperty.getEvents() == null) {
            return;
        }

        if (((SearchScrollPriceViewEvents) mSearchScrollPriceViewProperty.getEvents()).onPriceViewSizeChange == -1L) {
            return;
        }

        long tnViewId = (long) getTag(R.id.tn_view_id);
        mTNContext.postEventWithParam(tnViewId, ((SearchScrollPriceViewEvents) mSearchScrollPriceViewProperty.getEvents()).onPriceViewSizeChange, json);
    }
}
