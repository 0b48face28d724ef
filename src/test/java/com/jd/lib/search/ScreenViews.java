package com.jd.lib.search;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Opens the results page as the entry page does, and finds what a screen shows, as a person would. */
public final class ScreenViews {
    private ScreenViews() {
    }

    public static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view itself or its nearest parent that takes clicks (a tab, a list row). */
    public static View clickable(View view) {
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    /** The results page for a keyword, opened as the entry page opens it (default sort), its first page loaded. */
    public static ProductListActivity openResults(String keyword) {
        Intent intent = new Intent()
                .putExtra("keyWord", keyword)
                .putExtra("comeFromSearchActivity", true)
                .putExtra("sortKey", 0);
        ProductListActivity activity = Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /** The prices of the wares the results list holds, in its order. */
    public static List<Double> shownPrices(ProductListActivity activity) {
        List<Double> out = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) activity.getRecyclerView().getAdapter()).getData()) {
            if (o instanceof WareInfoBean && ((WareInfoBean) o).wareId != null) {
                out.add(Double.parseDouble(((WareInfoBean) o).jdPrice));
            }
        }
        return out;
    }
}
