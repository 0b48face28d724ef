/*
 * Full-width sort popup whose content is an inflated layout holding a list of sort options, a
 * white-area view and a gray-area view. The constructor configures the window, then inflates and
 * themes the layout. It then wires a SortAdapter over the given sort entries and listener.
 * Touching the gray area dismisses the popup. refresh re-applies the theme backgrounds and rebinds
 * all rows after a theme change. dismiss also unregisters the content view from auto-translation.
 */
package com.jd.lib.search.popup2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.productlist.SortConfigEntity;
import com.jd.lib.search.filter.SortAdapter;
import com.jd.lib.search.sort2.SortChildListener;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.widget.base.JDBasePopupWindow;

import java.util.List;

public class SortPopupWindow extends JDBasePopupWindow {
    public static final int DEFAULT_GRAVITY = 0;
    private SortAdapter adapter;
    private RecyclerView contentList;
    private View whiteArea;
    private View grayArea;


    public SortPopupWindow(Context context, List<SortConfigEntity.SortChildEntity> sortList, SortChildListener listener) {
        super(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Alpha is 0, so the window background is transparent and only the layout's own
        // backgrounds are visible.
        ColorDrawable dw = new ColorDrawable(0x00ffffff);
        setBackgroundDrawable(dw);
        // Being focusable and outside-touchable lets a touch outside the window dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.popup_anim_alpha_style);

        // Screen clipping is turned off only while this remote config switch is off.
        if (!SearchPageUtils.isMobileConfigSwitchOn("switchSearchPopUpWindowBugfix15260")) {
            setClippingEnabled(false);
        }

        update();
        View view = ImageUtil.inflate(context, R.layout.lib_search_composite_window_layout, null);
        contentList = view.findViewById(R.id.sort_content_list);
        whiteArea = view.findViewById(R.id.white_area_view);
        grayArea = view.findViewById(R.id.gray_area_view);
        // updateTheme needs contentList and whiteArea, so it must follow the findViewById lookups.
        updateTheme();
        setContentView(view);
        // 点击灰色区域时，取消选择窗口
        grayArea.setOnTouchListener(new DismissTouchListener(this));
        // Gives the touch-to-dismiss area an accessibility label.
        grayArea.setContentDescription(SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_close_list));
        contentList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new SortAdapter(context, sortList, listener);
        contentList.setAdapter(adapter);
    }

    /**
     * Swaps the list and white-area backgrounds between dark and light resources. It is called
     * from the constructor and from refresh.
     */
    private void updateTheme() {
        if (ViewUtil.isDarkMode()) {
            ViewUtil.setBackgroundDrawableRes(contentList, R.drawable
                    .lib_search_composite_window_800_bg_90style_dark_sort);
            ViewUtil.setBackgroundDrawableRes(whiteArea, R.color.lib_search_color_1D1B1B);
        } else {
            ViewUtil.setBackgroundDrawableRes(contentList, R.drawable
                    .lib_search_composite_window_800_bg_90style_sort);
            ViewUtil.setBackgroundDrawableRes(whiteArea, R.color.lib_search_color_ffffff);
        }
    }

    public final void refresh() {
        updateTheme();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void dismiss() {
        // The window is dismissed first, then its content view is unregistered from
        // auto-translation.
        super.dismiss();
        SearchPageUtils.unregisterAutoTranslateView(getContentView());
    }
}
