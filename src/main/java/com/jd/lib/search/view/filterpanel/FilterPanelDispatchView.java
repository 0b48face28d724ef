/*
 * Builds a vertical panel for a dispatch-area filter: a title row that opens and closes it, a text
 * of chosen names, and two three-column grids, one for cities and one for provinces. setData
 * stores the DispatchFilter and outer listener, applies sizes and colors, then fills the title row
 * and the grids. The filter's isOpen flag is the shared state. Closed shows one grid without
 * section labels, the city grid if the city list has items and the province grid otherwise. Open
 * shows every non-empty section with its label. Taps in either grid pass a limit check, refresh
 * the chosen text, and then go to the outer listener.
 */
package com.jd.lib.search.view.filterpanel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.DispatchFilter;
import com.jd.lib.search.core.model.entity.SearchFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.DispatchCityBean;
import com.jd.lib.search.core.model.entity.productlist.DispatchProvinceBean;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.jdsdk.utils.IconFontUtils;
import com.weltetia.sdk.jdtoast.ToastUtils;
import com.weltetia.wireless.iconfont.IconDrawable;

import java.util.ArrayList;

/**
 * 区域发货控制类视图
 */
public class FilterPanelDispatchView extends LinearLayout {

    private LinearLayout mLlClickOpen;
    private TextView mTvTitle;

    private TextView mTvTip;
    private TextView mTvChosen;
    private TextView mTvExpand;
    private ImageView mIvExpand;

    private TextView mTvCity;
    private RecyclerView mRvCities;
    private FilterPanelDispatchChildCityAdapter mCityAdapter;

    private TextView mTvProvince;
    private RecyclerView mRvProvinces;
    private FilterPanelDispatchChildProvinceAdapter mProvinceAdapter;

    /**
     * Set only by setData after its checks pass. It holds isOpen, the selections and the lists,
     * and stays null until then, which is why the click handlers check it.
     */
    private DispatchFilter mDispatchFilter;

    /**
     * Outer listener that is told about city or province taps after this view has refreshed
     * itself.
     */
    private FilterPanelChildItemClickListener mListener;

    /**
     * Stays null until setFilterStyle is called. It is passed to both adapters each time a grid is
     * filled, so a style set after setData applies only on the next open or close.
     */
    private ProductListEntity.PageLayoutParam.FilterStyle filterStyle;

    public FilterPanelDispatchView(Context context) {
        this(context, null);
    }

