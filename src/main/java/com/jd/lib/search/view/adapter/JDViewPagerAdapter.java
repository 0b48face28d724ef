/*
 * Base pager adapter that loops over its items. With two or more items it reports
 * Integer.MAX_VALUE pages and maps each page to an item by modulo, so paging wraps round without
 * end. Subclasses supply createItemView and bindItemView: each instantiated page builds a new
 * view, adds it to the container and binds it, and destroyItem removes that same view.
 */
package com.jd.lib.search.view.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 自定义ＡＤＡＰＴＥＲ
 */
public abstract class JDViewPagerAdapter<T> extends PagerAdapter {
    /**
     * 上下文
     */
    private Context context;
    /**
     * 数据
     */
    public List<T> items;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param items   数据
     */
    public JDViewPagerAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * 创建ViewPager item
     *
     * @param context 上下文
     * @return view
     */
    public abstract View createItemView(Context context);

    /**
     * 绑定View Data
     *
     * @param view   view
     * @param t      数据
     * @param position 位置
     */
    public abstract void bindItemView(View view, T t, int position);

    @Override
    public int getCount() {
        if (items == null || items.isEmpty()) {
            return 0;
        } else if (items.size() > 1) {
            // With a single item the count stays 1, so a lone page does not scroll into copies of
            // itself.
            return Integer.MAX_VALUE;
        } else {
            return 1;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Example: with 3 items, page 7 shows item 7 % 3 = 1, and that real index is what
        // bindItemView receives.
        int realPosition = position % items.size();
        T item = items.get(realPosition);
        View view = createItemView(context);
        container.addView(view);
        bindItemView(view, item, realPosition);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
