/*
 * Hosts a CarouselFigureViewPager plus a row of cursor dots and drives optional timed paging.
 * setup must run first: it parses the interval, creates the pager and the dot row, and passes the
 * loop flag to the pager's setupLoop. setAdapter then attaches the adapter, rebuilds one dot per
 * real page and schedules the first tick. onPageSelected swaps the highlighted dot and schedules
 * the next tick, with timing messages going to an AutoScrollHandler bound to this view. pause and
 * resume toggle the paused flag, and detaching from the window drops every pending message.
 */
package com.jd.lib.search.view.carouseview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.search.R;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 轮播图
 */
public class CarouselFigureView extends FrameLayout implements ViewPager.OnPageChangeListener {
    //控件上下文
    private Context context;
    /**
     * 是否自动轮播
     */
    private boolean autoScrollEnabled;
    /**
     * 是否无限循环模式
     */
    boolean autoScroll;
    //是否锁定自动轮播
    boolean paused;
    //自动轮播延迟间隔
    private int intervalMs = 0;

    /**
     * Timestamp of the latest scheduling or pause; scheduleNext also sends it as the message
     * payload.
     */
    long lastScrollTime = -1;
    //选中的游标宽度
    private int checkedCursorWidth = DPIUtil.dip2px(14.5f);

    //默认游标样式
    //游标宽度
    private int cursorWidth = DPIUtil.dip2px(4);
    //游标高度
    private int cursorHeight = DPIUtil.dip2px(4);
    //游标margin
    private int cursorMargin = DPIUtil.dip2px(4.5f);
    //选中状态的游标资源
    private int checkedCursorRes = R.drawable.lib_search_shop_banner_cursor_checked;
    //非选中默认状态的游标资源
    private int uncheckedCursorRes = R.drawable.lib_search_shop_banner_cursor_hide;
    //游标能不能进行缩放
    private boolean cursorScaleEnabled = false;
    //当前选中游标的index
    private int currentIndex;
    //控件显示窗口
    protected CarouselFigureViewPager viewPager;
    //游标布局
    private LinearLayout cursorLayout;
    //游标params
    private LinearLayout.LayoutParams normalCursorParams, checkedCursorParams;
    //长方形分隔底部的分割线
    private View dividerView;

    /**
     * 用于处理自动轮播的Handler
     */
    private Handler scrollHandler = new AutoScrollHandler(this);

