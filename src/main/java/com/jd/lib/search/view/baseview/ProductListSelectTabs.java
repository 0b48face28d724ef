/*
 * Inflates the product list sort bar and turns taps on its tabs into sort and filter changes.
 * `setSearchParams` must run before any tap and before `initSortPopup`, because it creates the
 * `ClickHandler` and `FilterHandler` that the bar buttons and the popup rows share. A tap updates
 * `searchParams.sortKey`, calls `checkSortView2` to redraw which tab is highlighted, and usually
 * hands a JSON parameter object with "page" set to "1" to `tabCallback.onSortChanged`. The
 * composite tab either opens a drop-down popup with three sort choices or re-applies the choice
 * its label shows. The popup marks a row as checked only when both `sortKey` and the label text
 * agree on it.
 */
package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.core.listener.SearchParams;
import com.jd.lib.search.utils.PopupFactory;
import com.jd.lib.search.view.baseview.TabFilter.FilterButton;
import com.jd.lib.search.view.baseview.TabFilter.FilterListener;
import com.jd.lib.search.view.baseview.TabFilter.FilterShopButton;
import com.jd.lib.search.view.baseview.TabFilter.FilterStrategyButton;
import com.jd.lib.search.view.callback.TabCallback;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.corelib.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品列表的顶部排序选项栏
 */
public class ProductListSelectTabs extends RelativeLayout {
    private Context context;
    private LinearLayout buttonBar;
    private RelativeLayout priceButton;
    private RelativeLayout salesButton;
    private FilterButton filterButton;
    private RelativeLayout compositeButton;
    private TextView bookCategoryButton1;
    /**
     * Reset to the unclicked image by every `checkSortView2` call, and flipped by
     * `ViewUtils.toggleArrow` when the popup is shown and again when it is dismissed.
     */
    ImageView compositeArrow;
    /**
     * Label of the composite tab. Its text is compared with string resources to decide which of
     * composite, comment-count or new-product sorting a composite tap re-applies.
     */
    private TextView sortLabel;
    private RelativeLayout bookCategoryContainer;
    private TextView bookCategoryButton2;
    private View rootView;
    private TextView synthesisButton, newProductButton, commentNumButton;
    private ImageView priceArrow;
    private TextView storeButton;
    private TextView praiseButton;

    private FilterShopButton shopButton;
    private RelativeLayout grayArea;
    private FilterStrategyButton strategyButton;

    private static String logTag = "ProductListSelectTabs";
    private TabCallback tabCallback;
    private SearchParams searchParams;
    private ClickHandler clickHandler;
    private FilterHandler filterHandler;
    /**
     * Kept between calls to `checkSortView2`. For a type that matches none of its branches, the
     * previously selected view is selected again.
     */
    private View selectedView;
    /**
     * Bounds are set in the constructor because `setCompoundDrawables` draws with the bounds
     * already on the drawable and does not size it.
     */
    private Drawable checkmark;
    private RelativeLayout toolBar;
    /**
     * Stays null until `initSortPopup` runs. While it is null, a composite tap takes the dismiss
     * branch and neither shows the popup nor re-sorts.
     */
    PopupWindow sortPopup;

    public ProductListSelectTabs(Context context) {
        this(context, null);
    }

    public ProductListSelectTabs(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        // The layout is attached to this view. `rootView` is later used as the anchor and as the
        // measuring reference for the sort popup.
        rootView = ImageUtil.inflate(context, R.layout.product_list_tabs, this, true);
        buttonBar = (LinearLayout) findViewById(R.id.sort_search_buttons);

        priceButton = (RelativeLayout) findViewById(R.id.sort_search_button_price);
        priceArrow = (ImageView) findViewById(R.id.sort_search_button_price_arrow);
        salesButton = (RelativeLayout) findViewById(R.id.sort_search_button_sales);
        filterButton = (FilterButton) findViewById(R.id.sort_search_button_filter);
        compositeButton = (RelativeLayout) findViewById(R.id.sort_search_button_composite);
        bookCategoryContainer = (RelativeLayout) findViewById(R.id.sort_search_button_book_category);
        bookCategoryButton2 = (TextView) findViewById(R.id.sort_search_button_book_category_2);
        bookCategoryButton1 = (TextView) findViewById(R.id.sort_search_button_book_category_1);
        compositeArrow = (ImageView) findViewById(R.id.sort_search_button_composite_arrow);
        sortLabel = (TextView) findViewById(R.id.sort_search_button_add_time_1);
        shopButton = (FilterShopButton) findViewById(R.id.sort_search_button_shop);
        strategyButton = (FilterStrategyButton) findViewById(R.id.sort_search_button_strategy);
        storeButton = (TextView) findViewById(R.id.sort_search_button_store);
        praiseButton = (TextView) findViewById(R.id.sort_search_button_public_praise);

        checkmark = getResources().getDrawable(R.drawable.lib_search_flight_checkmark);
        // Minimum width and height give the checkmark its natural size, so it can be placed as a
        // right compound drawable in `showSortPopup`.
        checkmark.setBounds(0, 0, checkmark.getMinimumWidth(), checkmark.getMinimumHeight());
    }

