/*
 * A sort tab bar with price, sales, composite and filter buttons, plus a drop-down popup that
 * holds two lists for picking a category and a sub-category. Button clicks are throttled and
 * forwarded to the SortListener; the composite button reports its current label together with
 * "open". showSortPopup fills the two lists from adapters the caller supplies and shows the popup
 * below the bar. updateSortSelection maps a numeric sort code to the selected tab and the price
 * arrow, keeping the tab in selectedTab between calls. setSortLabel stores the composite label and
 * shows a shortened copy.
 */
package com.jd.lib.search.view.baseview.sort;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.listener.sort.SortListener;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.utils.PopupFactory;
import android.widget.ListAdapter;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.widget.base.JDBasePopupWindow;
import com.weltetia.jdsdk.utils.DPIUtil;

public class ConvergeListSelectTabs extends RelativeLayout implements View.OnClickListener {

    private static String TAG = ConvergeListSelectTabs.class.getSimpleName();

    private View rootView;
    private LinearLayout buttonContainer;

    private RelativeLayout priceButton;
    private ImageView priceArrow;

    private RelativeLayout salesButton;

    private RelativeLayout filterButton;

    private RelativeLayout compositeButton;
    ImageView compositeArrow;

    private TextView addTimeText;

    private TextView newProductText;
    private JDBasePopupWindow popupWindow;
    private RelativeLayout grayArea;

    private ListView leftList;
    private ListView rightList;

    private SortListener sortListener;
    /**
     * Tab chosen by the last sort code that matched a tab; it is kept when a later code matches
     * none.
     */
    private RelativeLayout selectedTab;
    /**
     * Full, untruncated label passed to onCompositeClick.
     */
    private String sortLabel;

    public ConvergeListSelectTabs(Context context) {
        this(context, null);
    }

    public ConvergeListSelectTabs(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConvergeListSelectTabs(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);

        // The tab layout is inflated and attached to this view, so the findViewById calls below
        // find its buttons.
        rootView = ImageUtil.inflate(context, R.layout.lib_search_product_list_sort_tabs_layout, this, true);
        buttonContainer = (LinearLayout) findViewById(R.id.sort_search_buttons);

        priceButton = (RelativeLayout)findViewById(R.id.sort_search_button_price);
        priceArrow = (ImageView)findViewById(R.id.sort_search_button_price_arrow);

        salesButton = (RelativeLayout)findViewById(R.id.sort_search_button_sales);

        filterButton = (RelativeLayout) findViewById(R.id.sort_search_button_filter);

        compositeButton = (RelativeLayout) findViewById(R.id.sort_search_button_composite);
        compositeArrow = (ImageView)findViewById(R.id.sort_search_button_composite_arrow);

        addTimeText = (TextView) findViewById(R.id.sort_search_button_add_time_1);
        newProductText = (TextView)findViewById(R.id.sort_search_button_new_product_text);


        priceButton.setOnClickListener(this);
        salesButton.setOnClickListener(this);
        compositeButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);

        popupWindow = PopupFactory.createPopupWindow(getContext());
        // The popup content is inflated without a parent and set as the popup's content further
        // down.
        View theme = ImageUtil.inflate(getContext(), R.layout.lib_search_converge_product_list_sort_twolist_layout, null);
        grayArea = (RelativeLayout) theme.findViewById(R.id.gray_area);
        leftList = (ListView) theme.findViewById(R.id.list_left);
        rightList = (ListView) theme.findViewById(R.id.list_right);
        leftList.setDivider(null);
        leftList.setDividerHeight(0);
        rightList.setDivider(null);
        rightList.setDividerHeight(0);
        // Called during construction, so addTimeText shows the default label from the start.
        setSortLabel(getResources().getString(R.string.sort_button_allcategory));

