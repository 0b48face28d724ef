/*
 * Hosts a horizontal RecyclerView of sort tabs and spreads spare screen width over the tabs' side
 * margins. setData copies the entries, builds a SortTabAdapter, runs layoutTabs to work out one
 * shared margin, and then attaches a centring horizontal layout manager. relayout reruns the
 * margin pass, and refreshStyle reapplies the background; both then rebind every tab. Selection is
 * passed on to the adapter. Touch interception hands horizontal drags to this view once the list
 * cannot scroll any further that way.
 */
package com.jd.lib.search.view.baseview.hourChannel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.productlist.SortConfigEntity;
import com.jd.lib.search.core.view.recycler.CenterLinearLayoutManager;
import com.jd.lib.search.util.DisplayUtil;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.Activity.OneboxListActivity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.sdk.talritia.util.JDTalriTiaUtils;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 小时极速达 排序组件
 */
public class HourChannelSortView extends RelativeLayout {
    private Context context;
    private View rootView;
    private RecyclerView recyclerView;
    private SortTabAdapter adapter;
    private ArrayList<SortConfigEntity.SingleSortEntity> sortList;
    public static final int NO_SELECTION = 0;
    /**
     * 是否使用顶部圆角背景
     */
    private boolean topRadius = false;
    /**
     * 记录拖动点的X坐标
     */
    private int lastX = 0;
    /**
     * 记录拖动点的Y坐标
     */
    private int lastY = 0;

