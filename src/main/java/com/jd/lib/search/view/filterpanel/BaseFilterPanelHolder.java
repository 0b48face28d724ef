/*
 * Base holder for filter panel rows. It stores a click listener, a filter style, and single-line
 * and default-open flags that subclasses read while binding. showData and collectExpoParams do
 * nothing here and are meant to be overridden, and subclasses resolve strings and icons through
 * getContext.
 */
package com.jd.lib.search.view.filterpanel;

import android.content.Context;
import android.view.View;

import com.jd.lib.search.core.model.entity.SearchFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;
import com.weltetia.jdsdk.JdSdk;

/**
 * 筛选项ViewHolder-基类<br>
 * 用于规范集成后，回调Listener和上报埋点方法
 */
public class BaseFilterPanelHolder extends BaseViewHolder {

    /** 筛选项点击回调 **/
    protected FilterPanelChildItemClickListener mListener;
    protected ProductListEntity.PageLayoutParam.FilterStyle filterStyle;

    public static final int defaultType = 0x0;
    protected boolean mIsDefaultOpen;
    protected boolean mIsSingleLine;

    public BaseFilterPanelHolder(View convertView) {
        super(convertView);
    }

    /**
     * The first argument is the single-line flag and the second is the default-open flag, so
     * callers must keep that order.
     */
    public void setParams(boolean isSingleLine, boolean isDefaultOpen){
        mIsDefaultOpen = isDefaultOpen;
        mIsSingleLine = isSingleLine;
    }

    /**
     * 回调Listener方法
     */
    public void setFilterPanelChildItemClickListener(FilterPanelChildItemClickListener listener) {
        mListener = listener;
    }

    public void setFilterStyle(ProductListEntity.PageLayoutParam.FilterStyle filterStyle){
        this.filterStyle = filterStyle;
    }

    /**
     * 筛选项曝光埋点方法
     */
    public void collectExpoParams(SearchFilterEntity searchFilterEntity) {
        //Empty Implement
    }

    /**
     * 筛选项数据显示
     */
    public void showData(SearchFilterEntity filter) {
        //Empty Implement
    }

    /**
     * 获取ViewContext
     */
    protected Context getContext() {
        // Falls back to the application context when convertView is null, so getContext never
        // depends on the row view being present.
        View view = convertView;
        if (view != null){
            return view.getContext();
        }else {
            return JdSdk.getInstance().getApplication();
        }
    }

}
