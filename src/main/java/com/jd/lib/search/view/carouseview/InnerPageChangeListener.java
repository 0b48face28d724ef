package com.jd.lib.search.view.carouseview;

import androidx.viewpager.widget.ViewPager;

/**
 * The looping pager's own page listener: when the pager comes to rest on a placeholder page at
 * either end, it jumps to the real page it stands for; every event goes on to the caller's listener.
 */
final class InnerPageChangeListener implements ViewPager.OnPageChangeListener {
    private final CarouselFigureViewPager pager;
    private int current;

    InnerPageChangeListener(CarouselFigureViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pager.pageChangeListener != null) {
            pager.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        if (pager.pageChangeListener != null) {
            pager.pageChangeListener.onPageSelected(CarouselFigureViewPager.toLoopPosition(pager, position));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            int real = CarouselFigureViewPager.toLoopPosition(pager, current);
            if (real != current) {
                pager.setCurrentItem(real, false);
            }
        }
        if (pager.pageChangeListener != null) {
            pager.pageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
