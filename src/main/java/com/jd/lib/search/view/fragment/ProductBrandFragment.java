/*
 * Shows a brand filter sub-page whose list runs in one of two modes: recommend mode lists the
 * filter's plain items, and alphabet mode lists sectioned items next to a side index bar. bindData
 * stores the UnifiedFilter, the alphabet flag and the selection cap, and initData then picks the
 * starting mode. The two tab clicks in onClick switch between showRecommendMode and
 * showAlphabetMode, which share one adapter and one layout manager created lazily by
 * setupBrandList. Each mode keeps its own pending checked map, seeded from the filter only while
 * still null. confirmSelection writes the active mode's map back into the filter and sends the
 * request code to the filter page through onSecondPageResult.
 */
package com.jd.lib.search.view.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.AlphabeItem;
import com.jd.lib.search.core.model.entity.Item;
import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.filter3.BrandFilterAdapter;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.baseview.SortIndexBar;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 品牌筛选二级页
 */
public class ProductBrandFragment extends BaseFilterSecondFragment implements View.OnClickListener {

    public final static int defaultIndex = 0;

    private LinearLayout topTitleContainer;
    private RelativeLayout recommendTitleContainer;
    private TextView recommendTitle;
    private RelativeLayout characterSortContainer;
    private TextView characterSortTitle;
    private View recommendIndicator;
    private View characterSortIndicator;
    private RelativeLayout brandContainer;
    private RecyclerView brandList;

    private SortIndexBar sortIndexBar;            // 品牌索引条
    private View topContainer;
    private BrandFilterAdapter adapter;            //列表适配器
    private LinearLayoutManager layoutManager;
    private UnifiedFilter unifiedFilter;       //传进来的数据对象

    private boolean hasAlphabetical;                        // true-显示字母，false-显示推荐品牌
    private SparseBooleanArray checkedAlphabet;            // 记录字母选中状态
    /**
     * Keys serve as indexes into unifiedFilter.getItems() in clearCheckedItems and as scroll
     * positions in showRecommendMode.
     */
    private HashMap<Integer, Boolean> checkedBrands;       // 记录品牌推荐选中状态
    /**
     * True while the recommend tab is shown; it decides which map confirmSelection applies, and
     * onClick uses it to ignore taps on the tab that is already active.
     */
    private boolean recommendMode;
    /**
     * Set to Integer.MAX_VALUE when the filter's limit is zero or less. It is handed to the
     * adapter only when setupBrandList first creates it.
     */
    private int maxCount;                   // 品牌最多选择个数

    /**
     * Package-level accessors for the list adapter and layout manager; both stay null until
     * setupBrandList has run once.
     */
    static BrandFilterAdapter getAdapter(ProductBrandFragment fragment) {
        return fragment.adapter;
    }

    static LinearLayoutManager getLayoutManager(ProductBrandFragment fragment) {
        return fragment.layoutManager;
    }

    /**
     * Does nothing without a bound filter. Otherwise it hides the index bar, seeds checkedBrands,
     * binds the flat item list and scrolls to the smallest checked key.
     */
    private void showRecommendMode() {
        if (unifiedFilter == null) {
            return;
        }

        recommendMode = true;
        switchIndicator(recommendMode);

        ViewUtil.setGone(sortIndexBar);

        // The map is built only the first time, from the filter's selected orders, or left empty
        // when nothing is selected. Later switches back to this tab reuse the same map instead of
        // reading the filter again.
        if (checkedBrands == null) {
            HashMap<Integer, Boolean> newBrands = new HashMap<>();
            if (!unifiedFilter.isSelectedEmpty()) {
                List<Integer> recommends = unifiedFilter.getCurrentCopySelectedOrders();
                for (Integer it : recommends) {
                    newBrands.put(it, true);
                }
            }
            checkedBrands = newBrands;
        }
        setupBrandList(true);
        adapter.setItemData(unifiedFilter.items, checkedBrands);

        // 滚动到第一个选中的品牌
        int pos = -1;
        if (checkedBrands != null) {
            for (Map.Entry<Integer, Boolean> entry : checkedBrands.entrySet()) {
                Integer key = entry.getKey();
                Boolean flag = entry.getValue();
                // HashMap order is unspecified, so the smallest checked key is searched
                // explicitly. For example, {7:true, 3:true, 5:false} gives 3, and no true entry
                // leaves -1.
                if (key != null && flag != null && flag && (pos < 0 || key < pos)) {
                    pos = key;
                }
            }
        }
        // Math.max turns the -1 "nothing checked" result into position 0, the top of the list.
        layoutManager.scrollToPosition(Math.max(pos, 0));
    }