    public FilterPanelDispatchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterPanelDispatchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        initViews();
    }

    /**
     * Reads isOpen, so mDispatchFilter must already be set. Open shows the put-away text with the
     * arrow rotated down, and closed shows the open text with the arrow rotated up.
     */
    private void handleExpandText() {
        if (mDispatchFilter.isOpen) {
            ViewUtil.setTextSafe(mTvExpand, getContext().getString(R.string.JDSEARCH_lib_search_put_away));
            SearchViewUtils.rotateArrowDown(mIvExpand);
        } else {
            SearchViewUtils.rotateArrowUp(mIvExpand);
            ViewUtil.setTextSafe(mTvExpand, getContext().getString(R.string.JDSEARCH_lib_search_open));
        }
    }

    private void initViews() {
        // 添加布局
        inflate(getContext(), R.layout.lib_search_filter_panel_dispatch_view_layout, this);
        //控制打开的布局
        mLlClickOpen = findViewById(R.id.ll_filter_dispatch_click_open);
        mTvTitle = findViewById(R.id.tv_title);
        mTvTip = findViewById(R.id.tv_filter_dispatch_tip);
        mTvChosen = findViewById(R.id.tv_filter_dispatch_chosen);
        mTvExpand = findViewById(R.id.tv_expand_tip);
        mIvExpand = findViewById(R.id.iv_expand);
        //城市筛选
        mTvCity = findViewById(R.id.tv_dispatch_city);
        mRvCities = findViewById(R.id.rv_dispatch_city);
        // Both grids use three items per row.
        mRvCities.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The adapters start with empty lists, and their items arrive through setNewData when a
        // grid is shown.
        mCityAdapter = new FilterPanelDispatchChildCityAdapter(new ArrayList<>());
        mRvCities.setAdapter(mCityAdapter);
        //省份筛选
        mTvProvince = findViewById(R.id.tv_dispatch_province);
        mRvProvinces = findViewById(R.id.rv_dispatch_province);
        mRvProvinces.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mProvinceAdapter = new FilterPanelDispatchChildProvinceAdapter(new ArrayList<>());
        mRvProvinces.setAdapter(mProvinceAdapter);
        //初始化城市点击事件
        mCityAdapter.setFilterPanelChildItemClickListener(new FilterPanelChildItemClickListener() {
            @Override
            @SuppressLint("NotifyDataSetChanged")
            public void dispatchCityItemClick(DispatchCityBean cityBean, int position, boolean isSelected) {
                // Returns when this check reports a missing argument, so a tap before setData has
                // stored a filter and listener is dropped.
                if (SearchDataUtils.hasNullArg(mDispatchFilter, cityBean, mCityAdapter, mListener)) {
                    return;
                }
                // 判断上限 超过地址最大选择数量
                if (isSelected && mDispatchFilter.getCitySelectedOrderSize() > mDispatchFilter.getLimit()) {
                    ToastUtils.showToastInCenter(getContext(), (byte) 1, getContext().getString(R.string.JDSEARCH_lib_search_product_filter_toplimit, (mDispatchFilter.getLimit() + "")), 1);
                    // The bean is unchecked again, and the outer listener is not told about this
                    // tap.
                    cityBean.setCheck(false);
                } else {
                    // 刷新自己选中状态
                    mCityAdapter.notifyDataSetChanged();
                    // 刷新自己选中文本
                    refreshChooseText();
                    // 刷新联动
                    mListener.dispatchCityItemClick(cityBean, position, isSelected);
                }
            }
        });
        //初始化省份点击事件
        mProvinceAdapter.setFilterPanelChildItemClickListener(new FilterPanelChildItemClickListener() {
            @Override
            @SuppressLint("NotifyDataSetChanged")
            public void dispatchProvinceItemClick(DispatchProvinceBean provinceBean, int position, boolean isSelected) {
                if (SearchDataUtils.hasNullArg(mDispatchFilter, provinceBean, mProvinceAdapter, mListener)) {
                    return;
                }
                // 判断上限 超过地址最大选择数量
                if (isSelected && mDispatchFilter.getProvinceSelectedOrderSize() > mDispatchFilter.getLimit()) {
                    ToastUtils.showToastInCenter(getContext(), (byte) 1, getContext().getString(R.string.JDSEARCH_lib_search_product_filter_toplimit, (mDispatchFilter.getLimit() + "")), 1);
                    provinceBean.setCheck(false);
                } else {
                    // 刷新自己选中状态
                    mProvinceAdapter.notifyDataSetChanged();
                    // 刷新自己选中文本
                    refreshChooseText();
                    // 刷新联动
                    if (mListener != null) {
                        mListener.dispatchProvinceItemClick(provinceBean, position, isSelected);
                    }
                }
            }
        });
    }

    /**
     * Joins the selected names with a comma, city names first. For example, city "A" and province
     * "B" give "A,B", one side alone gives just that side, and neither gives empty text.
     */
    private void refreshChooseText() {
        if (SearchDataUtils.hasNullArg(mDispatchFilter, mTvChosen)) {
            return;
        }
        // The argument true asks for city names and false asks for province names.
        String chooseCityName = mDispatchFilter.getSelectNamesForShow(true);// 获取选择城市名字
        String chooseProvinceName = mDispatchFilter.getSelectNamesForShow(false);// 获取选择省份名字
        String chooseText; // 空着的话 全部不选
        if (TextUtils.isEmpty(chooseCityName) && TextUtils.isEmpty(chooseProvinceName)) {
            chooseText = "";
        } else if (TextUtils.isEmpty(chooseCityName)) {
            chooseText = chooseProvinceName;
        } else if(TextUtils.isEmpty(chooseProvinceName)) {
            chooseText = chooseCityName;
        } else {
            chooseText = chooseCityName + "," + chooseProvinceName;
        }

        ViewUtil.setTextSafe(mTvChosen, chooseText);
    }

    /**
     * Runs on every successful setData. It sets fixed text sizes through the adapter helper, picks
     * colors by dark mode, and rebuilds the arrow from the icon font at 6dp, tinted with the
     * secondary text color.
     */
    private void refreshDarkUiAndSizeUi() {
        ViewUtil.setTextSizeWithAdapter(mTvTitle, 14.0F);
        ViewUtil.setTextSizeWithAdapter(mTvChosen, 10.0F);
        ViewUtil.setTextSizeWithAdapter(mTvTip, 10.0F);
        ViewUtil.setTextSizeWithAdapter(mTvExpand, 12.0F);
        ViewUtil.setTextSizeWithAdapter(mTvCity, 11.0F);
        ViewUtil.setTextSizeWithAdapter(mTvProvince, 11.0F);
        // 标题字体颜色
        ViewUtil.setTextColorC1(mTvTitle);
        // 说明字体颜色
        ViewUtil.setTextColorC1(mTvTip);
        // 选择文字
        ViewUtil.setTextColorBr(mTvChosen);
        // 伸缩文字
        ViewUtil.setTextColorFromString(mTvExpand, ColorUtils.getSecondaryTextHex());
        ViewUtil.setTextColorRes(mTvCity, ViewUtil.isDarkMode() ? R.color.lib_search_color_ECECEC : R.color.lib_search_color_262626);
        ViewUtil.setTextColorRes(mTvProvince, ViewUtil.isDarkMode() ? R.color.lib_search_color_ECECEC : R.color.lib_search_color_262626);
        // 伸缩图标
        IconDrawable drawable = IconFontUtils.getIconDrawable(getContext(), "icon_font_search", R.string.jdif_search_zhankai)
                .sizeDp(6);
        ViewUtil.setImageDrawableSafe(mIvExpand, drawable);
        ViewUtil.setImageColorInt(mIvExpand, ColorUtils.parseColorOrDefault(ColorUtils.getSecondaryTextHex()));
    }

    /**
     * Order: title, chosen text and expand label first, then the grids for the current isOpen,
     * then the toggle listener on the title row.
     */
    private void setTitleLineData(SearchFilterEntity filterEntity, final boolean multiSelect) {
        if (filterEntity == null) {
            return;
        }
        // 标题
        ViewUtil.setTextSafe(mTvTitle, filterEntity.itemName);
        // 设置选中文本
        refreshChooseText();
        // 处理伸缩文本
        handleExpandText();
        // 根据城市集合是否有内容来判断显示城市还是省份
        final boolean showCity =  SearchDataUtils.isNotEmptyList(mDispatchFilter.city);
        if (mDispatchFilter.isOpen) {
            showCityOrProvinceExpandView(multiSelect);
        } else {
            // 展示城市或者省份过滤器(收起状态)
            showCityOrProvinceView(showCity, multiSelect);
        }
        // 设置title点击 控制是否打开
        mLlClickOpen.setOnClickListener(v -> {
            if (!mDispatchFilter.isOpen) {
                mDispatchFilter.isOpen = true;
                SearchViewUtils.rotateArrowDown(mIvExpand);
                handleExpandText();
                showCityOrProvinceExpandView(multiSelect);
            } else {
                SearchViewUtils.rotateArrowUp(mIvExpand);
                handleExpandText();
                mDispatchFilter.isOpen = false;
                showCityOrProvinceView(showCity, multiSelect);
            }
            handleExpandText();
        });
    }

    /**
     * 展开 城市/省份 为所有的内容
     */
    private void showCityOrProvinceExpandView(boolean multiSelect) {
        // 城市数据
        if (SearchDataUtils.isNotEmptyList(mDispatchFilter.city)) {
            // Visibility is decided by the city list, while the grid is filled from nexShowcity.
            ViewUtil.setVisible(mTvCity);
            ViewUtil.setVisible(mRvCities);
            // Open passes false to closeShowCity, and the closed view passes true.
            mCityAdapter.closeShowCity(false);
            mCityAdapter.setParams(multiSelect);
            mCityAdapter.setFilterBgColor(filterStyle);
            mCityAdapter.setNewData(mDispatchFilter.nexShowcity);
        }else {
            // 将城市控件设置为gone
            ViewUtil.setGone(mTvCity);
            ViewUtil.setGone(mRvCities);
        }

        // 省份数据
        if (SearchDataUtils.isNotEmptyList(mDispatchFilter.province)) {
            // Same pattern for provinces: shown when the province list has items, filled from
            // nexShowprovince.
            ViewUtil.setVisible(mTvProvince);
            ViewUtil.setVisible(mRvProvinces);
            mProvinceAdapter.closeShowProvince(false);
            mProvinceAdapter.setParams(multiSelect);
            mProvinceAdapter.setFilterBgColor(filterStyle);
            mProvinceAdapter.setNewData(mDispatchFilter.nexShowprovince);
        }else {
            ViewUtil.setGone(mTvProvince);
            ViewUtil.setGone(mRvProvinces);
        }
    }

    /**
     * 根据 城市/省份 数据，展示联动筛选对应过滤器，收起状态
     * @param showCity 是否展示城市过滤器
     */
    private void showCityOrProvinceView(boolean showCity, boolean multiSelect) {
        // Only one grid is shown here and both section labels are hidden. When showCity is false
        // the province grid is shown even if its list is empty.
        if (showCity) {
            // 城市不为空
            ViewUtil.setGoneAll(mTvCity, mTvProvince, mRvProvinces);
            ViewUtil.setVisible(mRvCities);
            mCityAdapter.closeShowCity(true);
            mCityAdapter.setParams(multiSelect);
            mCityAdapter.setFilterBgColor(filterStyle);
            mCityAdapter.setNewData(mDispatchFilter.nexShowcity);
        } else {
            // 城市为空
            ViewUtil.setGoneAll(mTvCity, mTvProvince, mRvCities);
            ViewUtil.setVisible(mRvProvinces);
            mProvinceAdapter.closeShowProvince(true);
            mProvinceAdapter.setParams(multiSelect);
            mProvinceAdapter.setFilterBgColor(filterStyle);
            mProvinceAdapter.setNewData(mDispatchFilter.nexShowprovince);
        }
    }

    /**
     * Hides the view first, so every early return leaves the panel hidden. The listener and filter
     * are stored only after all checks pass, so a rejected call keeps the previous ones.
     */
    public void setData(SearchFilterEntity entity, FilterPanelChildItemClickListener clickListener, final boolean multiSelect) {
        ViewUtil.setGone(this);
        if (SearchDataUtils.hasNullArg(entity)) {
            return;
        }
        DispatchFilter dispatchFilter = entity.getDispatchFilter();
        if (dispatchFilter == null) {
            return;
        }
        // At least one of the two display lists must have items, otherwise the panel stays hidden.
        if (SearchDataUtils.isEmptyList(dispatchFilter.nexShowcity) && SearchDataUtils.isEmptyList(dispatchFilter.nexShowprovince)) {
            return;
        }
        this.mListener = clickListener;
        this.mDispatchFilter = dispatchFilter;
        ViewUtil.setVisible(this);
        // UI刷新
        refreshDarkUiAndSizeUi();
        // 标题线
        setTitleLineData(entity, multiSelect);
    }

    public void setFilterStyle(ProductListEntity.PageLayoutParam.FilterStyle filterStyle) {
        this.filterStyle =  filterStyle;
    }
}
