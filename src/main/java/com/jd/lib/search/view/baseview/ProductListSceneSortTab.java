/*
 * Renders the sort bar above a product list in one of two modes: a server-described floor view, or
 * a native horizontal RecyclerView of sort tabs with an optional filter button. bind picks the
 * mode and falls back to the native tabs when the floor cannot be shown. In native mode it copies
 * the sort entries, builds a SortTabAdapter and sizes tab margins so the row either fills the
 * width or is cut through a tab's middle at the edge. Later calls (label, address and name
 * updates, refresh, recalculateWidths, showPopup) act on the entries and adapter that bind stored,
 * and reset drops them so the next bind starts fresh.
 */
package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.jd.lib.search.accessibility.AccessibilityHelper;
import com.jd.lib.search.accessibility.SearchIconHelper;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.SortConfigEntity;
import com.jd.lib.search.core.view.recycler.CenterLinearLayoutManager;
import com.jd.lib.search.filter.SortTabAdapter;
import com.jd.lib.search.popup2.SortPopupWindow;
import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.sort.SceneSortPresenter;
import com.jd.lib.search.state.SearchFilterState;
import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.util.DisplayUtil;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.view.tnfloor.SearchFloorView;
import com.jd.lib.search.view.tnfloor.SearchTnFloorView;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.text.TextScaleModeHelper;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.utils.RemoteImageUtil;
import com.weltetia.sdk.talritia.util.JDTalriTiaUtils;
import com.weltetia.sdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ProductListSceneSortTab extends RelativeLayout {
    private RelativeLayout sortContainer;
    public SearchFloorView floorView;
    /**
     * True while the floor view is the active mode; refresh and sendFilterParams only touch
     * floorView when it is set, and bind clears it on fallback.
     */
    private boolean useFloorView = false;
    private RecyclerView sortTabList;
    private TextView filterButton;
    public static final int DEFAULT_VALUE = 0;
    private View rootView;
    private Context context;
    private SortTabAdapter sortAdapter;
    /**
     * Private list copied in bind; the adapter, the width computation and the label setters all
     * read and write these same entity objects.
     */
    private ArrayList<SortConfigEntity.SingleSortEntity> sortEntities;
    /**
     * bound is set whenever bind reaches a mode; filterAdded keeps the synthetic filter entry from
     * being handed to the callback more than once, until reset clears both.
     */
    private boolean bound, filterAdded;
    private SceneSortPresenter sortCallback;
    /**
     * Created lazily by showPopup and kept until reset, so the data and holder of the first call
     * stay attached to it.
     */
    private SortPopupWindow sortPopup;
    /**
     * Position of the previous touch event seen by onInterceptTouchEvent, used to get per-event
     * movement deltas.
     */
    private int lastTouchX = 0, lastTouchY = 0;
    private View filterDivider;

    /**
     * Inflation constructor; delegates with a default style attribute of 0.
     */
    public ProductListSceneSortTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    /**
     * Chooses the horizontal margin per tab side, starting at 11dp, and passes it to the adapter,
     * so that either all tabs spread over the available width or a tab is cut through its middle
     * at the right edge. The available width is the app width minus the filter button when both it
     * and its divider are visible, which is why bind sets their visibility first. With no adapter
     * nothing is set; with an empty list the 11dp default is passed.
     */
    private void computeSortItemWidths(ArrayList<SortConfigEntity.SingleSortEntity> sortEntities, SortTabAdapter adapter) {

        // The address-changed path below runs only when this switch is off and the activity's
        // search state reports an address change; every other case uses the second path.
        boolean isSwitchOpen = SearchPageUtils.isMobileConfigSwitchOn("switchSortTabMaxEms");


        ProductListActivity productListActivity = null;
        SearchFilterState state = null;
        boolean addressChanged = false;

        if (context instanceof ProductListActivity) {
            productListActivity = (ProductListActivity) context;
        }

        if (!isSwitchOpen && productListActivity != null && (state = productListActivity.getSearchDataHolder()) != null) {
            addressChanged = state.isAddressChanged;
        }

        // This path also writes maxShowNameWidth and tabTotalWidth on every non-null entity, so it
        // keeps looping after the margin is decided and uses the all flag instead of break.
        if (addressChanged) {
            if (adapter != null) {
                //单个Item左右的边距
                float radius = DPIUtil.dip2px(11);
                if (Log.D) {
                    Log.d("xxxxx-1-", radius + "");

                }
                // half tells the adapter the margin came from spreading leftover space because
                // every tab fits.
                boolean half = false;


                if (!SearchDataUtils.isEmptyList(sortEntities)) {

                    int filterW = 0;
                    //如果筛选可见
                    if (ViewUtil.isViewVisible(filterButton) && ViewUtil.isViewVisible(filterDivider)) {
                        // Only the button's measured width is subtracted; the divider must be
                        // visible but is not counted.
                        filterW = ViewUtil.measureWidth(filterButton);
                    }

                    //计算当前除去筛选，排序Tab实际能用的最大宽度
                    int viewMaxW = DisplayUtil.getAppWidth() - filterW;

                    if (Log.D) {
                        Log.d("xxxxx-总宽度", viewMaxW + "");

                    }
                    //记录当前单个Item的真实宽度，包含了左右padding,标签宽度等。
                    float currentItemWidth = 0;

                    //当前Item之前的累计宽度
                    float tmpTotal = 0;

                    //是否还需要调整边距
                    boolean all = true;

                    // tmpTotal holds the width of all earlier non-null items including their
                    // margins; totalWidth adds the current one.
                    for (int i = 0; i < sortEntities.size(); i++) {

                        SortConfigEntity.SingleSortEntity singleSortEntity = sortEntities.get(i);
                        // Null entries are skipped before tmpTotal or currentItemWidth change, so
                        // the next item treats the last non-null width as its predecessor.
                        if (singleSortEntity == null) {
                            continue;
                        }

                        //上一个Item的宽度
                        float lastItemWidth = currentItemWidth;

                        //累计当前每一个Item的实际宽度
                        float totalWidth;

                        //如果当前是纯图片控件
                        if (singleSortEntity.shouldShowImgTab(ViewUtil.isDarkMode())) {
                            float imgWidth;
                            try {
                                // The image is drawn 14dp tall with its width following the
                                // configured width/height ratio; a blank value or a zero height
                                // uses a fixed fallback ratio, as does any exception while
                                // parsing.
                                int imgHeightInt = SearchDataUtils.parseInt(-1, singleSortEntity.imgHeight);
                                if (!TextUtils.isEmpty(singleSortEntity.imgHeight) && !TextUtils.isEmpty(singleSortEntity.imgWidth) && imgHeightInt != 0) {
                                    imgWidth = (float) DPIUtil.dip2px(14) * SearchDataUtils.parseInt(-1, singleSortEntity.imgWidth) / imgHeightInt;
                                } else {
                                    imgWidth = DPIUtil.dip2px(14) * 177f / 47f;
                                }
                            } catch (Exception e) {
                                imgWidth = DPIUtil.dip2px(14) * 177f / 47f;
                            }

                            // tabTotalWidth stores the content width without margins;
                            // currentItemWidth adds both side margins.
                            singleSortEntity.tabTotalWidth = imgWidth;
                            currentItemWidth = radius * 2 + imgWidth;
                            //累计Tab宽度
                            totalWidth = tmpTotal + currentItemWidth;
                            if (Log.D) {
                                Log.d("xxxxxx--纯图片", (i + "") + "- currentItemWidth " + currentItemWidth);
                            }

                        } else {
                            //排序控件
                            //根据配置最大展示的字数，计算单个sort控件最大的宽度
                            //非中文时，最大字数不超过2个的按4个字符的宽度计算
                            singleSortEntity.maxShowNameWidth = (int) (SearchViewUtils.measureCharsWidth(context, 14, singleSortEntity.getMaxShowEms()) + 0.5);

                            // For non-Chinese text a limit of two or fewer characters is widened
                            // to four character widths; the + 0.5 before the int cast rounds to
                            // nearest.
                            if (!SearchPageUtils.isChineseLanguage() && singleSortEntity.getMaxShowEms() <= 2) {
                                singleSortEntity.maxShowNameWidth = (int) (SearchViewUtils.measureCharsWidth(context, 14, 4) + 0.5);
                            }


                            // Text width starts from the configured maximum character count, not
                            // the actual name, then gains 14dp for each side icon shown.
                            currentItemWidth = singleSortEntity.maxShowNameWidth;

                            //如果右侧有图标
                            if (singleSortEntity.shouldShowSortIcon()) {
                                //则加上icon 宽度
                                currentItemWidth = currentItemWidth + DPIUtil.dip2px(14);
                                if (Log.D) {
                                    Log.d("xxxxxx--有右侧图标", (i + "") + "- currentItemWidth " + currentItemWidth);
                                }

                            }

                            //如果左侧有图标
                            if (singleSortEntity.shouldShowLeftIcon()) {
                                //则加上icon 宽度
                                currentItemWidth = currentItemWidth + DPIUtil.dip2px(14);
                                if (Log.D) {
                                    Log.d("xxxxxx--有左侧图标", (i + "") + "- currentItemWidth " + currentItemWidth);
                                }

                            }

                            singleSortEntity.tabTotalWidth = currentItemWidth;

                            if (Log.D) {
                                Log.d("xxxxxx--文字类型", (i + "") + "- currentItemWidth " + currentItemWidth);
                            }

                            //加上左右边距后的实际累计宽度
                            currentItemWidth = currentItemWidth + radius * 2;
                            totalWidth = tmpTotal + currentItemWidth;
                        }


                        // Once the margin has been decided, all goes false and later items only
                        // accumulate widths.
                        if (all) {
                            // The running total reached the usable width at item i. For i of 2 or
                            // more the margin grows so a tab's middle lands on the edge: if more
                            // than half of item i is visible, its own middle is moved there by
                            // spreading the gap over the 2i+1 margins before it; if less than half
                            // is visible, the previous item's middle is moved there over 2(i-1)+1
                            // margins. Overflow at item 0 or 1 keeps 11dp.
                            if ((totalWidth - viewMaxW) >= 0) {
                                if (Log.D) {
                                    Log.d("xxxxx---总--", totalWidth + " -- " + (i + ""));
                                }

                                if (i != 0 && i != 1) {

                                    float sanDiff = totalWidth - viewMaxW;

                                    if (currentItemWidth == sanDiff * 2) {
                                        if (Log.D) {
                                            Log.d("xxxxx--", "平分");

                                        }
                                    } else if (currentItemWidth > sanDiff * 2) {
                                        // Example: usable 1000, tmpTotal 700, item i=3 of width
                                        // 400 gives total 1100 and overflow 100; 400 > 200, so de
                                        // = 300 - 200 = 100 and the margin grows by floor(100/7) =
                                        // 14, moving item 3's middle from 900 to 998.
                                        double de = (viewMaxW - tmpTotal) - (currentItemWidth / 2d);


                                        if (Log.D) {
                                            Log.d("xxxxx-大半-", de + "-" + (i * 2 + 1));

                                        }

                                        // Math.floor rounds the per-margin step down, so the cut
                                        // lands at or just before the exact middle.
                                        radius = (float) (radius + Math.floor(de / (i * 2 + 1)));

                                    } else {
                                        // Example: usable 1000, tmpTotal 900 with item 2 being 300
                                        // wide, item i=3 300 wide: overflow 200 is not below half
                                        // of 300, so de = 100 + 150 = 250 and the margin grows by
                                        // floor(250/5) = 50, moving item 2's middle from 750 to
                                        // 1000.
                                        double de = (viewMaxW - tmpTotal) + (lastItemWidth / 2d);

                                        if (Log.D) {
                                            Log.d("xxxxx-小半-", de + "-" + ((i - 1) * 2 + 1));

                                        }
                                        radius = (float) (radius + Math.floor(de / ((i - 1) * 2 + 1)));
                                    }
                                }
                                all = false;

                            } else if (i == sortEntities.size() - 1) {
                                if (i != 0) {
                                    half = true;
                                    float de = (viewMaxW - totalWidth);
                                    int j = i + 1;
                                    radius = (float) (radius + Math.floor(de / (j * 2.0)));

                                    if (Log.D) {
                                        Log.d("xxxxx-最后-", de + "-" + (j * 2.0));

                                    }
                                }
                                all = false;
                            }
                        }
                        // tmpTotal advances only for non-null entries, since null ones continue
                        // earlier.
                        tmpTotal = totalWidth;
                    }
                }
                if (Log.D) {
                    Log.d("xxxxx-1-", radius + "");

                    Log.d("xxxxx-n-", (int) radius + "");

                }
                // The margin is truncated to whole pixels before reaching the adapter.
                adapter.setHorizontalMargin((int) radius, half);
            }
        } else {
            // This path only decides the margin: it measures each name's actual width at the
            // scaled 14 text size, adds 10dp when a sort icon is shown, and stops at the first
            // overflowing item or at the last item.
            if (adapter == null) {
                return;
            }
            //单个Item左右的边距
            float radius = DPIUtil.dip2px(11);
            if (Log.D) {
                Log.d("xxxxx-1-", radius + "");

            }
            boolean half = false;

            if (!SearchDataUtils.isEmptyList(sortEntities)) {


                int filterW = 0;
                //如果筛选可见
                if (ViewUtil.isViewVisible(filterButton) && ViewUtil.isViewVisible(filterDivider)) {
                    filterW = ViewUtil.measureWidth(filterButton);
                }

                //计算当前除去筛选，排序Tab实际能用的最大宽度
                int viewMaxW = DisplayUtil.getAppWidth() - filterW;

                //累计当前每一个Item的实际宽度
                float totalWidth = 0;

                //当前Item之前的累计宽度
                float tmpTotal = 0;

                //上一轮的Item宽度
                float lastItemWidth = 0;

                //当前Item之前记录的上一轮Item宽度
                float tmpLastItemWidth = 0;


                for (int i = 0; i < sortEntities.size(); i++) {

                    //记录当前单个Item的真实宽度，包含了左右padding,标签宽度等。
                    float currentItemWidth;

                    // Each non-null branch saves the previous total and previous item width before
                    // adding the current item, so the overflow cases below work from the state
                    // just before item i.
                    if (sortEntities.get(i) != null && sortEntities.get(i).shouldShowImgTab(ViewUtil.isDarkMode())) {
                        float imgWidth;
                        try {
                            int imgHeightInt = SearchDataUtils.parseInt(-1, sortEntities.get(i).imgHeight);
                            if (!TextUtils.isEmpty(sortEntities.get(i).imgHeight) && !TextUtils.isEmpty(sortEntities.get(i).imgWidth) && imgHeightInt != 0) {
                                imgWidth = (float) DPIUtil.dip2px(14) * SearchDataUtils.parseInt(-1, sortEntities.get(i).imgWidth) / imgHeightInt;
                            } else {
                                imgWidth = DPIUtil.dip2px(14) * 177f / 47f;
                            }
                        } catch (Exception e) {
                            imgWidth = DPIUtil.dip2px(14) * 177f / 47f;
                        }
                        currentItemWidth = radius * 2 + imgWidth;

                        if (Log.D) {
                            Log.d("xxxxxx--正常", (i + "") + "- currentItemWidth " + currentItemWidth);
                        }
                        tmpTotal = totalWidth;
                        tmpLastItemWidth = lastItemWidth;
                        totalWidth = totalWidth + currentItemWidth;

                    } else if (sortEntities.get(i) != null) {

                        if (sortEntities.get(i).shouldShowSortIcon()) {
                            currentItemWidth = radius * 2 + SearchViewUtils.measureTextWidth(sortEntities.get(i).name, TextScaleModeHelper.Companion.getInstance().getScaleSize(JdSdk.getInstance().getApplicationContext(), 14)) + DPIUtil.dip2px(10);

                            if (Log.D) {
                                Log.d("xxxxxx--正常", (i + "") + "- currentItemWidth " + currentItemWidth);
                            }
                        } else {
                            currentItemWidth = radius * 2 + SearchViewUtils.measureTextWidth(sortEntities.get(i).name, TextScaleModeHelper.Companion.getInstance().getScaleSize(JdSdk.getInstance().getApplicationContext(), 14));

                            if (Log.D) {
                                Log.d("xxxxxx--正常", (i + "") + "- currentItemWidth " + currentItemWidth);
                            }
                        }
                        tmpTotal = totalWidth;
                        tmpLastItemWidth = lastItemWidth;
                        totalWidth = totalWidth + currentItemWidth;

                    } else {
                        // A null entry adds nothing to the total and reuses the previous width;
                        // the last-item check below can still fire on it.
                        currentItemWidth = lastItemWidth;
                    }

                    // Same middle-cut rule as the first path, except that the previous item's
                    // width comes from tmpLastItemWidth, saved before this item was added.
                    if ((totalWidth - viewMaxW) >= 0) {
                        if (Log.D) {
                            Log.d("xxxxx---总--", totalWidth + " -- " + (i + ""));
                        }

                        if (i != 0 && i != 1) {

                            float sanDiff = totalWidth - viewMaxW;

                            if (currentItemWidth == sanDiff * 2) {
                                if (Log.D) {
                                    Log.d("xxxxx--", "平分");
                                }
                            } else if (currentItemWidth > sanDiff * 2) {
                                double de = (viewMaxW - tmpTotal) - (currentItemWidth / 2d);
                                if (Log.D) {
                                    Log.d("xxxxx-大半-", de + "-" + (i * 2 + 1));
                                }

                                radius = (float) (radius + Math.floor(de / (i * 2 + 1)));
                            } else {
                                double de = (viewMaxW - tmpTotal) + (tmpLastItemWidth / 2d);
                                if (Log.D) {
                                    Log.d("xxxxx-小半-", de + "-" + ((i - 1) * 2 + 1));
                                }

                                radius = (float) (radius + Math.floor(de / ((i - 1) * 2 + 1)));
                            }
                        }
                        // break ends the loop as soon as the margin is decided; no entity fields
                        // are written on this path.
                        break;
                    }

                    // Reached only when nothing overflowed: the spare width is spread over 2(i+1)
                    // margins, as in the first path.
                    if (i == sortEntities.size() - 1) {
                        if (i != 0) {
                            half = true;
                            float de = (viewMaxW - totalWidth);
                            int j = i + 1;
                            radius = (float) (radius + Math.floor(de / (j * 2.0)));
                            if (Log.D) {
                                Log.d("xxxxx-最后-", de + "-" + (j * 2.0));
                            }
                        }
                        break;
                    }
                    // Updated at the end so the next iteration sees this item as its predecessor.
                    lastItemWidth = currentItemWidth;
                }

            }

            if (Log.D) {
                Log.d("xxxxx-1-", radius + "");

                Log.d("xxxxx-n-", (int) radius + "");

            }
            adapter.setHorizontalMargin((int) radius, half);
        }
    }

    /**
     * Applies day or dark colours to the bar, root, filter text and icon, and loads a
     * mode-specific divider image; called from the constructor, refresh and onThemeChanged.
     */
    private void applyTheme() {
        setBackgroundColor(JDTalriTiaUtils.getColorBg2BySupportMode(3));
        if (ViewUtil.isDarkMode()) {
            ViewUtil.setBackgroundColorRes(rootView, R.color.lib_search_color_1D1B1B);
        } else {
            ViewUtil.setBackgroundColorRes(rootView, R.color.lib_search_color_ffffff);
        }
        updateTextColor();
        final String imgUrl = ViewUtil.isDarkMode() ?
                "https://cdn.example/images/filter_divider_dark.png" :
                "https://cdn.example/images/filter_divider_light.png";
        RemoteImageUtil.setViewBg(filterDivider, imgUrl, null);
    }

    private void updateTextColor() {
        // When the filter is selected the text colour comes from setTextColorC1 and the icon uses
        // the secondary text colour; otherwise text and icon share a grey that depends on dark
        // mode.
        int defaultColor = SearchResourceUtil.getColor(ViewUtil.isDarkMode() ? R.color.lib_search_color_999999 : R.color.lib_search_color_757575);
        final int color;

        if (ViewUtil.isViewSelected(filterButton)) {
            color = ColorUtils.getTextColorSecondary();
            ViewUtil.setTextColorC1(filterButton);
        } else {
            color = defaultColor;
            if (filterButton != null) {
                filterButton.setTextColor(color);
            }
        }

        SearchIconHelper.setFilterIcon(filterButton, color);
    }


    /**
     * Forwards the selected sort index to the adapter; ignored before bind or after reset.
     */
    public final void updateSortIndex(int index) {
        if (sortAdapter != null) {
            sortAdapter.setTabType(index);
        }
    }


    /**
     * Beyond reset, detaches the adapter from the list and clears the floor view's children.
     */
    public final void clearSortTab() {
        reset();
        if (sortTabList != null) {
            sortTabList.setAdapter(null);
        }
        floorView.clearViews();
    }

    /**
     * Returns the view to its unbound state: the adapter is unregistered from the default EventBus
     * before being dropped so it stops receiving events, and the popup is discarded so the next
     * showPopup builds one with the new callback.
     */
    public final void reset() {
        filterAdded = false;
        bound = false;
        sortEntities = null;
        if (sortAdapter != null) {
            EventBus.getDefault().unregister(sortAdapter);
            sortAdapter = null;
        }
        sortPopup = null;
    }

    public final SortPopupWindow getSortPopup() {
        return sortPopup;
    }

    public final void dismissSortPopup() {
        SearchViewUtils.dismissPopup(sortPopup);
    }

    public final SortTabAdapter getSortAdapter() {
        return sortAdapter;
    }

    public final boolean isBound() {
        return bound;
    }

    /**
     * Chooses the display mode; the update methods below act only on what this stores. Floor mode
     * is tried first unless the degrade switch is on or the product list has no sort floor; if no
     * floor ends up showing, the native tab row is built from sortList and callback.
     */
    public final void bind(ProductListPresenter presenter, List<SortConfigEntity.SingleSortEntity> sortList, SceneSortPresenter callback, int showFieldBottomDesc, boolean showFilterTab) {
        if (presenter == null) {
            return;
        }

        // Without a product list nothing is bound and bound keeps its previous value.
        if (presenter.activity.getSearchDataHolder().getProductList() == null) {
            return;
        }

        ProductListEntity productListEntity = presenter.activity.getSearchDataHolder().getProductList();

        ProductListActivity activity = presenter.activity;

        // sort 下掉了,降级
        final boolean tnFloorSortFlag = SearchPageUtils.isMobileConfigSwitchOn("switchSearchSortTabTnDegrade15290");
        if (!tnFloorSortFlag && productListEntity.sort != null) {
            boolean floorViewShow = false;
            if (presenter.activity.getSearchDataHolder().getProductList() != null) {
                ProductListEntity entity = presenter.activity.getSearchDataHolder().getProductList();
                bound = true;

                ViewUtil.setVisible(floorView);
                ViewUtil.setGone(sortContainer);

                useFloorView = true;
                //设置布局参数
                entity.sort.setBaseParams(DisplayUtil.getAppWidth(), presenter.getParamsAt(1), entity.tnGroups);

                // Unless the pre-create switch is on, a floor view built ahead of time under
                // key_sort_bar is reused: it is detached from any old parent, filled, and swapped
                // in for the inflated floorView only when addFloors reports success.
                if (!SearchPageUtils.isMobileConfigSwitchOn("switchPreCreateSearchFloorCardContainer15320") && presenter.flowStateHolder != null) {
                    // sort 预创建操作
                    final SearchFloorView sortView = presenter.flowStateHolder.getFloorView("key_sort_bar");
                    if (sortView != null) {
                        if (sortView.getParent() != null) {
                            ((ViewGroup) sortView.getParent()).removeView(sortView);
                        }
                        floorViewShow = sortView.addFloors(entity.sort);
                        if (floorViewShow) {
                            removeView(floorView);
                            floorView = sortView;
                            addView(floorView);
                        }
                    }
                }

                //预创建的楼层不可用时，直接绑定当前楼层
                if (!floorViewShow) {
                    // Binding the inflated floor counts as shown only when its tn floor view ends
                    // up with a card container.
                    final boolean bindResult = floorView.bindFloors(entity.sort, presenter.getRequestHelper());
                    if (bindResult) {
                        SearchTnFloorView tnFloorView = floorView.getTnFloorView();
                        if (tnFloorView != null && tnFloorView.getContainer() != null && tnFloorView.getContainer().getCardContainer() != null) {
                            floorViewShow = true;
                        }
                    }
                }

                // The bar is fixed at 36dp tall in both modes.
                if (floorViewShow && getLayoutParams() != null) {
                    getLayoutParams().height = DPIUtil.dip2px(36f);
                    requestLayout();
                }
            }
            // A failed floor bind falls through to the native tabs with bound already true.
            if (floorViewShow) {
                return;
            }
        }

        // 排序楼层绑定失败降级
        ViewUtil.setGone(floorView);
        ViewUtil.setVisible(sortContainer);
        useFloorView = false;

        // Filter visibility is settled before computeSortItemWidths, which subtracts the filter
        // button's width only while it and its divider are visible.
        if (showFilterTab) {
            ViewUtil.setVisibleAll(filterButton, filterDivider);
        } else {
            ViewUtil.setGoneAll(filterButton, filterDivider);
        }


        if (getLayoutParams() != null) {
            getLayoutParams().height = DPIUtil.dip2px(36f);
            requestLayout();
        }

        bound = true;
        sortCallback = callback;
        // The list is copied into a new ArrayList; the entity objects themselves are shared with
        // the caller.
        sortEntities = new ArrayList<>();
        sortEntities.addAll(sortList);
        sortAdapter = new SortTabAdapter(context, sortEntities, callback, showFieldBottomDesc);
        // Margins are computed once the adapter exists and the filter visibility is final.
        computeSortItemWidths(sortEntities, sortAdapter);

        //排序Tab需要根据当前列表布局动态调整Item的宽高
        sortAdapter.setPageLayoutParams(activity.getSearchDataHolder().pageLayoutParam);

        if (sortTabList != null) {
            sortTabList.setNestedScrollingEnabled(false);
            // Nested scrolling is turned off so the horizontal row does not pass scroll to
            // nested-scrolling parents.
            sortTabList.setLayoutManager(new CenterLinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            sortTabList.setAdapter(sortAdapter);
        }

        filterButton.setOnClickListener(new FilterClickListener(this, activity));

        // The synthetic filter entry is offered once, only when the filter tab is shown, a
        // callback exists and there are sort entries; its position is the current entry count,
        // after all real tabs, and it holds the button through a WeakReference so the entity does
        // not keep the view alive.
        if (showFilterTab && sortCallback != null && !SearchDataUtils.isEmptyList(sortEntities) && !filterAdded) {
            SortConfigEntity.SingleSortEntity singleSortEntity = new SortConfigEntity.SingleSortEntity();
            singleSortEntity.name = SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_sort_button_filter);
            singleSortEntity.viewMtaWeakReference = new WeakReference<>(filterButton);
            sortCallback.addFilterEntity(singleSortEntity, sortEntities.size());
            filterAdded = true;
        }


    }

    /**
     * True when the adapter reports a selected sub-sort; false before bind.
     */
    public final boolean isSortAdapterFiltered() {
        if (sortAdapter != null) {
            return sortAdapter.hasSelectedSubSort();
        }
        return false;
    }

    /**
     * Inflates the layout into this view and looks up the child views before applyTheme, which
     * colours those views, and before the filter text size is set to 14 through the adapting
     * helper.
     */
    public ProductListSceneSortTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        rootView = ImageUtil.inflate(context, R.layout.lib_search_view_scene_sort_tab, this, true);
        sortTabList = rootView.findViewById(R.id.ware_sort_tab_list);
        sortContainer = rootView.findViewById(R.id.sort_container_view);
        floorView = rootView.findViewById(R.id.search_floor_view);
        filterButton = findViewById(R.id.txt_filter_btn);
        AccessibilityHelper.setButtonRole(filterButton);
        filterDivider = findViewById(R.id.filter_divider_line);
        applyTheme();
        ViewUtil.setTextSizeWithAdapter(filterButton, 14f);
    }


    /**
     * Re-themes the bar, pauses the tn floors in floor mode, and redraws tab rows and any existing
     * popup.
     */
    public final void refresh() {
        applyTheme();
        if (useFloorView) {
            if (floorView != null) {
                floorView.pauseTnFloors();
            }
        }
        if (sortAdapter != null) {
            sortAdapter.notifyDataSetChanged();
        }
        if (sortPopup != null) {
            sortPopup.refresh();
        }
    }

    public final void notifyItemChangedAt(int index) {
        if (sortAdapter != null) {
            sortAdapter.notifyItemChanged(index);
        }
    }


    /**
     * Re-runs the margin computation against the current app width, then redraws rows and passes
     * the new width to the floor view.
     */
    public final void recalculateWidths() {
        computeSortItemWidths(sortEntities, sortAdapter);
        if (sortAdapter != null) {
            sortAdapter.notifyDataSetChanged();
        }
        if (floorView != null) {
            floorView.notifyTnFloors(DisplayUtil.getAppWidth());
        }

    }

    public final void onThemeChanged() {
        applyTheme();
    }

    /**
     * Intercepts horizontal drags that the tab list cannot scroll any further, so the list stops
     * receiving the gesture once it has reached its end in that direction.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            int dx = x - lastTouchX;
            int dy = y - lastTouchY;
            // A move counts as a horizontal drag when its x change since the previous event
            // exceeds both 10 px and the y change. canScrollHorizontally(1) asks whether content
            // remains to the right, which a leftward finger movement (dx < 0) would reveal; e.g.
            // dx -15, dy 4 at the right end is intercepted.
            if (Math.abs(dx) > Math.abs(dy) && Math.abs(dx) > 10) {
                boolean canLeft = ((View) sortTabList).canScrollHorizontally(1);
                boolean canRight = ((View) sortTabList).canScrollHorizontally(-1);

                boolean left = dx < 0;
                boolean right = dx > 0;

                boolean maybeAllowedLeftSlide = !canLeft && left;

                if (maybeAllowedLeftSlide) {

                    return true;
                }

                boolean maybeAllowedRightSlide = !canRight && right;
                if (maybeAllowedRightSlide) {

                    return true;
                }
            }
        }
        // Every event that is not intercepted records its position, so dx and dy compare against
        // the immediately preceding event.
        lastTouchX = x;
        lastTouchY = y;
        return super.onInterceptTouchEvent(ev);
    }


    /**
     * Updates the first entry whose sortType is "1": its name becomes newMax and its sortBody the
     * price as text, then the price goes to setTabType. In Chinese, names longer than four
     * characters are cut to three plus an ellipsis, e.g. 12345 becomes 123...
     */
    public final void updateSortLabel(int price, String newMax) {
        if (!SearchDataUtils.isNotEmptyList(sortEntities) || sortAdapter == null) {
            return;
        }
        for (int i = 0; i < sortEntities.size(); i++) {
            if (sortEntities.get(i) != null && TextUtils.equals("1", sortEntities.get(i).sortType)) {
                if (newMax.length() > 4 && SearchPageUtils.isChineseLanguage()) {
                    newMax = (new StringBuilder()).append(newMax.substring(0, 3)).append("...").toString();
                }
                sortEntities.get(i).name = newMax;
                sortEntities.get(i).sortBody = String.valueOf(price);
                sortAdapter.setTabType(price);
                return;
            }
        }
    }

    /**
     * Bold and selected state change only while the filter button and divider are both visible,
     * but the text colours are recomputed in every case.
     */
    public final void setFilterChecked(boolean isChecked) {
        if (ViewUtil.isViewVisible(filterDivider) && ViewUtil.isViewVisible(filterButton)) {
            ViewUtil.setTextStyle(filterButton, isChecked ? Typeface.BOLD : Typeface.NORMAL);
            ViewUtil.setSelectedSafe(filterButton, isChecked);
        }
        updateTextColor();
    }

    /**
     * Sets addressName on the first entry with type "6" and redraws all rows; a null name, an
     * empty list or a missing adapter is ignored.
     */
    public final void setAddressName(String addressName) {

        if (addressName == null) {
            return;
        }
        if (!SearchDataUtils.isNotEmptyList(sortEntities) || sortAdapter == null) {
            return;
        }
        for (int i = 0; i < sortEntities.size(); i++) {
            if (sortEntities.get(i) != null && TextUtils.equals("6", sortEntities.get(i).type)) {
                sortEntities.get(i).addressName = addressName;
                sortAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Renames the first entry whose sortType is "3"; the adapter is not notified here, so the new
     * name appears the next time that row is rebound.
     */
    public final void setSortTypeName(String sortName) {
        if (!SearchDataUtils.isNotEmptyList(sortEntities)) {
            return;
        }
        for (int i = 0; i < sortEntities.size(); i++) {
            if (sortEntities.get(i) != null && TextUtils.equals("3", sortEntities.get(i).sortType)) {
                sortEntities.get(i).name = sortName;
                return;
            }
        }
    }

    /**
     * The popup is built on the first call only, with the default sort config when data is empty,
     * and keeps that first holder in its dismiss listener; later calls with other data reuse it
     * until reset. Showing rotates the holder's icon forward, matched by DismissHolderListener
     * rotating it back on dismiss.
     */
    public final void showPopup(final RecyclerView.ViewHolder holder, List<SortConfigEntity.SortChildEntity> data) {
        if (sortPopup == null) {
            if (!SearchDataUtils.isNotEmptyList(data)) {
                data = SearchViewUtils.buildSortConfig();
            }
            sortPopup = new SortPopupWindow(getContext(), data, sortCallback);
            sortPopup.setOnDismissListener(new DismissHolderListener(holder));
        }
        if (!sortPopup.isShowing()) {
            if (holder instanceof SortTabAdapter.SortTabViewHolder) {
                SearchPageUtils.rotateIconForward(((SortTabAdapter.SortTabViewHolder) holder).sortIconView);
            }
            // The content view is registered for auto translation on every show, just before the
            // popup is displayed.
            SearchPageUtils.registerAutoTranslateView(sortPopup.getContentView());
            ViewUtil.showPopupWindow(sortPopup, rootView);
        }
    }

    /**
     * Posted to the UI queue so the scroll runs after the current pass, for example after bind has
     * set a new adapter.
     */
    public final void scrollToPosition(final int position) {
        post(new Runnable() {
            @Override
            public final void run() {
                if (sortTabList != null) {
                    sortTabList.smoothScrollToPosition(position);
                }
            }
        });
    }

    /**
     * 传递筛选参数给排序楼层
     */
    public final void sendFilterParams(final JSONObject filterParams) {
        // Acts only in floor mode; the params are nested under the filterParams key before
        // reaching the tn floor, and any exception while building or syncing is caught and
        // ignored.
        if (useFloorView && floorView != null) {
            try {
                final JSONObject jsonObject = new JSONObject();
                jsonObject.put("filterParams", filterParams);
                if (floorView.getTnFloorView() != null) {
                    floorView.getTnFloorView().syncFilterParams(jsonObject);
                }
            } catch (final Exception e) {
            }
        }
    }

}