    /**
     * 按字母排序
     */
    private void showAlphabetMode() {
        if (unifiedFilter == null) {
            return;
        }
        recommendMode = false;
        switchIndicator(recommendMode);

        // The index bar is created once per view, fed the alphabet keys only at creation, and
        // added to brandContainer on the right edge with a 12dp margin. onDestroyView nulls it so
        // a recreated view gets a new bar.
        if (sortIndexBar == null) {
            sortIndexBar = new SortIndexBar(appContext, null);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.rightMargin = DPIUtil.dip2px(12);

            sortIndexBar.setLayoutParams(params);
            sortIndexBar.setIndexData(unifiedFilter.getAlphabetKeyList());
            sortIndexBar.setTouchListener(new BrandSlideBarListener(this));

            if (brandContainer != null && sortIndexBar != null) brandContainer.addView(sortIndexBar);
        }
        ViewUtil.setVisible(sortIndexBar);

        // Seeded once, like checkedBrands, but from the filter's alphabetical orders.
        if (checkedAlphabet == null) {
            SparseBooleanArray newAlphabet = new SparseBooleanArray();
            if (!unifiedFilter.isAlphabeticalOrdersEmpty()) {
                List<Integer> alphabets = unifiedFilter.getCurrentCopyAlphabeticalOrders();
                for (Integer it : alphabets) {
                    newAlphabet.put(it, true);
                }
            }
            checkedAlphabet = newAlphabet;
        }
        setupBrandList(false);
        adapter.setSectionData(unifiedFilter.getSortAplhabetItems(), checkedAlphabet);
        // SparseBooleanArray keeps keys in ascending order, so the first true entry is the
        // smallest checked key. For example, {2:false, 4:true, 9:true} gives 4, and no true entry
        // keeps 0.
        int pos = 0;
        if (checkedAlphabet != null) {
            for (int i = 0; i < checkedAlphabet.size(); i++) {
                int key = checkedAlphabet.keyAt(i);
                if (checkedAlphabet.get(key)) {
                    pos = key;
                    break;
                }
            }
        }
        layoutManager.scrollToPosition(pos);
    }

