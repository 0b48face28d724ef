/*
 * Routes clicks from many search views through one listener class: each instance pairs a target
 * object with an int type, and onClick picks the action for that type and applies it to the
 * target. Most actions hand the cast target to a static handler on its own class; two act on the
 * view directly, by scrolling a list to the top or hiding a tip.
 */
package com.jd.lib.search.click;

import android.view.View;

import com.jd.lib.search.filter2.CalendarFilterHolder;
import com.jd.lib.search.searchshop.view.LongPicProductView13;
import com.jd.lib.search.searchshop.view.ProductNewView;
import com.jd.lib.search.searchshop.view.ProductView13;
import com.jd.lib.search.searchshop.view.ShopRankingView;
import com.jd.lib.search.view.baseview.AigcSearchTipView;
import com.jd.lib.search.view.baseview.ProductListTitleView;
import com.jd.lib.search.view.fragment.SearchFilterFragment;
import com.jd.lib.search.view.recyclerView.LoadMoreRecyclerView;

public final class ClickRouter implements View.OnClickListener {

    /**
     * Selects the action: 0 to 7 each expect a specific target class, and any other value falls
     * through to the filter fragment handler.
     */
    public final int type;
    public final Object target;

    public ClickRouter(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Each case casts target to the class its action needs, so a type paired with a target of
        // another class throws ClassCastException on click.
        switch (type) {
            case 0:
                LoadMoreRecyclerView floatBtnNew = ((LoadMoreRecyclerView) target);
                floatBtnNew.scrollToPosition(0);
                break;
            case 1:
                LongPicProductView13.notifyWareClick((LongPicProductView13) target);
                break;
            case 2:
                ProductNewView.notifyWareClick((ProductNewView) target);
                break;
            case 3:
                ProductView13.notifyWareClick((ProductView13) target);
                break;
            case 4:
                ShopRankingView.handleRankingClick((ShopRankingView) target);
                break;
            case 5:
                CalendarFilterHolder.openCalendar((CalendarFilterHolder) target);
                break;
            case 6:
                AigcSearchTipView aigcSearchTip = (AigcSearchTipView) target;
                // GONE rather than INVISIBLE, so the dismissed tip also gives up its layout space.
                aigcSearchTip.setVisibility(View.GONE);
                break;
            case 7:
                ProductListTitleView.notifyKeywordClick((ProductListTitleView) target);
                break;
            default:
                // Also reached by negative types and by any type above 7.
                SearchFilterFragment.handleClick((SearchFilterFragment)target);
                break;
        }
    }
}
