package com.jd.lib.search.view.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jd.lib.search.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.jd.lib.search.ScreenViews.findText;
import static com.jd.lib.search.ScreenViews.idle;
import static com.jd.lib.search.ScreenViews.pauseBetweenTaps;
import static com.jd.lib.search.ScreenViews.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The way from the start on a phone of 360 x 740 dp, by touch: the entry page, the results for a typed word, the
 * filter drawer. On each, every control that shows is more than 0 px, lies in the window (or in the shown part of
 * its list), and takes the press of a finger at its middle (nothing lies over it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-port-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmallPhoneWalkTest {

    @Test
    public void eachControlOnTheWayFromTheStartShowsAndTakesItsTap() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        idle(search);
        checkControls(search, search.getWindow().getDecorView());
        ((TextView) search.findViewById(R.id.search_text)).setText("手机");
        pauseBetweenTaps();
        tap(search, search.findViewById(R.id.search_btn));
        shadowOf(getMainLooper()).idle();
        Intent started = shadowOf(search).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), started.getComponent().getClassName());

        ProductListActivity results = Robolectric.buildActivity(ProductListActivity.class, started).setup().get();
        idle(results);
        checkControls(results, results.getWindow().getDecorView());
        pauseBetweenTaps();
        tap(results, findText(results.findViewById(R.id.sort_buttons_layout_inner), results.getString(R.string.JDSEARCH_lib_search_sort_button_filter)));
        idle(results);
        assertTrue(results.isFilterOpen());
        Fragment drawer = results.getSupportFragmentManager().findFragmentById(R.id.product_list_filter_menu);
        checkControls(results, drawer.getView());
    }

    /** Every shown control under the root: its size, its place, and that a finger's press at its middle reaches it. */
    private static void checkControls(Activity activity, View root) {
        View window = activity.getWindow().getDecorView();
        List<View> controls = new ArrayList<>();
        collect(root, controls);
        assertTrue(controls.size() > 0);
        List<String> faults = new ArrayList<>();
        for (View control : controls) {
            int[] at = new int[2];
            control.getLocationInWindow(at);
            String name = name(control);
            if (control.getWidth() == 0 || control.getHeight() == 0) {
                faults.add(name + " is 0 px");
            } else if (inScrollingList(control, window)) {
                continue; // rows further down a list are reached by scrolling it
            } else if (at[0] < 0 || at[1] < 0 || at[0] + control.getWidth() > window.getWidth() || at[1] + control.getHeight() > window.getHeight()) {
                faults.add(name + " lies off the window at " + at[0] + "," + at[1] + " " + control.getWidth() + "x" + control.getHeight());
            } else if (!takesPress(activity, control, at)) {
                faults.add(name + " does not take a press at its middle (something lies over it)");
            }
        }
        assertEquals(activity.getClass().getSimpleName() + ": " + faults, 0, faults.size());
    }

    private static void collect(View view, List<View> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.hasOnClickListeners() && view.isEnabled()) {
            out.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** A row of a list or a scrolling box that lies out of the shown part of it: it is reached by scrolling. */
    private static boolean inScrollingList(View view, View window) {
        for (ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) {
            View parent = (View) p;
            if (parent.canScrollVertically(1) || parent.canScrollVertically(-1) || parent.canScrollHorizontally(1) || parent.canScrollHorizontally(-1)) {
                int[] at = new int[2], box = new int[2];
                view.getLocationInWindow(at);
                parent.getLocationInWindow(box);
                return at[0] < Math.max(box[0], 0) || at[1] < Math.max(box[1], 0)
                        || at[0] + view.getWidth() > Math.min(box[0] + parent.getWidth(), window.getWidth())
                        || at[1] + view.getHeight() > Math.min(box[1] + parent.getHeight(), window.getHeight());
            }
        }
        return false;
    }

    /** A finger down at the middle, through the window, as long as a tap takes: the control shows itself pressed; then the finger slides away (no click). */
    private static boolean takesPress(Activity activity, View control, int[] at) {
        float x = at[0] + control.getWidth() / 2f, y = at[1] + control.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        boolean pressed = pressed(control);
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_CANCEL, x, y, 0));
        shadowOf(getMainLooper()).idle();
        return pressed;
    }

    /** The view or one of its own children shows itself pressed. */
    private static boolean pressed(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (pressed(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return view.isPressed();
    }

    private static String name(View view) {
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : "";
        return view.getClass().getSimpleName() + (id.isEmpty() ? "" : " " + id) + (text.length() == 0 ? "" : " \"" + text + "\"");
    }
}
