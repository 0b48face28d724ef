/*
 * Sort and filter tab bar for a product list, with price, sales, composite and filter buttons and
 * a two-list popup that opens below the bar. The constructor inflates the layout, registers this
 * view as the click handler for the four buttons and builds the popup content once. Clicks are
 * only forwarded to the SortClickListener, which decides what happens next. The caller then drives
 * the display by calling showSortPopup with the two adapters and selectSortType with a type code,
 * which update the arrows and the selected tab. No click has any effect until setSortClickListener
 * has been called.
 */
package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.core.view.listener.SortClickListener;
import com.jd.lib.search.utils.PopupFactory;
import com.jd.lib.search.filter.SortAdapter;
import com.jd.lib.search.view.adapter.SortSubAdapter;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.jdsdk.utils.DPIUtil;

public class ConvergeListSelectTabs extends RelativeLayout implements View.OnClickListener {

    private static String TAG = "ConvergeListSelectTabs";

    /**
     * Anchor for the popup and the reference for measuring where the popup starts.
     */
    private View tabsView;

    private LinearLayout buttonsLayout;

    /**
     * Tab chosen by the last selectSortType call. It keeps its old value when a later type matches
     * none of the known codes.
     */
    private RelativeLayout selectedTab;

    private RelativeLayout priceButton;
    private ImageView priceArrow;
    private RelativeLayout salesButton;
    private RelativeLayout filterButton;
    private RelativeLayout compositeButton;
    ImageView compositeArrow;
    private TextView addTimeText;
    private TextView newProductText;

    private PopupWindow sortPopup;

    private ListView leftList;
    private ListView rightList;

    private RelativeLayout grayArea;

    /**
     * Passed to onCompositeClick each time the composite tab is opened; it starts as the
     * all-category string resource.
     */
    private String sortName;

    /**
     * 排序类型被点击后，需要通知接口来完成的回调
     */
    private SortClickListener sortClickListener;

    public ConvergeListSelectTabs(Context context) {
        this(context, null);
    }

    public ConvergeListSelectTabs(Context context, AttributeSet attrs) {
        super(context, attrs);

        tabsView = ImageUtil.inflate(context, R.layout.product_list_tabs, this, true);

        buttonsLayout = (LinearLayout) findViewById(R.id.sort_search_buttons);
        priceButton = (RelativeLayout) findViewById(R.id.sort_search_button_price);
        priceArrow = (ImageView) findViewById(R.id.sort_search_button_price_arrow);
        salesButton = (RelativeLayout) findViewById(R.id.sort_search_button_sales);

        filterButton = (RelativeLayout) findViewById(R.id.sort_search_button_filter);
        compositeButton = (RelativeLayout) findViewById(R.id.sort_search_button_composite);
        compositeArrow = (ImageView) findViewById(R.id.sort_search_button_composite_arrow);
        addTimeText = (TextView) findViewById(R.id.sort_search_button_add_time_1);
        newProductText = (TextView) findViewById(R.id.sort_search_button_new_product_text);

        priceButton.setOnClickListener(this);
        salesButton.setOnClickListener(this);
        compositeButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);

        // Outside touches are enabled so that a tap outside the popup can reach it rather than
        // being ignored.
        sortPopup = PopupFactory.createPopup(getContext());
        sortPopup.setOutsideTouchable(true);
        View popBackground = ImageUtil.inflate(getContext(), R.layout.product_list_sort_twolist, null);
        grayArea = (RelativeLayout) popBackground.findViewById(R.id.gray_area);
        leftList = (ListView) popBackground.findViewById(R.id.list_left);
        rightList = (ListView) popBackground.findViewById(R.id.list_right);
        // Dividers are removed from both lists so that rows sit flush.
        leftList.setDivider(null);
        leftList.setDividerHeight(0);
        rightList.setDivider(null);
        rightList.setDividerHeight(0);

        // Sets the composite label to its default before any sort has been chosen.
        setSortName(getResources().getString(R.string.sort_button_allcategory));

