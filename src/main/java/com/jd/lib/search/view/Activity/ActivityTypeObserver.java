/*
 * Restyles a screen when the UI mode changes. The type given at construction picks the branch, and
 * the activity is cast to that screen's class, so the two must match or the cast throws
 * ClassCastException.
 */
package com.jd.lib.search.view.Activity;

import androidx.lifecycle.Observer;

import com.jd.lib.search.util.ViewUtil;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.recommend.RecommendTestFeatures;

final class ActivityTypeObserver implements Observer {

    final BaseActivity activity;
    public final int type;

    public ActivityTypeObserver(BaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        // Type 0 is the feed page and type 1 the product list; type 2 and any other value fall to
        // the search page. Every branch casts the posted value to Integer, so a value of another
        // type throws.
        switch(type) {
            case 0:
                Integer feedUiMode = (Integer) o;
                JDBaseFeedPageActivity feedActivity = (JDBaseFeedPageActivity) activity;
                // 设置背景色
                ViewUtil.setBackgroundColorFromString(ViewUtil.isDarkMode() ? "#1F1F1F" : "#FFFFFF", feedActivity.feedPageContainer);
                // Top floors are paused only when the title container exists and the named feature
                // switch reads on.
                if (feedActivity.tnTitleContainer != null && RecommendTestFeatures.RecommendFeatureSwitchRead("V150260FeedDark")) {
                    feedActivity.tnTitleContainer.pauseTnFloors();
                }
                break;
            case 1:
                Integer listUiMode = (Integer) o;
                ProductListActivity productListActivity = (ProductListActivity) activity;
                productListActivity.updateThemeStyle();
                break;
            case 2:
            default:
                Integer searchUiMode = (Integer) o;
                SearchActivity searchActivity = (SearchActivity) activity;
                searchActivity.applyTheme();
                break;
        }
    }
}