    /**
     * Every call builds new handlers and re-attaches them. Call it before `initSortPopup`, or the
     * popup rows are given a null listener.
     */
    public final void setSearchParams(SearchParams searchParams) {
        this.searchParams = searchParams;
        clickHandler = new ClickHandler();
        priceButton.setOnClickListener(clickHandler);
        salesButton.setOnClickListener(clickHandler);
        compositeButton.setOnClickListener(clickHandler);
        filterHandler = new FilterHandler();
        filterButton.setListener(filterHandler);
        bookCategoryContainer.setOnClickListener(clickHandler);
        shopButton.setListener(filterHandler);
        strategyButton.setListener(filterHandler);
        storeButton.setOnClickListener(clickHandler);
        praiseButton.setOnClickListener(clickHandler);
    }

    /**
     * Both handlers call this callback without a null check, so it has to be set before the first
     * tap reaches them.
     */
    public final void setTabCallback(TabCallback tabCallback) {
        this.tabCallback = tabCallback;
    }

    /**
     * Created lazily so a caller can get a listener before `setSearchParams`. A later
     * `setSearchParams` installs a different instance on the buttons, but either instance reads
     * the same outer fields.
     */
    public final FilterListener getFilterHandler() {
        if (filterHandler == null) {
            filterHandler = new FilterHandler();
        }
        return filterHandler;
    }

    /**
     * Serves the price, sales, composite, book-category, store and praise tabs, and the three rows
     * of the sort popup.
     */
    private final class ClickHandler implements OnClickListener {

