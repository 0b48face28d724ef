/*
 * Builds the sort bar shown above a product list and a drop-down popup with three composite sort
 * entries, and forwards each tap to a SortSelectListener set through setListener. Taps on any tab
 * or popup entry reach onClick, which reports a sort code or a tab-specific event. The host then
 * pushes the active sort back through selectSortItem, which redraws arrows, selection and the
 * filter button. The composite label text is shared state: onClick and showPopup read it to decide
 * which of the codes -2, 5 or 6 is current, and selectSortItem and setCompositeTextRes write it.
 */
package com.jd.lib.search.view.baseview.sort;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.listener.sort.SortSelectListener;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.utils.PopupFactory;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.widget.base.JDBasePopupWindow;

/**
 * 排序 标签 图列
 */
public class ProductListSelectTabs extends RelativeLayout implements View.OnClickListener {
    private static String TAG = "ProductListSelectTabs";
    private Context context;
    private SortSelectListener listener;
    private View rootView;

    private LinearLayout sortSearchButtons;
    private RelativeLayout compositeButton;
    private TextView        compositeLabel;
    ImageView       compositeArrow;
    private RelativeLayout salesButton;
    private RelativeLayout priceButton;
    private ImageView         priceArrow;
    private SortFilterButton  filterButton;
    private SortShopButton    shopButton;
    private SortStrategyButton strategyButton;
    private RelativeLayout bookCategoryButton;
    private TextView bookCategoryLabel;
    private TextView bookCategorySubLabel;
    private TextView storeButton;
    private TextView publicPraiseButton;
    /**
     * Check icon drawn at the right of the selected popup entry. Its bounds are set once in the
     * constructor, and every entry uses this same icon.
     */
    private Drawable checkmark;

    /**
     * Drop-down holding the composite sort entries. It is created and filled in the constructor
     * and is opened only through showPopup.
     */
    JDBasePopupWindow popupWindow;
    /**
     * Area of the popup below the entries; touching it closes the popup.
     */
    private RelativeLayout grayArea;
    private TextView synthesisButton;
    private TextView newProductButton;
    private TextView commentNumButton;

    public ProductListSelectTabs(Context context) {
        this(context, null);
    }

    public ProductListSelectTabs(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The findViewById calls below search this view, so they rely on the tab layout having
        // been inflated into it here.
        rootView = ImageUtil.inflate(context, R.layout.lib_search_product_list_sort_tabs_layout, this, true);

        sortSearchButtons = findViewById(R.id.sort_search_buttons);
        compositeButton = findViewById(R.id.sort_search_button_composite);
        compositeLabel = findViewById(R.id.sort_search_button_add_time_1);
        compositeArrow = findViewById(R.id.sort_search_button_composite_arrow);
        salesButton = findViewById(R.id.sort_search_button_sales);
        priceButton = findViewById(R.id.sort_search_button_price);
        priceArrow = findViewById(R.id.sort_search_button_price_arrow);
        filterButton = findViewById(R.id.sort_search_button_filter);
        shopButton = findViewById(R.id.sort_search_button_shop);
        strategyButton = findViewById(R.id.sort_search_button_strategy);
        bookCategoryButton = findViewById(R.id.sort_search_button_book_category);
        bookCategoryLabel = findViewById(R.id.sort_search_button_book_category_1);
        bookCategorySubLabel = findViewById(R.id.sort_search_button_book_category_2);
        storeButton = findViewById(R.id.sort_search_button_store);
        publicPraiseButton = findViewById(R.id.sort_search_button_public_praise);
        checkmark = getResources().getDrawable(R.drawable.lib_search_flight_checkmark);
        // setCompoundDrawables draws a drawable only within its own bounds, so the bounds are set
        // here once. Without this, the check icon in setTabSelected would have zero size and would
        // not show.
        checkmark.setBounds(0, 0, checkmark.getMinimumWidth(), checkmark.getMinimumHeight());

        popupWindow = PopupFactory.create(this.context);
        // The popup content is inflated with no parent, so its entries are looked up on the
        // toolbar view rather than on this layout.
        View toolbar = ImageUtil.inflate(this.context, R.layout.lib_search_product_list_sort_toolbar_layout, null);
        synthesisButton = toolbar.findViewById(R.id.sort_button_synthesis);
        newProductButton = toolbar.findViewById(R.id.sort_new_product);
        grayArea = toolbar.findViewById(R.id.gray_area);
        commentNumButton = toolbar.findViewById(R.id.sort_button_commentnum);


        // Returning false leaves the touch unconsumed, so the gray area's own touch handling still
        // runs after the popup is dismissed.
        grayArea.setOnTouchListener((v, event) -> {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            return false;
        });

        // Restores the composite arrow whenever the popup closes, undoing the expanded arrow set
        // in showPopup.
        popupWindow.setOnDismissListener(() -> {
            ViewUtils.show(compositeArrow);
        });
        grayArea.setContentDescription("点击收起列表");
        popupWindow.setContentView(toolbar);

        // All tabs and the three popup entries share onClick. Views without their own branch
        // there, namely sales, price and the popup entries, end up in onSortItemClick with their
        // view id.
        compositeButton.setOnClickListener(this);
        salesButton.setOnClickListener(this);
        priceButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        shopButton.setOnClickListener(this);
        strategyButton.setOnClickListener(this);
        bookCategoryButton.setOnClickListener(this);
        storeButton.setOnClickListener(this);
        publicPraiseButton.setOnClickListener(this);
        synthesisButton.setOnClickListener(this);
        newProductButton.setOnClickListener(this);
        commentNumButton.setOnClickListener(this);
    }