    /**
     * The adapter and layout manager are made once and shared by both modes. The only per-mode
     * difference is padding: right padding is 42dp in alphabet mode against 18dp in recommend
     * mode, which keeps rows clear of the right-aligned index bar.
     */
    private void setupBrandList(boolean recommendMode) {
        if (adapter == null) {
            adapter = new BrandFilterAdapter(appContext, maxCount);
        }
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(appContext, LinearLayoutManager.VERTICAL, false);
        }
        if (brandList != null) {
            brandList.setPadding(DPIUtil.dip2px(18), 0, recommendMode ? DPIUtil.dip2px(18) : DPIUtil.dip2px(42), 0);
            brandList.setLayoutManager(layoutManager);
            brandList.setAdapter(adapter);
        }
    }

    /**
     * true-推荐排序，false-字母排序
     *
     * @param isRecommendMode
     */
    private void switchIndicator(boolean isRecommendMode) {
        if (isRecommendMode) {
            ViewUtil.setTextStyle(recommendTitle, Typeface.BOLD);
            ViewUtil.setTextStyle(characterSortTitle, Typeface.NORMAL);
            ViewUtil.setVisible(recommendIndicator);
            ViewUtil.setGone(characterSortIndicator);
        } else {
            ViewUtil.setTextStyle(characterSortTitle, Typeface.BOLD);
            ViewUtil.setTextStyle(recommendTitle, Typeface.NORMAL);
            ViewUtil.setVisible(characterSortIndicator);
            ViewUtil.setGone(recommendIndicator);
        }

    }

    /**
     * 确认选中，并把结果交给筛选页
     */
    static void confirmSelection(ProductBrandFragment fragment) {
        // Alphabet checks are written back only for a filter that has alphabetical data and is in
        // alphabet mode; every other case goes through clearCheckedItems. Both paths first clear
        // the filter's earlier brand and alphabet selections.
        if (fragment.hasAlphabetical) {
            if (fragment.recommendMode) {
                fragment.clearCheckedItems();
            } else if (fragment.unifiedFilter != null && fragment.adapter != null) {
                fragment.unifiedFilter.clearSelectedItem();
                fragment.unifiedFilter.clearAlphabetSelected();
                ArrayList<AlphabeItem> data = fragment.unifiedFilter.getSortAplhabetItems();

                // Each key is a position in getSortAplhabetItems(), and keys at or past the list
                // size are skipped. False values are written too, so an unchecked letter item ends
                // up unchecked.
                if (fragment.checkedAlphabet != null) {
                    for (int i = 0; i < fragment.checkedAlphabet.size(); i++) {
                        int key = fragment.checkedAlphabet.keyAt(i);
                        if (data != null && data.size() > key) {
                            data.get(key).setChecked(fragment.checkedAlphabet.get(key));
                        }
                    }
                }
            }

        } else {
            fragment.clearCheckedItems();
        }

        // The result is sent even when the filter or adapter was null, so the filter page hears
        // back whenever filterFragment is set.
        Bundle args = new Bundle();
        args.putInt("request_code", fragment.requestCode);
        if (fragment.filterFragment != null) {
            fragment.filterFragment.onSecondPageResult(args);
        }
    }

    @Override
    public final boolean isSingleMode() {
        return false;
    }

    @Override
    protected final void initView(View root) {
        topContainer = root.findViewById(R.id.top_container);
        backIcon = root.findViewById(R.id.title_back);
        titleText = root.findViewById(R.id.title_text);
        subTitleText = root.findViewById(R.id.title_right_confirm);

        topTitleContainer = root.findViewById(R.id.top_title_container);
        recommendTitleContainer = root.findViewById(R.id.rl_recommend_brand_title_container);
        recommendTitle = root.findViewById(R.id.txt_recommend_brand_title);
        characterSortContainer = root.findViewById(R.id.rl_character_sort_title_container);
        characterSortTitle = root.findViewById(R.id.txt_character_sort_title);
        recommendIndicator = root.findViewById(R.id.recommend_brand_bottom_indication);
        characterSortIndicator = root.findViewById(R.id.character_sort_bottom_indication);

        brandContainer = root.findViewById(R.id.rl_brand_content_container);
        brandList = root.findViewById(R.id.rv_brand_list);

        // Theme colors are applied once the views are found; the adapter does not exist yet, so
        // there is no list refresh at this point.
        applyTheme();

        bindBackClick();
        ViewUtil.setVisible(subTitleText);
        // The right title acts as the confirm button; isFastClick drops rapid repeat taps so the
        // selection is not confirmed twice.
        subTitleText.setOnClickListener(view -> {
            if (ViewUtil.isFastClick()) {
                return;
            }
            confirmSelection(this);
        });

        recommendTitleContainer.setOnClickListener(this);
        characterSortContainer.setOnClickListener(this);
    }

    @Override
    protected final int bindPanelCallback() {
        return R.layout.lib_search_product_brand_fragment;
    }

    @Override
    public final void bindData(Object bindData) {
        // Inputs other than UnifiedFilter are ignored. This must run before initData, which
        // returns early while unifiedFilter is null.
        if (bindData instanceof UnifiedFilter) {
            unifiedFilter = (UnifiedFilter) bindData;
            // 有字母排序展示排序条
            hasAlphabetical = unifiedFilter.hasAlphabetical();
            // For example, a limit of 0 gives Integer.MAX_VALUE, meaning no cap, while a limit of
            // 5 gives 5.
            if (unifiedFilter.limit <= 0) {
                maxCount = Integer.MAX_VALUE;
            } else {
                maxCount = unifiedFilter.limit; // 获取品牌最多选择个数
            }
        }
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        if (isDarkMode) {
            ViewUtil.setBackgroundColorRes(topContainer, R.color.lib_search_color_1D1B1B);
            ViewUtil.setBackgroundColorRes(topTitleContainer, R.color.lib_search_color_1D1B1B);
            ViewUtil.setTextColorRes(recommendTitle, R.color.lib_search_color_ECECEC);
            ViewUtil.setTextColorRes(characterSortTitle, R.color.lib_search_color_ECECEC);

            ViewUtil.setBackgroundColorRes(brandContainer, R.color.lib_search_color_1D1B1B);

        } else {
            ViewUtil.setBackgroundColorRes(topContainer, R.color.lib_search_color_ffffff);
            ViewUtil.setBackgroundColorRes(topTitleContainer, R.color.lib_search_color_ffffff);
            ViewUtil.setTextColorRes(recommendTitle, R.color.lib_search_color_262626);
            ViewUtil.setTextColorRes(characterSortTitle, R.color.lib_search_color_262626);

            ViewUtil.setBackgroundColorRes(brandContainer, R.color.lib_search_color_ffffff);
        }

        // Rows are redrawn so they pick up the new theme colors.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected final void initData() {
        // The title comes from expandSortName. The tab header shows only when alphabetical data
        // exists, and that same flag picks the starting mode.
        if (unifiedFilter == null) {
            return;
        }
        ViewUtil.setTextSafe(titleText, unifiedFilter.expandSortName);
        ViewUtil.setVisibleOrGone(topTitleContainer, hasAlphabetical);
        if (hasAlphabetical) {
            showAlphabetMode();
        } else {
            showRecommendMode();
        }
    }

    @Override
    public void onClick(View v) {
        if (ViewUtil.isFastClick()) {
            return;
        }
        // A tap on the already active tab returns early, so its map and scroll position stay as
        // they are and no extra click report is sent.
        if (v != null) {
            if (v.getId() == R.id.rl_recommend_brand_title_container) {
                if (recommendMode) {
                    return;
                }
                if (filterHost != null) {
                    filterHost.reportRecommendClick();
                }
                showRecommendMode();
            } else if (v.getId() == R.id.rl_character_sort_title_container) {
                if (!recommendMode) {
                    return;
                }
                if (filterHost != null) {
                    filterHost.reportSortByWordClick();
                }
                showAlphabetMode();
            }
        }
    }

    /**
     * 清空已选中品牌，再按记录恢复推荐品牌的选中状态
     */
    private void clearCheckedItems() {
        // After clearing the filter, items are walked by index, and an index missing from
        // checkedBrands counts as unchecked. For example, four items with {1:true} leave only item
        // 1 checked. When checkedBrands is null the items are left as the clears set them.
        if (unifiedFilter != null && adapter != null) {
            unifiedFilter.clearSelectedItem();
            unifiedFilter.clearAlphabetSelected();
            List<Item> brands = unifiedFilter.getItems();
            if (checkedBrands != null && brands != null) {
                for (int i = 0; i < brands.size(); i++) {
                    Boolean flag = checkedBrands.get(i);
                    if (flag != null) {
                        brands.get(i).setCheck(flag);
                    } else {
                        brands.get(i).setCheck(false);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bar is released and its reference dropped, so the next showAlphabetMode builds a
        // fresh bar inside the new container.
        if (sortIndexBar != null) sortIndexBar.release();
        sortIndexBar = null;
    }
}