        // Touching the gray area dismisses the popup; returning false leaves the touch unconsumed.
        grayArea.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismissPopup();
                return false;
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismissPopup();
            }
        });

        popupWindow.setContentView(theme);
        if(DPIUtil.getWidth() == 480){
            compositeButton.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.26f));
        }else {
            compositeButton.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.12f));
        }

    }

    public final void setSortListener(SortListener listener) {
        sortListener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener every click is ignored, and fast repeated clicks are dropped; price and
        // sales, being neither filter nor composite, are reported by their view id.
        if (sortListener != null) {
            if(ViewUtils.isFastClick()){
                return;
            }
            if (v.getId() == R.id.sort_search_button_filter) {
                sortListener.onFilterClick();
            } else if(v.getId() == R.id.sort_search_button_composite) {
                // The composite click is not reported while the popup is missing or already
                // showing.
                if(popupWindow == null || popupWindow.isShowing()) {
                    return;
                }
                sortListener.onCompositeClick(sortLabel, "open");
            }else{
                sortListener.onSortClick(v.getId());
            }
        }
    }


    public final void showSortPopup(ListAdapter categoryAdapter, ListAdapter subCategoryAdapter) {

        // Does nothing when the popup is missing or already showing, so repeated calls do not
        // reopen it.
        if (popupWindow == null || popupWindow.isShowing()) {
            return;
        }

        ViewUtils.setArrowExpanded(compositeArrow);

        leftList.setAdapter(categoryAdapter);
        rightList.setAdapter(subCategoryAdapter);

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                // 获取窗口可见区域, 排除标题栏和状态栏。
                final Rect rect = new Rect();
                // On API 24 and above the popup fills from the bar's bottom to the bottom of the
                // visible frame; a frame bottom of 1920, a bar top of 200 and a bar height of 100
                // give 1620.
                rootView.getWindowVisibleDisplayFrame(rect);

                int[] location = new int[2];
                rootView.getLocationInWindow(location);
                int tabHeight = location[1] + rootView.getHeight();

                popupWindow.setHeight(rect.bottom - tabHeight);
                popupWindow.showAsDropDown(rootView);
            } else {
                // Older versions use a fixed 900dp height, with the gray area stretched to fill
                // it.
                popupWindow.setHeight(DPIUtil.dip2px(900));

                ViewGroup.LayoutParams lp = grayArea.getLayoutParams();
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                grayArea.setLayoutParams(lp);

                popupWindow.showAsDropDown(rootView, 0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the price and sales selection and restores the neutral price arrow; the composite
     * selection and selectedTab are left as they are.
     */
    public final void resetSelection() {
        if (priceButton != null) {
            priceButton.setSelected(false);
            priceArrow.setImageResource(R.drawable.lib_search_product_list_sort_button_price);
        }

        if (salesButton != null) {
            salesButton.setSelected(false);
        }
    }

    public final void setSortLabel(String label) {
        this.sortLabel = label;

        if (addTimeText != null) {
            if (TextUtils.isEmpty(label)) {
                addTimeText.setText(addTimeText.getText());
            } else {
                // Labels longer than four characters keep their first three plus "...", so a
                // five-character label shows as three characters and an ellipsis; four or fewer
                // are shown whole. An empty label leaves the shown text unchanged, while sortLabel
                // still stores it.
                if (label.length() > 4) {
                    label = label.substring(0, 3) + "...";
                }
                addTimeText.setText(label);
            }
        }
    }

    public final void setAddTimeText(int sort) {
        ViewUtils.setVisibility(addTimeText, sort);
    }

    public final void dismissPopup() {
        ViewUtils.dismissPopup(popupWindow);
    }

    public final ListView getLeftList() {
        return leftList;
    }

    public final ListView getRightList() {
        return rightList;
    }

    /**
     * Runs only while the button row is visible. Code 3 selects price with an up arrow, 2 price
     * with a down arrow, 1 sales, and -2 composite; any other code keeps the previous selectedTab,
     * and any code other than 2 or 3 resets the price arrow. The listener is told of the update
     * before selectedTab is selected again.
     */
    public final void updateSortSelection(int sort) {
        if (buttonContainer.getVisibility() == VISIBLE) {
            if(!priceButton.isSelected()) {
                priceArrow.setImageResource(R.drawable.lib_search_product_list_sort_button_price);
            }

            if(priceButton.isSelected() && sort != 2 && sort != 3) {
                priceArrow.setImageResource(R.drawable.lib_search_product_list_sort_button_price);
            }

            if (sort == 3) {
                priceArrow.setImageResource(R.drawable.lib_search_product_list_sort_button_price_up);
                selectedTab = priceButton;
            } else if (sort == 2) {
                priceArrow.setImageResource(R.drawable.lib_search_product_list_sort_button_price_down);
                selectedTab = priceButton;
            } else if (sort == 1) {
                selectedTab = salesButton;
            } else if (sort == -2) {
                selectedTab = compositeButton;
            }

            priceButton.setSelected(false);
            salesButton.setSelected(false);

            // Composite is cleared too; only the chosen tab is selected below.
            compositeArrow.setImageResource(R.drawable.lib_search_product_list_sort_button_clicked_down);
            compositeButton.setSelected(false);

            filterButton.setClickable(true);
            newProductText.setVisibility(View.VISIBLE);

            if (sortListener != null) {
                sortListener.onSortUpdated();
            }

            if (selectedTab != null) {
                selectedTab.setSelected(true);
            }
        }
    }


     public final void enableButtons() {
        priceButton.setClickable(true);
        salesButton.setClickable(true);
        compositeButton.setClickable(true);
        filterButton.setClickable(true);
    }

    public final void setFilterSelected(boolean isSelected) {
        if (filterButton != null) {
            filterButton.setSelected(isSelected);
        }
    }
}