    /**
     * Until this is called, onClick ignores every tap and highlightComposite skips its callback.
     */
    public final void setListener(SortSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps, as judged by ViewUtils.isFastClick, and taps before setListener are
        // dropped before any callback fires.
        if (ViewUtils.isFastClick() || listener == null) {
            return;
        }
        // Every accepted tap reports onTabClicked first, then onNonStrategyClick for every tab
        // except strategy, then at most one tab-specific callback below.
        listener.onTabClicked();
        if (v.getId() != R.id.sort_search_button_strategy) {
            // 表示不是策略排序
            listener.onNonStrategyClick();
        }
        if (v.getId() == R.id.sort_search_button_composite) {
            // While the popup is already open, a tap on the composite tab reports nothing beyond
            // the two general callbacks above.
            if (context != null && popupWindow != null && !popupWindow.isShowing()) {
                // The sort code comes from the label text: the composite, comment-count and
                // new-product strings give -2, 6 and 5, and any other or missing text keeps -2.
                // For example, a label reading the comment-count string sends onCompositeClick(6).
                int sort = -2;
                if (compositeLabel.getText() != null) {
                    String content = compositeLabel.getText().toString();
                    if (TextUtils.equals(content, context.getString(R.string.sort_button_composite_show))) {
                        sort = -2;
                    } else if (TextUtils.equals(content, context.getString(R.string.sort_commentnum_show))) {
                        sort = 6;
                    } else if (TextUtils.equals(content, context.getString(R.string.sort_new_product_show))) {
                        sort = 5;
                    }
                }
                listener.onCompositeClick(sort);
            }
        } else if (v.getId() == R.id.sort_search_button_store) {
            // The store and public-praise tabs pass their current selected state. This method does
            // not toggle it, so the listener sees the state from before the tap.
            listener.onStoreClick(storeButton.isSelected());
        } else if (v.getId() == R.id.sort_search_button_public_praise) {
            listener.onPublicPraiseClick(publicPraiseButton.isSelected());
        } else if (v.getId() == R.id.sort_search_button_book_category) {
            listener.onBookCategoryClick();
        } else if (v.getId() == R.id.sort_search_button_filter) {
            listener.onFilterClick();
        } else if (v.getId() == R.id.sort_search_button_shop) {
            // The shop tip is cleared on the tap itself, before the listener runs.
            shopButton.dismissTip();
            listener.onShopClick();
        } else if (v.getId() == R.id.sort_search_button_strategy) {
            // The state is read before activating, so the listener gets the prior state. A first
            // tap sends false and marks the button active; a later tap sends true and leaves it
            // active.
            boolean isStrategyActive = strategyButton.isActive();
            if (!isStrategyActive) {
                strategyButton.setActive(true);
            }
            listener.onStrategyClick(isStrategyActive);
        } else {
            listener.onSortItemClick(v.getId());
        }
    }