    public HourChannelSortView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads topRadiusVa from the XML attributes (false when absent), inflates the tab layout into
     * this view and applies the background, so the RecyclerView exists before setData is called.
     */
    public HourChannelSortView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HourChannelSortView);
        if (typedArray != null) {
            topRadius = typedArray.getBoolean(R.styleable.HourChannelSortView_topRadiusVa, false);
        }
        typedArray.recycle();
        rootView = ImageUtil.inflate(context, R.layout.lib_search_sort_tab_commen_view, this, true);
        recyclerView = rootView.findViewById(R.id.ware_sort_tab_list);
        updateBackground();
    }

    /**
     * Measures each tab as its content plus two edge margins and walks the tabs until their
     * running total reaches the usable width. If that happens at the third tab or later, it raises
     * the margin so that the middle of one tab's slot lands on the right edge. If every tab fits,
     * it raises the margin so the row fills the width and asks the adapter to drop the last right
     * margin. Otherwise the default stays. The result is floored and handed to the adapter as an
     * int pixel value.
     */
    private void layoutTabs(ArrayList<SortConfigEntity.SingleSortEntity> sortList, SortTabAdapter adapter) {
        if (adapter == null) {
            return;
        }
        // Default margin on each side of every tab, 11dp converted to pixels; every adjustment
        // below only adds to it.
        float minEdgePaddingDp = 11;
        float edgeJianjv = DPIUtil.dip2px(minEdgePaddingDp);
        if (Log.D) {
            Log.d("xxxxx-1-", edgeJianjv + "");
        }
        if (!SearchDataUtils.isEmptyList(sortList)) {
            boolean isNotStandardMode = ViewUtil.isTextScaleModeNonStandard() || JDTalriTiaUtils.isTalriTia();
            // 可用总宽度
            float gold = DisplayUtil.getAppWidth() - DPIUtil.dip2px(isNotStandardMode ? 15 : 5);
            // 累计宽度
            float accumulateWidth = 0;
            // 当前item宽度
            float currentItemWidth = 0;
            // 截至上一个item的累计宽度
            float biggerAccumulateWidth = 0;
            // 上一个item宽度
            float lowerItemWidth = 0;
            // biggerAccumulateWidth and lowerItemWidth are only updated at the bottom of each
            // pass, so while tab i is handled they still describe tabs 0..i-1 and tab i-1.
            for (int i = 0; i < sortList.size(); i++) {
                // Image tabs are scaled to a 14dp height, so their content width is 14dp times the
                // width/height ratio. Without a usable size the fallback ratio 177/47 is used:
                // with 14dp = 42px that gives 42*177/47, about 158px. The zero-height check keeps
                // width / height finite.
                if (sortList.get(i) != null && sortList.get(i).shouldShowImgTab(ViewUtil.isDarkMode())) {
                    float height;
                    float width;
                    try {
                        int imgHeight = SearchDataUtils.parseInt(-1, sortList.get(i).imgHeight);
                        if (TextUtils.isEmpty(sortList.get(i).imgHeight) || TextUtils.isEmpty(sortList.get(i).imgWidth) || imgHeight == 0) {
                            height = 47;
                            width = DPIUtil.dip2px(14) * 177f;
                        } else {
                            height = imgHeight;
                            width = (float) DPIUtil.dip2px(14) * SearchDataUtils.parseInt(-1, sortList.get(i).imgWidth);
                        }
                    } catch (Exception e) {
                        height = 47;
                        width = DPIUtil.dip2px(14) * 177f;
                    }
                    currentItemWidth = (edgeJianjv * 2) + (width / height);
                    accumulateWidth = accumulateWidth + currentItemWidth;
                    if (Log.D)
                        Log.d("xxxxxx--正常", i + "- currentItemWidth " + currentItemWidth);
                } else if (sortList.get(i) != null) {
                    if (sortList.get(i).shouldShowSortIcon()) {
                        currentItemWidth = SearchViewUtils.measureTextWidth(sortList.get(i).name, ViewUtil.getAdaptedTextSize(context,14)) + edgeJianjv * 2 + DPIUtil.dip2px(10);
                        accumulateWidth = accumulateWidth + currentItemWidth;
                        if (Log.D)
                            Log.d("xxxxxx--正常", i + "- currentItemWidth " + currentItemWidth);
                    } else {
                        currentItemWidth = SearchViewUtils.measureTextWidth(sortList.get(i).name, ViewUtil.getAdaptedTextSize(context,14)) + edgeJianjv * 2;
                        accumulateWidth = accumulateWidth + currentItemWidth;
                        if (Log.D)
                            Log.d("xxxxxx--正常", i + "- currentItemWidth " + currentItemWidth);
                    }
                }
                // beyond is how far the running total passes the usable width; zero or more means
                // tab i reaches the edge.
                float beyond = accumulateWidth - gold;
                if (beyond >= 0){
                    if (Log.D)
                        Log.d("xxxxx---总--", accumulateWidth + " -- " + i);
                    // Reaching the edge within the first two tabs leaves the 11dp default
                    // untouched.
                    if (i == 0 || i == 1) {
                        break;
                    }
                    // Here the midpoint of tab i's slot, at accumulateWidth minus half the slot,
                    // already sits exactly on gold.
                    if (currentItemWidth == beyond * 2) {
                        if (Log.D)
                            Log.d("xxxxx--", "平分");
                        //效果等同 单个item的宽度 = currentItemWidth - beyond
                        break;
                    } else if (currentItemWidth > beyond * 2) {
                        // More than half of tab i fits, so its midpoint lies short of the edge by
                        // result. Tabs 0..i-1 each gain two margins and tab i gains one left
                        // margin before that midpoint, hence 2i+1 shares. Example: gold 1000,
                        // slots 300, 300, 300, 150. At i = 3, beyond = 50 and 150 > 100, so result
                        // = 1000 - 900 - 75 = 25 and 25/7 floors to 3 extra pixels per margin.
                        double result = ((gold - biggerAccumulateWidth - currentItemWidth / 2.0));
                        int denominator = (i * 2 + 1);
                        edgeJianjv = (float) (edgeJianjv + Math.floor(result / denominator)); //现在剩下超出目标长度的值，这个值需要分配到间距上
                        if (Log.D)
                            Log.d("xxxxx-大半-", result + "-" + denominator);
                    } else {
                        // Less than half of tab i fits, so tab i-1 is centred on the edge instead.
                        // Its midpoint sits at biggerAccumulateWidth minus half its slot, with
                        // 2(i-1)+1 margins before it. Example: gold 1000 with four 300px slots. At
                        // i = 3, beyond = 200 and 300 < 400, so result = 1000 - 900 + 150 = 250
                        // and 250/5 = 50. Tabs 0 and 1 become 400 wide, and tab 2's midpoint lands
                        // at 800 + 200 = 1000.
                        double result = ((gold - biggerAccumulateWidth) + lowerItemWidth / 2.0);
                        int denominator = ((i - 1) * 2 + 1);
                        edgeJianjv = (float) (edgeJianjv + Math.floor(result / denominator)); //现在剩下超出目标长度的值，这个值需要分配到间距上
                        if (Log.D)
                            Log.d("xxxxx-小半-", result + "-" + denominator);
                    }
                    break;
                } else {
                    // All tabs fit, so the leftover width is split over 2(i+1) margins, two per
                    // tab, and trim is requested. Example: three tabs totalling 880 with gold 1000
                    // give 120/6 = 20 extra per margin. A single tab keeps the default.
                    if (i == sortList.size() - 1) {
                        if (i == 0) {
                            break;
                        }
                        float result = (gold - accumulateWidth);
                        double denominator = ((i + 1) * 2.0);
                        if (Log.D)
                            Log.d("xxxxx-最后-", result + "-" + denominator);
                        edgeJianjv = (float) (edgeJianjv + Math.floor(result / denominator));
                        adapter.setEdgeMargin((int) edgeJianjv, true);
                        return;
                    }
                }
                lowerItemWidth = currentItemWidth;
                biggerAccumulateWidth = accumulateWidth;
            }
        }
        // Reached after any break or with an empty list; the last tab keeps its right margin.
        adapter.setEdgeMargin((int) edgeJianjv, false);
    }

    /**
     * With topRadius the whole view gets a layered drawable picked by dark mode. Otherwise this
     * view gets the mode-dependent color from JDTalriTiaUtils, and the inflated root gets a dark
     * or white color. Runs from the constructor and refreshStyle, so a theme change needs
     * refreshStyle.
     */
    private void updateBackground() {
        if (topRadius) {
            if (ViewUtil.isDarkMode()) {
                ViewUtil.setBackgroundDrawableRes(this, R.drawable.lib_search_double_layer_graybar_dark);
            } else {
                ViewUtil.setBackgroundDrawableRes(this, R.drawable.lib_search_double_layer_graybar);
            }
        } else {
            setBackgroundColor(JDTalriTiaUtils.getColorBg2BySupportMode(3));
            if (ViewUtil.isDarkMode()) {
                ViewUtil.setBackgroundColorRes(rootView, R.color.lib_search_color_1D1B1B);
            } else {
                ViewUtil.setBackgroundColorRes(rootView, R.color.lib_search_color_ffffff);
            }
        }
    }

    /**
     * Does nothing before setData. The index is matched against tab sortBody values and price
     * states, not list positions.
     */
    public final void selectIndex(int index) {
        if (adapter != null) {
            adapter.setSelectedPosition(index);
        }
    }

    /**
     * The list is copied into a new ArrayList, but the entries stay shared. A new adapter starts
     * at NO_SELECTION. Margins are computed before the adapter is attached, so the first bind
     * already uses them.
     */
    public final void setData(List list, OneboxListActivity activity) {
        sortList = new ArrayList<>();
        sortList.addAll(list);
        adapter = new SortTabAdapter(context, sortList, activity);
        layoutTabs(sortList, adapter);
        if (recyclerView != null) {
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new CenterLinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Reapplies the background and rebinds all tabs, which read dark mode again during binding.
     */
    public final void refreshStyle() {
        updateBackground();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void relayout() {
        layoutTabs(sortList, adapter);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {

        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            // Only a mostly horizontal move of more than 10px since the previous event counts.
            // Positions are stored on every event, DOWN included, so deltas are between
            // consecutive events rather than from the gesture start. A negative deltaX means the
            // finger moves left, toward content on the right.
            case MotionEvent.ACTION_MOVE:
                int deltaX = x - lastX;
                int deltaY = y - lastY;
                if (Math.abs(deltaX) > Math.abs(deltaY) && Math.abs(deltaX) > 10) {
                    boolean canScrollRight = recyclerView.canScrollHorizontally(1);
                    boolean canScrollLeft = recyclerView.canScrollHorizontally(-1);
                    boolean isRight = deltaX < 0;
                    boolean isLeft = deltaX > 0;
                    // Returning true takes the rest of the gesture from the RecyclerView once it
                    // is already at its end in the drag direction; while it can still scroll that
                    // way, it keeps the gesture.
                    if (!canScrollRight && isRight) {
                        //需要外部响应左右滑动事件
                        return true;
                    } else if (!canScrollLeft && isLeft) {
                        //需要外部响应左右滑动事件
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }
        //必加
        lastX = x;
        lastY = y;
        return super.onInterceptTouchEvent(event);
    }
}