    /**
     * Neither constructor builds children; setup must be called before setAdapter, which
     * dereferences viewPager and cursorLayout.
     */
    public CarouselFigureView(Context context) {
        super(context);
    }
    public CarouselFigureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * 设置广告播放图
     */
    public final void setup(Context context, ViewGroup parent, int bannerHeight, boolean loopEnabled,
                            boolean autoScrollEnabled, String inter) {
        this.context = context;
        // The loop flag is stored in autoScroll and handed to setupLoop below; autoScrollEnabled
        // alone gates timed paging.
        this.autoScroll = loopEnabled;
        this.autoScrollEnabled = autoScrollEnabled;
        // Example: null or empty gives 3000ms, "abc" fails parsing and gives 3000ms, "500" is
        // below the 1000ms floor and gives 3000ms, "5000" is kept.
        try {
            if (TextUtils.isEmpty(inter)) {
                intervalMs = 3000;
            } else {
                intervalMs = Integer.parseInt(inter);
                if (intervalMs < 1000) {
                    intervalMs = 3000;
                }
            }
        } catch (Exception e) {
            intervalMs = 3000;
        }
        // Created only once, so later setup calls keep the first bannerHeight and listener setup.
        if (viewPager == null) {
            viewPager = new CarouselFigureViewPager(context);
            FrameLayout.LayoutParams viewPagerParams = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, bannerHeight);
            viewPagerParams.setMargins(0, 0, 0, 0);
            viewPager.setLayoutParams(viewPagerParams);
            viewPager.setOnPageChangeListener(this);
            addView(viewPager);
        }
        // The row is 4dp tall and sits 7.5dp above the bottom; it is built here but added as a
        // child only by setAdapter, and only when there are at least two pages.
        if (cursorLayout == null) {
            cursorLayout = new LinearLayout(getContext());
            FrameLayout.LayoutParams cursorParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DPIUtil.dip2px(4));
            cursorParams.setMargins(cursorMargin, 0, 0, DPIUtil.dip2px(7.5f));
            cursorParams.gravity = Gravity.BOTTOM | Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
            cursorLayout.setPadding(0, 0, 0, 0);
            cursorLayout.setOrientation(LinearLayout.HORIZONTAL);
            cursorLayout.setLayoutParams(cursorParams);
        }

        //分割线
        if (dividerView == null) {
            dividerView = new View(getContext());
            FrameLayout.LayoutParams dividerParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
            dividerParams.gravity = Gravity.BOTTOM;
            dividerView.setBackgroundColor(getResources().getColor(R.color.lib_search_color_e0e1e1));
            dividerView.setPadding(0, 0, 0, 0);
            dividerView.setLayoutParams(dividerParams);
        }

        viewPager.setupLoop(parent, autoScroll);

        setClickable(true);
    }

    /**
     * 设置view pager 适配器
     * @param adapter
     */
    public final void setAdapter(PagerAdapter adapter) {
        // realCount is read from the pager after the adapter is attached. Zero pages hide the
        // whole view; one page hides only the dot row. Two or more rebuild one unchecked dot per
        // page, all sharing one LayoutParams object, then highlight the dot for the pager's
        // current item.
        if (adapter != null) {
            viewPager.setAdapter(adapter);
            int realCount = viewPager.getRealCount();
            if (Log.D) {
                Log.d("searchCarouselFigureView", " -->> createCursor size = " + realCount);
            }
            if (realCount <= 0) {
                this.setVisibility(View.GONE);
            } else {
                if (getVisibility() == View.GONE) {
                    this.setVisibility(View.VISIBLE);
                }
                if (realCount < 2) {
                    cursorLayout.setVisibility(View.GONE);
                } else {
                    if (cursorLayout.getVisibility() == View.GONE) {
                        cursorLayout.setVisibility(View.VISIBLE);
                    }

                    cursorLayout.removeAllViews();
                    //游标布局添加该隐藏的游标
                    normalCursorParams = cursorParams(false);
                    for (int i = 0; i < realCount && realCount > 1; i++) {
                        ImageView cursor = new SimpleDraweeView(context);
                        cursor.setLayoutParams(normalCursorParams);
                        // Without scaling, the drawable is centred at its own size inside the
                        // 4dp-wide dot cell.
                        if (!cursorScaleEnabled) {
                            cursor.setScaleType(ImageView.ScaleType.CENTER);
                        }
                        cursor.setImageResource(uncheckedCursorRes);
                        cursorLayout.addView(cursor);
                    }
                    //游标布局选中当前index的游标
                    selectCursor(viewPager.toRealPosition(viewPager.getCurrentItem()));

                    //如果游标布局还没有父布局，则将游标布局自身加到本view中
                    if(cursorLayout != null && cursorLayout.getParent() == null){
                        addView(cursorLayout);
                    }
                }
            }
            // Scheduling runs even for zero or one page; scheduleNext itself only checks
            // autoScrollEnabled.
            scheduleNext(intervalMs);
        } else {
            // A null adapter is just passed to the pager; dots and timer are left as they are.
            viewPager.setAdapter(adapter);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    //选中当前游标，将上一个游标恢复到未选中状态
    @Override
    public void onPageSelected(int pagePosition) {
        //原来的current，重置状态，
        int lastIndex = currentIndex;
        // pagePosition is used directly as the dot index; ViewGroup.getChildAt returns null
        // outside 0 to childCount - 1, so an out-of-range position changes no dot but still
        // becomes currentIndex.
        if (cursorLayout != null) {
            ImageView lastCursor = (ImageView) cursorLayout.getChildAt(lastIndex);
            if (lastCursor != null) {
                lastCursor.setImageResource(uncheckedCursorRes);
                lastCursor.setLayoutParams(cursorParams(false));
            }
        }

        //重新选中现在的
        selectCursor(pagePosition);
        // Every page change queues another message, so a manual swipe also starts a new delay;
        // earlier queued messages are not removed here, and each carries its own timestamp in obj.
        scheduleNext(intervalMs);
    }

    //自动轮播，根据current发送下一次轮播的延迟消息
    private synchronized void scheduleNext(int interval) {
        // msg.what records the pager item at scheduling time and msg.obj the same timestamp just
        // written to lastScrollTime, so the handler receives both.
        if (viewPager != null && autoScrollEnabled) {
            //更新最近一次轮播时间
            lastScrollTime = System.currentTimeMillis();
            Message msg = Message.obtain();
            msg.what = viewPager.getCurrentItem();
            msg.obj = lastScrollTime;
            scrollHandler.sendMessageDelayed(msg, interval);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    private void selectCursor(int pagePosition) {
        if (cursorLayout != null) {
            ImageView current = (ImageView) cursorLayout.getChildAt(pagePosition);
            if (current != null) {
                current.setImageResource(checkedCursorRes);
                current.setLayoutParams(cursorParams(true));
            }
        }
        currentIndex = pagePosition;
    }

    //游标params，选中状态/非选中状态
    private LinearLayout.LayoutParams cursorParams(boolean checked) {
        // Each params object is created once and the same instance is returned afterwards, so all
        // dots in one state share it; the checked one is 14.5dp wide versus 4dp, both 4dp tall
        // with a 4.5dp right margin.
        LinearLayout.LayoutParams ret;
        if (checked) {
            if (checkedCursorParams == null) {
                checkedCursorParams = new LinearLayout.LayoutParams(checkedCursorWidth, cursorHeight);
                checkedCursorParams.setMargins(0, 0, cursorMargin, 0);
                checkedCursorParams.gravity = Gravity.BOTTOM;
            }
            ret = checkedCursorParams;
        } else {
            if (normalCursorParams == null) {
                normalCursorParams = new LinearLayout.LayoutParams(cursorWidth, cursorHeight);
                normalCursorParams.gravity = Gravity.BOTTOM;
                normalCursorParams.setMargins(0, 0, cursorMargin, 0);
            }
            ret = normalCursorParams;
        }
        return ret;
    }

    /**
     * 暂停
     */
    public final void pause() {
        // Queued messages stay in place; only the flag and timestamp change, so a queued message's
        // obj no longer equals lastScrollTime.
        lastScrollTime = System.currentTimeMillis();
        paused = true;
    }

    /**
     * 轮播
     */
    public final void resume() {
        paused = false;
        // The first tick after resuming uses a fixed 3000ms rather than the parsed interval.
        scheduleNext(3000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A null token removes every queued message and callback, so no tick reaches a detached
        // view.
        scrollHandler.removeCallbacksAndMessages(null);
    }
}
