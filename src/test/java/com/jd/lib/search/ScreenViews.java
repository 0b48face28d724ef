package com.jd.lib.search;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.taro.TaroSearchPage;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.view.Activity.SearchActivity;
import com.jd.libs.xwin.base.controller.XWinPageController;
import com.jd.silk.base.attribute.BaseViewProperty;
import com.jd.silk.base.manager.TNCustomViewManager;
import com.jd.taronative.base.TNContext;
import com.weltetia.app.mall.bundle.taromodule.BaseTaroFragment;
import com.weltetia.app.mall.bundle.taromodule.utils.TaroBundleHelper;
import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;
import com.zenvevik.api.TaroBundleMeta;
import com.zenvevik.api.TaroPageContext;
import com.zenvevik.api.bridge.TaroPromise;
import com.zenvevik.api.bundle.TaroBundleConfig;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Opens the results page as the entry page does, and finds what a screen shows, as a person would; opens the pages the host runs (Taro, web). */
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

    /** A finger's tap (down, up) at the middle of a shown view, sent through the activity's window. */
    public static void tap(android.app.Activity activity, View view) {
        org.junit.Assert.assertTrue(view.isShown());
        tap(view, activity::dispatchTouchEvent);
    }

    /** The same tap sent to the root of the view's own window (a popup's). */
    public static void tapInItsWindow(View view) {
        tap(view, view.getRootView()::dispatchTouchEvent);
    }

    private static void tap(View view, java.util.function.Predicate<android.view.MotionEvent> window) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        window.test(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        window.test(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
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

    /** The wares a results list holds, in its order. */
    public static List<WareInfoBean> wares(RecyclerView list) {
        List<WareInfoBean> out = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            if (o instanceof WareInfoBean && ((WareInfoBean) o).wareId != null) {
                out.add((WareInfoBean) o);
            }
        }
        return out;
    }

    /** The prices of the wares the results list holds, in its order. */
    public static List<Double> shownPrices(ProductListActivity activity) {
        List<Double> out = new ArrayList<>();
        for (WareInfoBean ware : wares(activity.getRecyclerView())) {
            out.add(Double.parseDouble(ware.jdPrice));
        }
        return out;
    }

    /** Two seconds of the page as a window runs it: queued work, and frames drawn at its size (a drawer slides as it draws, its second page's too). */
    public static void idle(android.app.Activity activity) {
        View window = activity.getWindow().getDecorView();
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                Math.max(1, window.getWidth()), Math.max(1, window.getHeight()), android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            window.draw(canvas);
        }
    }

    /** The pages drop a tap that follows another within 500 ms (wall clock) as a double tap. */
    public static void pauseBetweenTaps() {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The network drops (false) or comes back (true). While it is down the local server has lost its wares, so
     * the requests that read them (search, onebox, shop search) fail and the pages take their failure paths.
     */
    public static void networkUp(boolean up) {
        try {
            java.lang.reflect.Field instance = localserver.LocalSearchServer.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            if (!up) {
                java.lang.reflect.Field wares = localserver.LocalSearchServer.class.getDeclaredField("wares");
                wares.setAccessible(true);
                wares.set(localserver.LocalSearchServer.getInstance(), null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The shown texts of a view and its children, each followed by a space. */
    public static StringBuilder shownTexts(View view, StringBuilder out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(((TextView) view).getText()).append(' ');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shownTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** The Taro search page as SearchActivity shows it when Taro is on, its bundle in the host's store: the page the engine runs, with what the module registered. */
    public static TaroPageContext openTaroSearchPage(SearchActivity activity) {
        String pageCode = "searchFusion_JDSearchListModule";
        TaroBundleHelper.putBundleConfig(pageCode, new TaroBundleConfig(
                new TaroBundleMeta("searchFusion", "1", "https://bundle.local/search.js", pageCode, "")));
        new TaroSearchPage(activity).showTaroPage();
        shadowOf(getMainLooper()).idle();
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("SearchPageTaroFragment");
        Fragment taro = page.getChildFragmentManager().findFragmentByTag("SearchPageTaroFragment");
        return ((BaseTaroFragment) taro).getTaroPageContext();
    }

    /** The web container of the first WebView in the view, as the page's script finds it. */
    public static XWinPageController webContainer(View view) {
        if (view instanceof WebView) {
            return (XWinPageController) shadowOf((WebView) view).getJavascriptInterface(XWinPageController.SCRIPT_INTERFACE);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            XWinPageController found = webContainer(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A card's custom view, made by its manager in the TaroNative engine's order: parse the card's data, create the view, apply all its properties. */
    public static <V extends View, P extends BaseViewProperty> V makeCustomView(TNCustomViewManager<V, P> manager, TNContext context, JSONObject card) {
        P property = manager.parseData(context, card);
        V view = manager.createViewInstance(context, property);
        manager.updateProperties(context, view, property, true);
        return view;
    }

    /** The script's side of a Taro module call: what the module answered. */
    public static final class Answer extends TaroPromise {
        public Object result;
        public String error;

        @Override
        public void resolve(Object value) {
            result = value;
        }

        @Override
        public void reject(String message) {
            error = message;
        }
    }
}