    /**
     * Opens the popup below the tab bar with a checkmark on the entry matching sortType. It does
     * nothing while the popup is already open.
     */
    public final void showPopup(int sortType) {
        if (popupWindow != null && !popupWindow.isShowing()) {
            ViewUtils.setArrowExpanded(compositeArrow);

            String content = "";
            if (compositeLabel.getText() != null) {
                content = compositeLabel.getText().toString();
            }
            // An entry is marked only when sortType and the composite label agree, for example 6
            // with the comment-count text. On any mismatch, the marks from the previous opening
            // stay as they were.
            if (sortType == -2 && getResources().getString(R.string.sort_button_composite_show).equals(content)) {
                setTabSelected(synthesisButton, true);
                setTabSelected(commentNumButton, false);
                setTabSelected(newProductButton, false);
            } else if (sortType == 6 && getResources().getString(R.string.sort_commentnum_show).equals(content)) {
                setTabSelected(synthesisButton, false);
                setTabSelected(commentNumButton, true);
                setTabSelected(newProductButton, false);
            } else if (sortType == 5 && getResources().getString(R.string.sort_new_product_show).equals(content)) {
                setTabSelected(synthesisButton, false);
                setTabSelected(commentNumButton, false);
                setTabSelected(newProductButton, true);
            }
            try {
                // From API 24, the popup height is set to reach the bottom of the visible window
                // frame. Example: frame bottom 1920, bar top at y 300 and bar height 120 give 1920
                // - 420 = 1500.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Rect rectgle = new Rect();
                    rootView.getWindowVisibleDisplayFrame(rectgle);
                    int[] location = new int[2];
                    rootView.getLocationInWindow(location);
                    int postionY = location[1] + rootView.getHeight();
                    popupWindow.setHeight(rectgle.bottom - postionY);
                    popupWindow.showAsDropDown(rootView);
                } else {
                    // On older releases, the gray area is stretched to fill the popup instead of
                    // the popup height being set.
                    if (grayArea.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams temp = (RelativeLayout.LayoutParams) grayArea.getLayoutParams();
                        temp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        grayArea.setLayoutParams(temp);
                    }
                    popupWindow.showAsDropDown(rootView, 0, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Selected entries get the f15353 color and the checkmark on the right; unselected ones get
     * the 868686 color and no drawable. Null views are ignored.
     */
    private void setTabSelected(TextView textView, boolean select) {
        if (textView == null) {
            return;
        }

        if (select) {
            textView.setTextColor(getResources().getColor(R.color.lib_search_color_f15353));
            textView.setCompoundDrawables(null, null, checkmark, null);
        } else {
            textView.setTextColor(getResources().getColor(R.color.lib_search_color_868686));
            textView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Redraws the bar for the active sort code: every tab, arrow and the strategy button are reset
     * first, then the tab matching sortType is highlighted. Codes 3 and 2 select price with up and
     * down arrows, 1 selects sales, and -2, 5 and 6 select composite with the matching label.
     * Codes 7 to 10 select shop, strategy, store and public praise; any other code leaves
     * everything reset.
     */
    public final void selectSortItem(int sortType, boolean isGone) {
        boolean hasTabSelected = false;
        // Nothing changes while the tab row is hidden, so codes sent while it is hidden are not
        // applied.
        if (!ViewUtils.isVisible(sortSearchButtons)) {
            return;
        }
        compositeArrow.setImageResource(R.drawable.lib_search_product_list_sort_button_unclicked_down);
        priceArrow.setImageResource(R.drawable.lib_search_product_list_sort_button_price);
        strategyButton.setActive(false);

        ViewUtils.setSelected(compositeButton, false);
        ViewUtils.setSelected(priceButton, false);
        ViewUtils.setSelected(salesButton, false);
        ViewUtils.setSelected(shopButton, false);
        ViewUtils.setSelected(storeButton, false);
        ViewUtils.setSelected(publicPraiseButton, false);

        if (sortType == 3) {
            priceArrow.setImageResource(R.drawable.lib_search_product_list_sort_button_price_up);
            ViewUtils.setSelected(priceButton, true);
        } else if (sortType == 2) {
            priceArrow.setImageResource(R.drawable.lib_search_product_list_sort_button_price_down);
            ViewUtils.setSelected(priceButton, true);
        } else if (sortType == 1) {
            ViewUtils.setSelected(salesButton, true);
        } else if (sortType == 5) {
            compositeArrow.setImageResource(R.drawable.lib_search_product_list_sort_button_clicked_down);
            ViewUtils.setSelected(compositeButton, true);
            compositeLabel.setText(R.string.sort_new_product_show);
        } else if (sortType == 6) {
            compositeArrow.setImageResource(R.drawable.lib_search_product_list_sort_button_clicked_down);
            ViewUtils.setSelected(compositeButton, true);
            compositeLabel.setText(R.string.sort_commentnum_show);
        } else if (sortType == -2) {
            compositeArrow.setImageResource(R.drawable.lib_search_product_list_sort_button_clicked_down);
            ViewUtils.setSelected(compositeButton, true);
            compositeLabel.setText(R.string.sort_button_composite_show);
        } else if (sortType == 7) {
            ViewUtils.setSelected(shopButton, true);
        } else if (sortType == 8) {
            ViewUtils.setSelected(strategyButton, true);
        } else if (sortType == 9) {
            ViewUtils.setSelected(storeButton, true);
        } else if (sortType == 10) {
            ViewUtils.setSelected(publicPraiseButton, true);
        }

        // Codes 7 to 10 disable the filter button. Every other code sets its checked state from
        // isGone, which also leaves it clickable; for example, code 1 with isGone true shows the
        // filter checked.
        if (sortType == 7 || sortType == 8 || sortType == 9 || sortType == 10) {
            hasTabSelected = true;
        }

        if (hasTabSelected) {
            filterButton.disable();
        } else {
            setFilterSelected(isGone);
        }
    }

    /**
     * Also closes the popup. The new text is what onClick and showPopup compare against, so only
     * the three composite strings map to codes other than the -2 default.
     */
    public final void setCompositeTextRes(int strId) {
        ViewUtils.setText(compositeLabel, strId);
        ViewUtils.dismissPopup(popupWindow);
    }


    /**
     * Restores clickability on price, sales, composite and filter, including a filter previously
     * switched off by disable. Selection state is not touched.
     */
    public final void clearSelection() {
        priceButton.setClickable(true);
        salesButton.setClickable(true);
        compositeButton.setClickable(true);
        filterButton.enableClick();
    }

    public final void setFilterSelected(boolean filterSelected) {
        if (filterButton != null) {
            filterButton.setChecked(filterSelected);
        }
    }

    /**
     * Only the main label color changes; the sub-label keeps its color.
     */
    public final void setBookCategorySelected(boolean selected) {
        if (selected) {
            bookCategoryLabel.setTextColor(getResources().getColor(R.color.lib_search_color_f15353));
        } else {
            bookCategoryLabel.setTextColor(getResources().getColor(R.color.lib_search_sort_button_text_color));
        }
    }

    public final void setBookCategoryVisible(boolean visible) {
        ViewUtils.setVisible(bookCategoryButton, visible);
    }

    /**
     * Always makes the shop tab visible; the argument only controls its tip image.
     */
    public final void setShopSelected(boolean shopSelected) {
        ViewUtils.show(shopButton);
        if (shopButton != null) {
            shopButton.setTipVisible(shopSelected);
        }
    }

    public final void hideShop() {
        ViewUtils.hide(shopButton);
    }

    /**
     * Always makes the strategy tab visible, then sets its shortened label and tip.
     */
    public final void setStrategyText(boolean isShow, String titleText) {
        ViewUtils.show(strategyButton);
        if (strategyButton != null) {
            strategyButton.setStrategyLabel(isShow, titleText);
        }
    }

    /**
     * Clears only the first selected one of strategy, store and public praise, checked in that
     * order. If one was cleared, it selects the composite tab and notifies the listener; with none
     * selected, nothing happens.
     */
    public final void clearSelectionState() {
        if (strategyButton != null && strategyButton.isActive()) {
            strategyButton.setActive(false);
            highlightComposite();
        } else if (storeButton != null && storeButton.isSelected()) {
            storeButton.setSelected(false);
            highlightComposite();
        } else if (publicPraiseButton != null && publicPraiseButton.isSelected()) {
            publicPraiseButton.setSelected(false);
            highlightComposite();
        }
    }

    /**
     * Selects composite without changing its label or running selectSortItem, then calls
     * onCompositeRestored if a listener is set.
     */
    private void highlightComposite() {
        if (compositeButton != null) {
            compositeButton.setSelected(true);
            if (compositeArrow != null) {
                compositeArrow.setImageResource(R.drawable.lib_search_product_list_sort_button_clicked_down);
            }
            if (listener != null) {
                listener.onCompositeRestored();
            }
        }
    }

    public final void hideStrategy() {
        ViewUtils.hide(strategyButton);
    }

    /**
     * Controls the visibility of the store tab, not its selected state.
     */
    public final void setStoreSelected(boolean isStoreSelected) {
        ViewUtils.setVisible(storeButton, isStoreSelected);
    }

    /**
     * Controls the visibility of the public-praise tab, not its selected state.
     */
    public final void setPublicPraiseSelected(boolean isPublicPraiseSelected) {
        ViewUtils.setVisible(publicPraiseButton, isPublicPraiseSelected);
    }

    public final void setStoreText(String text) {
        ViewUtils.setText(storeButton, text);
    }

    public final void setPublicPraiseText(String text) {
        ViewUtils.setText(publicPraiseButton, text);
    }
}
