/*
 * Carousel ViewPager that can loop endlessly with a placeholder page at each end, and that settles
 * touch conflicts with an enclosing ViewGroup. setupLoop must run before setAdapter. It attaches
 * the pager as its own touch listener, and attaches the internal page listener, through super,
 * because the overridden setters only store the caller's listeners in fields. toRealPosition and
 * getRealCount turn adapter positions into positions among the real pages.
 */
package com.jd.lib.search.view.carouseview;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.weltetia.corelib.utils.Log;

public class CarouselFigureViewPager extends ViewPager implements View.OnTouchListener {
    /**
     * Told to stop intercepting while a gesture runs and released again on up or cancel; null
     * skips both.
     */
    private ViewGroup touchParent;
    private boolean firstAttach = true; //是否第一次展示
    protected boolean infiniteLoop = false;//是否开启无限循环
    private OnTouchListener touchListener; //touch 监听
    private boolean useSelfTouch = false; //是否使用自定义touch
    OnPageChangeListener pageChangeListener; //监听事件

    public CarouselFigureViewPager(Context context) {
        super(context);
    }

    public CarouselFigureViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private OnPageChangeListener internalPageListener = new InnerPageChangeListener(this);

    // 无限循环时，将首尾的占位页映射到对应的真实页
    static int toLoopPosition(CarouselFigureViewPager pager, int position) {
        // With 5 adapter pages (3 real), position 0 becomes 3 and position 4 becomes 1. Other
        // positions pass through unchanged, as does any position when looping is off or there is
        // only one real page.
        if (pager.infiniteLoop && pager.getRealCount() > 1) {
            if (position == 0) {
                position = pager.getRealCount();
            } else if (position == pager.getRealCount() + 1) {
                position = 1;
            }
        }
        return position;
    }

    /**
     * 设置是否无限循环,并且设置自定义touch事件的回调
     *
     * @param p     所在的ViewGroup，用于停止滑动时可以将自定事件传递给上层父控件
     * @param infinite 是否无限循环
     */
    public final void setupLoop(ViewGroup p, boolean infinite) {
        this.touchParent = p;
        this.infiniteLoop = infinite;
        super.setOnTouchListener(this);
        //设置内部监听给事件回调
        super.setOnPageChangeListener(this.internalPageListener);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the event, so View skips onTouchEvent; the else branch calls it
        // itself.
        boolean result = true;
        if (this.useSelfTouch) {
            result = this.onTouchEvent(event);
        } else {
            if (this.touchListener != null) {
                this.touchListener.onTouch(v, event);
            }
            // getAction is not masked, so multi-touch pointer actions land in the default branch,
            // which keeps the parent from intercepting.
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (this.touchParent != null) {
                        this.touchParent.requestDisallowInterceptTouchEvent(false);
                    }
                    if (this.touchListener != null) {
                        this.touchListener.onTouch(v, event);
                    }
                    break;
                default:
                    if (this.touchParent != null) {
                        this.touchParent.requestDisallowInterceptTouchEvent(true);
                    }
                    break;
            }
            // 交给 ViewPager 自身处理滑动
            try {
                this.onTouchEvent(event);
            } catch (Throwable ignored) {
                if (Log.D) {
                    Log.d("Exception", ignored.toString());
                }
            }
        }
        return result;

    }

    /**
     * 设置适配器
     */
    @Override
    public void setAdapter(final PagerAdapter adapter) {
        super.setAdapter(adapter);
        // Jumps without animation to item 1, the first real page; infiniteLoop must already be set
        // by setupLoop.
        if (adapter != null && this.infiniteLoop && adapter.getCount() > 1) {
            this.setCurrentItem(1, false);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // Later re-attachments skip ViewPager's own attach handling.
        if (this.firstAttach) {
            super.onAttachedToWindow();
        }
        this.firstAttach = false;
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        this.touchListener = l;
    }

    /**
     * @return 返回真实的位置
     */
    public final int toRealPosition(int position) {
        // In loop mode the leading placeholder is shifted out and the result wrapped: with 3 real
        // pages, position 0 gives -1 % 3 = -1, corrected to 2, and position 4 gives 3 % 3 = 0.
        if (getAdapter() == null) {
            return 0;
        }
        if (this.infiniteLoop) {
            final int real = getRealCount();
            if (real == 0) {
                return 0;
            }
            int toRealPosition = (position - 1) % real;
            if (toRealPosition < 0) {
                toRealPosition += real;
            }
            return toRealPosition;
        } else {
            return position;
        }
    }

    /**
     * @return 获取实际的条数
     */
    public final int getRealCount() {
        if (getAdapter() == null) {
            return 0;
        }
        // Placeholders are subtracted only when looping with more than 3 adapter pages: 5 pages
        // give 3 real ones, but 3 pages stay 3.
        if (this.infiniteLoop && getAdapter().getCount() > 3) {
            return getAdapter().getCount() - 2;
        }
        return getAdapter().getCount();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The stored listener hears every ACTION_DOWN, with a null view, before normal dispatch.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (this.touchListener != null) {
                    this.touchListener.onTouch(null, ev);
                }
                break;
            default:
                break;
        }

        return super.dispatchTouchEvent(ev);

    }
}
