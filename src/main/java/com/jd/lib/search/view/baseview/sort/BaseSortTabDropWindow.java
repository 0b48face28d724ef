/*
 * Base for full-screen overlay panels that drop down below a sort tab. On construction it inflates
 * a shell made of a gray backdrop, a top click strip and a content root, then inserts the
 * subclass's createView result. show attaches the overlay to the activity's decor view and shifts
 * the panel below the anchor; calling it while attached closes the panel instead. dismiss detaches
 * the panel, stops EventBus delivery and notifies the dismiss listener.
 */
package com.jd.lib.search.view.baseview.sort;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jd.lib.search.R;
import com.jd.lib.search.dropwindow.SortTabClickListener;
import com.jd.lib.search.dropwindow.SortTabEmptyClickListener;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.weltetia.common.utils.ImageUtil;

import de.greenrobot.event.EventBus;

public abstract class BaseSortTabDropWindow extends FrameLayout{

    public static final int INITIAL_VALUE = 0;
    private View windowRoot;
    private FrameLayout contentRoot;


    /**
     * Public so subclasses can check visibility, as the address panel does before showing a toast.
     */
    public boolean isShowing;
    private PopupWindow.OnDismissListener dismissListener;

    public BaseSortTabDropWindow(@NonNull ProductListActivity productListActivity) {
        super(productListActivity);
        init();
    }

    public BaseSortTabDropWindow(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseSortTabDropWindow(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared by all constructors; it runs before any subclass constructor body.
     */
    private void init() {
        ImageUtil.inflate(R.layout.lib_search_filter_panel_base_drop_window, this);
        windowRoot = findViewById(R.id.ll_window_root);
        View vGray = findViewById(R.id.v_gray);
        // Backdrop and top strip use the same listener class with different indices.
        vGray.setOnClickListener(new SortTabClickListener(BaseSortTabDropWindow.this, 0));
        View topClick = findViewById(R.id.top_click_view);
        topClick.setOnClickListener(new SortTabClickListener(BaseSortTabDropWindow.this, 1));
        contentRoot = findViewById(R.id.fl_content_root);
        //防止底层点击
        contentRoot.setOnClickListener(new SortTabEmptyClickListener());

        // The subclass builds its content here, during superclass construction.
        View createdView = createView();
        // A view that already has a parent is not added again.
        if (createdView != null && createdView.getParent() == null && contentRoot != null){
            contentRoot.addView(createdView);
        }

    }

    public abstract View createView();

    public final void dismiss(){
        SearchPageUtils.unregisterAutoTranslateView(this);
        EventBus.getDefault().unregister(this);
        isShowing = false;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public final void setOnDismissListener(PopupWindow.OnDismissListener listener){
        dismissListener = listener;
    }

    public void show(Activity activity, View windowRoot) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (SearchDataUtils.hasNullArg(activity, windowRoot, getRootView())) {
            return;
        }
        // Toggle: showing an attached panel closes it.
        if (getParent() != null) {
            dismiss();
            return;
        }
        View decorView = activity.getWindow().peekDecorView();
        ViewGroup container = decorView instanceof ViewGroup ? (ViewGroup) decorView : null;
        if (container == null) {
            return;
        }
        SearchPageUtils.registerAutoTranslateView(this);
        int[] location = new int[2];
        // The panel is moved down to the anchor's bottom edge in screen coordinates; for example,
        // an anchor with top 300 and height 120 gives a translation of 420.
        windowRoot.getLocationOnScreen(location);
        int y = location[1];
        this.windowRoot.setTranslationY(y + windowRoot.getHeight());
        container.addView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        isShowing = true;
        SearchPageUtils.registerAutoTranslateView(this);
    }

}