        @Override
        public final void onClick(View view) {
            // Debounce. A tap that `ViewUtils.isFastClick` rejects is dropped entirely, including
            // the callback notifications.
            if (!ViewUtils.isFastClick()) {
                tabCallback.onTabClick();
                if (view.getId() != R.id.sort_search_button_strategy) {
                    tabCallback.onNonStrategyTabClick();
                }
                // `isSelected` is read before `checkSortView2(9)` selects the store tab, so
                // `onStoreChecked` fires only when the tab goes from unselected to selected.
                if (view.getId() == R.id.sort_search_button_store) {
                    if (storeButton != null) {
                        searchParams.sortKey = 9;
                        if (!storeButton.isSelected()) tabCallback.onStoreChecked();
                        checkSortView2(9);
                        if (searchParams != null) {
                            searchParams.onStoreFilter();
                        }
                    }
                } else if (view.getId() == R.id.sort_search_button_public_praise) {
                    // Same pattern as the store tab, using sort key 10. `onPraiseChecked` fires
                    // only on the transition into the selected state.
                    if (praiseButton != null) {
                        searchParams.sortKey = 10;
                        if (!praiseButton.isSelected()) tabCallback.onPraiseChecked();
                        checkSortView2(10);
                        if (searchParams != null) {
                            searchParams.onPraiseFilter();
                        }
                    }
                } else if (view.getId() == R.id.sort_search_button_book_category) {
                    // The callback receives the second book-category text view, not the tapped
                    // container.
                    tabCallback.onBookCategoryClick(bookCategoryButton2);
                } else if (view.getId() == R.id.sort_search_button_composite) {
                    // A tap while the popup is showing closes it. A tap while it is hidden either
                    // opens it or re-applies the labelled sort.
                    if (sortPopup != null && !sortPopup.isShowing()) {
                        if (Log.D) Log.d(logTag, "——" + searchParams.getDebugInfo());
                        // When the current sort already belongs to the composite group (-2, 6 or
                        // 5), the popup opens. After another sort, for example sales (1), the tap
                        // restores whichever group sort the label shows, without opening the
                        // popup.
                        if (searchParams.sortKey == -2 ||
                                searchParams.sortKey == 6 ||
                                searchParams.sortKey == 5) {
                            // 用户选择综合排序按钮时显示小弹层
                            showSortPopup();
                        } else {
                            // 按当前排序标签请求数据
                            JSONObject params = searchParams.getParams();
                            if (params == null) {
                                params = new JSONObject();
                            }
                            String charSequence = "";
                            if (sortLabel.getText() != null) {
                                charSequence = sortLabel.getText().toString();
                            }

                            // The label reads the composite text, so sort key -2 is used and
                            // "sort" is removed from the params, leaving no explicit order.
                            if (context.getString(R.string.sort_button_composite_show).equals(charSequence)) {
                                searchParams.sortKey = -2;
                                checkSortView2(-2);
                                params.remove("sort");
                                try {
                                    params.put("page", "1");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else if (context.getString(R.string.sort_commentnum_show).equals(charSequence)) {
                                searchParams.sortKey = 6;
                                checkSortView2(6);
                                try {
                                    params.put("sort", searchParams.sortKey + "");
                                    params.put("page", "1");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else if (context.getString(R.string.sort_new_product_show).equals(charSequence)) {
                                searchParams.sortKey = 5;
                                checkSortView2(5);
                                try {
                                    params.put("sort", searchParams.sortKey + "");
                                    params.put("page", "1");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Called even when the label matches none of the three texts. In that
                            // case `params` goes out unchanged, with no page reset.
                            tabCallback.onSortChanged(params);
                        }
                    } else {
                        ViewUtils.dismissPopup(sortPopup);
                    }
                } else {
                    // Covers price, sales and the three popup rows. Any other id skips the sort
                    // calls but still redraws and sends params.
                    JSONObject params = searchParams.getParams();
                    if (Log.D)
                        Log.d("ProductListActivity", "befor-order:params:" + (params == null ? "null" : params.toString()));
                    if (params == null) {
                        params = new JSONObject();
                    }
                    try {
                        int id = view.getId();
                        if (id == R.id.sort_search_button_price) {
                            // Unlike sales and the popup rows, a price tap has no early return.
                            // `checkSortView2` then draws whatever `sortKey` holds after the call.
                            searchParams.sortByPrice(params);
                        } else if (id == R.id.sort_search_button_sales) {
                            // A true result ends handling at once: no redraw, no page reset and no
                            // `onSortChanged`.
                            if (searchParams.sortBySales(params)) return;
                        } else if (id == R.id.sort_button_synthesis) {
                            if (searchParams.sortByComposite(params)) return;
                            // The label changes only after the sort is accepted. Dismissing the
                            // popup also flips the arrow back through the dismiss listener.
                            sortLabel.setText(R.string.sort_button_composite_show);
                            ViewUtils.dismissPopup(sortPopup);
                        } else if (id == R.id.sort_new_product) {
                            if (searchParams.sortByNewProduct(params)) return;
                            sortLabel.setText(R.string.sort_new_product_show);
                            ViewUtils.dismissPopup(sortPopup);
                        } else if (id == R.id.sort_button_commentnum) {
                            if (searchParams.sortByCommentNum(params)) return;
                            sortLabel.setText(R.string.sort_commentnum_show);
                            ViewUtils.dismissPopup(sortPopup);
                        }
                        // Runs after the branch, so the highlight follows the `sortKey` value the
                        // SearchParams call left behind.
                        checkSortView2(searchParams.sortKey);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Each new sort requests the first page again.
                        params.put("page", "1");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    tabCallback.onSortChanged(params);
                }
            }
        }
    }

    /**
     * Maps a sort key to the one highlighted tab: 3 and 2 select price (up or down arrow), 1
     * sales, 5, 6 and -2 composite, 7 shop, 8 strategy, 9 store, 10 praise. If `searchParams` is
     * null or the bar is not VISIBLE, it returns before changing anything.
     */
    public final void checkSortView2(int type) {
        if (Log.D) Log.d(logTag, "checkSortView() -->> sortKey = " + type);
        if (null == searchParams || buttonBar.getVisibility() != View.VISIBLE) {
            return;
        }

        // Reset first. Only 5, 6 and -2 set the clicked arrow again below.
        compositeArrow.setImageResource(R.drawable.lib_search_product_list_sort_button_unclicked_down);

        // Together with the next check, this leaves the neutral price arrow for every type except
        // 2 and 3, whether or not price was selected before.
        if (!priceButton.isSelected()) {
            priceArrow.setImageResource(R.drawable.lib_search_product_list_sort_button_price);
        }

        if (priceButton.isSelected() && !(type == 2 || type == 3)) {
            priceArrow.setImageResource(R.drawable.lib_search_product_list_sort_button_price);
        }

        if (type == 3) {
            priceArrow.setImageResource(R.drawable.lib_search_product_list_sort_button_price_up);
            selectedView = priceButton;
        } else if (type == 2) {
            priceArrow.setImageResource(R.drawable.lib_search_product_list_sort_button_price_down);
            selectedView = priceButton;
        } else if (type == 1) {
            selectedView = salesButton;
        } else if (type == 5) {
            compositeArrow.setImageResource(R.drawable.lib_search_product_list_sort_button_clicked_down);
            selectedView = compositeButton;
        } else if (type == 6) {
            compositeArrow.setImageResource(R.drawable.lib_search_product_list_sort_button_clicked_down);
            selectedView = compositeButton;
        } else if (type == -2) {
            compositeArrow.setImageResource(R.drawable.lib_search_product_list_sort_button_clicked_down);
            selectedView = compositeButton;
            // Only -2 rewrites the label. For 5 and 6 the label set by the popup path is kept.
            sortLabel.setText(R.string.sort_button_composite_show);
        } else if (type == 7) {
            selectedView = shopButton;
        } else if (type == 8) {
            selectedView = strategyButton;
        } else if (type == 9) {
            selectedView = storeButton;
        } else if (type == 10) {
            selectedView = praiseButton;
        }

        // 重置各按钮的选中状态
        priceButton.setSelected(false);
        // All tabs are cleared before `selectedView` is set, so at most one of them ends up
        // selected. The strategy tab is cleared with `setActive` instead of `setSelected`.
        salesButton.setSelected(false);
        shopButton.setSelected(false);
        strategyButton.setActive(false);
        compositeButton.setSelected(false);
        storeButton.setSelected(false);
        praiseButton.setSelected(false);

        // Shop, strategy, store and praise put the filter button into its primary state. Every
        // other type mirrors `searchParams.hasFilter()`.
        if (type == 7 || type == 8
                || type == 9
                || type == 10) {
            filterButton.showPrimaryState();
        } else {
            setFilterButtonSelected(searchParams.hasFilter());
        }
        if (selectedView != null) {
            // For a type outside the mapping, such as 4 following 1, this selects the sales tab
            // again, because `selectedView` still holds it.
            selectedView.setSelected(true);
        }
    }

    /**
     * Only price, sales, composite and filter are re-enabled. The other tabs' clickable state is
     * left as it is.
     */
    public final void enableButtons() {
        priceButton.setClickable(true);
        salesButton.setClickable(true);
        compositeButton.setClickable(true);
        filterButton.enable();
    }

    public final void setFilterButtonSelected(boolean hasFilter) {
        if (filterButton != null) {
            filterButton.setSelectedState(hasFilter);
        }
    }

    /**
     * True shows the highlight colour on the first book-category text. False restores the normal
     * sort-button text colour.
     */
    public final void setBookCategoryHighlight(boolean match) {
        boolean highlight = match;
        if (highlight) {
            bookCategoryButton1.setTextColor(getResources().getColor(R.color.lib_search_color_f15353));
        } else {
            bookCategoryButton1.setTextColor(getResources().getColor(R.color.lib_search_sort_button_text_color));
        }
    }


    public final void setBookCategoryVisible(boolean showCondition) {
        if (bookCategoryContainer == null) {
            return;
        }
        if (showCondition) {
            ViewUtils.showView(bookCategoryContainer);
        } else {
            ViewUtils.hideView(bookCategoryContainer);
        }
    }

    /**
     * The shop button is always made visible. The argument controls only its tip.
     */
    public final void setShopVisible(boolean showTip) {
        ViewUtils.showView(shopButton);
        if (shopButton != null) {
            shopButton.setTipVisible(showTip);
        }
    }

    public final void hideShop() {
        ViewUtils.hideView(shopButton);
    }

    /**
     * 攻略筛选按钮
     *
     * @param show
     * @param title 选项
     */
    public final void setStrategyState(boolean show, String title) {
        // The strategy button is shown on every call. The button itself interprets `show` and
        // `title`.
        ViewUtils.showView(strategyButton);
        if (strategyButton != null) {
            strategyButton.setTitle(show, title);
        }
    }

    /**
     * Clears only the first of strategy, store and praise that is active, checked in that order.
     * If none is active, it returns without touching the composite tab.
     */
    public final void clearSelection() {
        if (strategyButton != null && strategyButton.isActive()) {
            strategyButton.setActive(false);
        } else if (storeButton != null && storeButton.isSelected()) {
            storeButton.setSelected(false);
        } else if (praiseButton != null && praiseButton.isSelected()) {
            praiseButton.setSelected(false);
        } else {
            return;
        }
        // Neither redraws through `checkSortView2` nor calls `onSortChanged`, so the caller is
        // responsible for requesting data.
        selectCompositeButton();
    }

    /**
     * Unlike `checkSortView2(-2)`, this leaves the label text and the other tabs unchanged and
     * only sets the composite highlight and `sortKey`.
     */
    private void selectCompositeButton() {
        if (compositeButton != null) {
            compositeButton.setSelected(true);
            if (compositeArrow != null) {
                compositeArrow.setImageResource(R.drawable.lib_search_product_list_sort_button_clicked_down);
            }
            if (searchParams != null) {
                searchParams.sortKey = -2;
            }
        }
    }

    public final void hideStrategy() {
        ViewUtils.hideView(strategyButton);
    }

    public final void hideStore() {
        ViewUtils.hideView(storeButton);
    }

    public final void showStore() {
        ViewUtils.showView(storeButton);
    }

    public final void setStoreText(String text) {
        ViewUtils.setText(storeButton, text);
    }

    public final void hidePraise() {
        ViewUtils.hideView(praiseButton);
    }

    public final void showPraise() {
        ViewUtils.showView(praiseButton);
    }

    public final void setPraiseText(String text) {
        ViewUtils.setText(praiseButton, text);
    }

    /**
     * Listener for the filter, shop and strategy buttons, which report through `FilterListener`
     * instead of plain clicks.
     */
    private final class FilterHandler implements FilterListener {
        @Override
        public final void onFilterClick() {
            tabCallback.onFilterClick();
        }

        @Override
        public final void onStrategyClick(boolean enableStrategy) {
            // Marked on every strategy tap, whichever branch follows.
            searchParams.filterClicked = true;
            // When true, only the callback is told. When false, sort key 8 is applied and the
            // strategy tab is highlighted.
            if (enableStrategy) {
                tabCallback.onStrategyFilter(true);
            } else {
                searchParams.sortKey = 8;
                tabCallback.onStrategyFilter(false);
                checkSortView2(8);
                // Must follow `checkSortView2`, because that method calls `setActive(false)` on
                // the strategy button.
                strategyButton.setActive(true);
            }
        }

        @Override
        public final void onShopClick() {
            // Sort key 7 makes `checkSortView2` highlight the shop tab and show the filter button
            // in its primary state.
            searchParams.sortKey = 7;
            tabCallback.onShopFilter();
            checkSortView2(7);
        }
    }

    /**
     * Builds the popup content once and wires its rows to the shared `clickHandler`. It needs
     * `setSearchParams` to have run first.
     */
    public final void initSortPopup() {
        sortPopup = PopupFactory.createPopupWindow(context);

        sortPopup.setOutsideTouchable(true);
        View sortToolBarView = ImageUtil.inflate(context, R.layout.product_list_sort_toolbar, null);
        synthesisButton = (TextView) sortToolBarView.findViewById(R.id.sort_button_synthesis);
        newProductButton = (TextView) sortToolBarView.findViewById(R.id.sort_new_product);
        grayArea = (RelativeLayout) sortToolBarView.findViewById(R.id.gray_area);
        commentNumButton = (TextView) sortToolBarView.findViewById(R.id.sort_button_commentnum);
        synthesisButton.setOnClickListener(clickHandler);
        newProductButton.setOnClickListener(clickHandler);
        commentNumButton.setOnClickListener(clickHandler);
        toolBar = (RelativeLayout) sortToolBarView.findViewById(R.id.toolBar);
        // An empty listener makes the toolbar consume taps instead of passing them to views
        // underneath.
        toolBar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //阻止事件继续传递
            }
        });
        //拦截灰色区域的触摸事件
        sortToolBarView.findViewById(R.id.gray_area).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch event on the gray area.
                return true;
            }
        });
        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Pairs with the toggle in `showSortPopup`, so the arrow returns to its earlier
                // state however the popup is closed.
                ViewUtils.toggleArrow(compositeArrow);
            }
        });
        sortPopup.setContentView(sortToolBarView);

        String grayContentDescription = "点击收起列表";
        if (grayArea != null) {
            // Gives screen readers a spoken label for the gray area.
            grayArea.setContentDescription(grayContentDescription);
        }
    }

    /**
     * Does nothing if the popup was never created or is already showing.
     */
    public final void showSortPopup() {
        if (sortPopup != null && !sortPopup.isShowing()) {
            ViewUtils.toggleArrow(compositeArrow);
            // 判断选类型
            String sortLabelText = sortLabel.getText().toString();
            int pressedColor = getResources().getColor(R.color.lib_search_color_f15353);
            int normalColor = getResources().getColor(R.color.lib_search_color_868686);
            // All three rows are reset first. At most one is then marked, and only if `sortKey`
            // and the label agree. For example, `sortKey` 6 with the composite label marks no row.
            synthesisButton.setTextColor(normalColor);
            newProductButton.setTextColor(normalColor);
            commentNumButton.setTextColor(normalColor);
            synthesisButton.setCompoundDrawables(null, null, null, null);
            newProductButton.setCompoundDrawables(null, null, null, null);
            commentNumButton.setCompoundDrawables(null, null, null, null);
            if (searchParams.sortKey == -2 && getResources().getString(R.string.sort_button_composite_show).equals(sortLabelText)) {
                synthesisButton.setTextColor(pressedColor);
                synthesisButton.setCompoundDrawables(null, null, checkmark, null);
            } else if (searchParams.sortKey == 6 && getResources().getString(R.string.sort_commentnum_show).equals(sortLabelText)) {
                commentNumButton.setTextColor(pressedColor);
                commentNumButton.setCompoundDrawables(null, null, checkmark, null);
            } else if (searchParams.sortKey == 5 && getResources().getString(R.string.sort_new_product_show).equals(sortLabelText)) {
                newProductButton.setTextColor(pressedColor);
                newProductButton.setCompoundDrawables(null, null, checkmark, null);
            }
            try {
                // On API 24 and above, the height is computed explicitly. For example, a
                // visible-frame bottom of 1920 with `rootView` at y 300 and height 120 gives 1920
                // - 420 = 1500.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Rect rect = new Rect();
                    rootView.getWindowVisibleDisplayFrame(rect);
                    int[] location = new int[2];
                    rootView.getLocationInWindow(location);
                    //计算popupWindow显示的起始高度
                    int popHeightStart = location[1] + rootView.getHeight();
                    sortPopup.setHeight(rect.bottom - popHeightStart);
                    sortPopup.setFocusable(false);
                    sortPopup.showAsDropDown(rootView);
                    sortPopup.setFocusable(true);
                } else {
                    // Below API 24, no height is computed. Instead the gray area is stretched to
                    // MATCH_PARENT to fill the space under the bar.
                    if (grayArea.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) grayArea.getLayoutParams();
                        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        grayArea.setLayoutParams(params);
                    }
                    sortPopup.setFocusable(false);
                    sortPopup.showAsDropDown(rootView, 0, 0);
                    sortPopup.setFocusable(true);
                }
            } catch (Exception e) { e.printStackTrace(); }
        }
    }

}