        // 设置二级菜单的白框点击事件，禁止事件响应
        popBackground.findViewById(R.id.toolBar).setOnClickListener(new ToolBarClickListener(this));

        // Touches on the gray area below the lists go to a listener that is given this view.
        grayArea.setOnTouchListener(new GrayAreaTouchListener(this));

        sortPopup.setOnDismissListener(new PopupDismissListener(this));

        sortPopup.setContentView(popBackground);

        //480 width机型使用不同的权重
        if (DPIUtil.getWidth() == 480) {
            // The weight is used inside the horizontal buttons row, with zero width so the space
            // is shared by weight. When DPIUtil reports a width of exactly 480, the composite tab
            // gets 1.26 instead of 1.12.
            compositeButton.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.26f));
        } else {
            compositeButton.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.12f));
        }

    }

    public final void setSortClickListener(SortClickListener sortClickListener) {
        this.sortClickListener = sortClickListener;
    }

    @Override
    public void onClick(View v) {

        // Does nothing when no listener is set, or when ViewUtils reports a fast repeated click,
        // so double taps are dropped.
        if (null == sortClickListener || ViewUtils.isFastClick()) return;

        if (v.getId() == R.id.sort_search_button_filter) {
            sortClickListener.onFilterClick();
        } else if (v.getId() == R.id.sort_search_button_composite) {

            if (sortPopup != null && !sortPopup.isShowing()) {
                // The popup is not opened here; it opens only when showSortPopup is called. A
                // second tap while it is showing closes it.
                sortClickListener.onCompositeClick(sortName, "open");
            } else {
                ViewUtils.dismissPopup(sortPopup);
            }

        } else {
            // Price and sales fall through to here and pass their view id.
            sortClickListener.onSortClick(v.getId());
        }
    }

    /**
     * 展示二级排序菜单
     */
    public final void showSortPopup(SortAdapter sortAdapter, SortSubAdapter sortSubAdapter) {
        // Does nothing if the popup is already showing, so the adapters are not replaced while it
        // is open.
        if (sortPopup != null && !sortPopup.isShowing()) {

            //箭头向上
            ViewUtils.setArrowExpanded(compositeArrow);
            //更新两级菜单的ui
            leftList.setAdapter(sortAdapter);
            sortAdapter.notifyDataSetChanged();

            rightList.setAdapter(sortSubAdapter);
            sortSubAdapter.notifyDataSetChanged();


            //展开面板
            try {

                // On API 24 and above, the height is fitted to the visible frame. For example, if
                // rect.bottom is 1920 and the bar starts at y 300 with a height of 120,
                // menuVisibleHeight is 420 and the popup height is 1500.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Rect rect = new Rect();
                    //获取menu的可见框
                    tabsView.getWindowVisibleDisplayFrame(rect);

                    int[] point = new int[2];
                    tabsView.getLocationInWindow(point);
                    //可见高度的y坐标位置
                    int menuVisibleHeight = point[1] + tabsView.getHeight();

                    sortPopup.setHeight(rect.bottom - menuVisibleHeight);
                    sortPopup.setFocusable(false);
                    sortPopup.showAsDropDown(tabsView);
                    sortPopup.setFocusable(true);
                } else {
                    // On older versions, a fixed height of 900dp is used and the gray area is
                    // stretched to fill it.
                    sortPopup.setHeight(DPIUtil.dip2px(900.0f));
                    ViewGroup.LayoutParams params = grayArea.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.FILL_PARENT;
                    grayArea.setLayoutParams(params);
                    sortPopup.setFocusable(false);
                    sortPopup.showAsDropDown(tabsView, 0, 0);
                    sortPopup.setFocusable(true);
                }

            } catch (Exception e) {
                // A failure is only printed, and the popup stays closed while the composite arrow
                // already points up.
                e.printStackTrace();
            }
        }
    }

    /**
     * 重置顶部样式
     */
    public final void resetSelectedState() {
        // Only price and sales are reset; the composite and filter states are left as they are.
        if (priceButton != null) {
            priceButton.setSelected(false);
            priceArrow.setImageResource(R.drawable.lib_search_product_list_sort_button_price);
        }

        if (salesButton != null) {
            salesButton.setSelected(false);
        }
    }

    public final void setSortName(String name) {
        sortName = name;
        if (addTimeText != null) {
            // An empty or null name keeps the current label, but sortName is still overwritten.
            if (TextUtils.isEmpty(name)) {
                addTimeText.setText(addTimeText.getText());
            } else {
                //若字数过多，字显示不下，加...来处理
                if (name.length() > 4) {
                    addTimeText.setText(name.substring(0, 3) + "...");
                } else {
                    addTimeText.setText(name);
                }
            }
        }
    }

    /**
     * 顶部一级菜单，没有被点中的排序上，是否显示新上一栏
     */
    public final void setAddTimeText(int visible) {
        // Takes a View visibility constant for the composite label.
        ViewUtils.setVisibility(addTimeText, visible);
    }

    public final void dismissSortPopup() {
        ViewUtils.dismissPopup(sortPopup);
    }

    /**
     * 获取左侧菜单
     */
    public final ListView getLeftList() {
        return leftList;
    }

    /**
     * 获取右侧的菜单
     */
    public final ListView getRightList() {
        return rightList;
    }

    /**
     * 根据排序类型更新顶部选中状态
     */
    public final void selectSortType(int type) {
        // Does nothing while the buttons row is not visible, so selectedTab and the arrows keep
        // their previous state.
        if (buttonsLayout.getVisibility() != View.VISIBLE) return;

        // Together with the next check and the type branches, this leaves the price arrow pointing
        // up for type 3, down for type 2 and neutral for any other type.
        if (!priceButton.isSelected()) {
            //价格还原箭头为暗
            priceArrow.setImageResource(R.drawable.lib_search_product_list_sort_button_price);
        }
        if (priceButton.isSelected() && (type != 2 && type != 3)) {
            //切换成非价格排序时，还原价格箭头
            priceArrow.setImageResource(R.drawable.lib_search_product_list_sort_button_price);
        }
        // The type codes are 3 for price with the up arrow, 2 for price with the down arrow, 1 for
        // sales and -2 for composite. Any other value, such as 0, leaves the previous selectedTab,
        // which is then re-selected.
        if (type == 3) {
            priceArrow.setImageResource(R.drawable.lib_search_product_list_sort_button_price_up);
            selectedTab = priceButton;
        } else if (type == 2) {
            priceArrow.setImageResource(R.drawable.lib_search_product_list_sort_button_price_down);
            selectedTab = priceButton;
        } else if (type == 1) {
            selectedTab = salesButton;
        } else if (type == -2) {
            selectedTab = compositeButton;
        }
        // All tabs are cleared and the composite arrow is set down, whatever the type.
        // The chosen tab is re-selected after the listener callback.
        priceButton.setSelected(false);
        salesButton.setSelected(false);
        compositeArrow.setImageResource(R.drawable.lib_search_product_list_sort_button_clicked_down);
        compositeButton.setSelected(false);
        // The filter is made clickable again and the new-product text is shown on every call.
        filterButton.setClickable(true);
        newProductText.setVisibility(View.VISIBLE);
        if (sortClickListener != null) {
            sortClickListener.onSortTypeSelected();
        }
        if (selectedTab != null) {
            //Set taskBackground when menu on Current
            selectedTab.setSelected(true);
        }
    }

    /**
     * 让所有的菜单可以被点击
     */
    public final void setButtonsClickable() {
        // Restores clickability on all four tabs; the tabs are not made unclickable anywhere in
        // this class.
        priceButton.setClickable(true);
        salesButton.setClickable(true);
        compositeButton.setClickable(true);
        filterButton.setClickable(true);
    }

    /**
     * 筛选菜单是否处于被选中状态
     */
    public final void setFilterSelected(boolean isselected) {
        // The null guard means a missing filter view is simply ignored.
        if (filterButton != null) {
            filterButton.setSelected(isselected);

        }
    }

}
