/*
 * Abstract base for a scrollable search-history panel that stores the Context and keeps two lists,
 * hot words and history entries, for subclasses to fill and render. When the layout finishes
 * inflating, onFinishInflate calls initView, so subclasses look up their child views there. The
 * other abstract methods take in data, parameters and a listener, and return exposure strings used
 * for reporting.
 */
package com.jd.lib.search.view.baseview.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.jd.lib.search.core.listener.SearchListener;
import com.jd.lib.search.core.model.entity.Search.WordEntity;
import com.jd.lib.search.data.param.SearchParam;
import com.weltetia.common.entity.SearchHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史搜索记录基类
 */
public abstract class BaseSearchHistoryView extends ScrollView {
    protected Context context;
    protected SearchParam searchParam;

    protected List<WordEntity> hotWords = new ArrayList<>();
    protected List<SearchHistory> historyEntries = new ArrayList<>();

    public BaseSearchHistoryView(Context context) {
        this(context, null);
    }

    public BaseSearchHistoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseSearchHistoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initView runs after super, so the child views declared in XML already exist when
        // subclasses look them up.
        initView();
    }

    /**
     * 初始化历史搜索记录开始
     */
    protected abstract void initView();

    /**
     * 设置搜索相关的参数开始
     */
    public abstract void setSearchParam(SearchParam searchParam);

    /**
     * 设置按钮监听开始
     */
    public abstract void setSearchListener(SearchListener searchListener);

    /**
     * 初始化历史搜索记录
     */
    public abstract void setHistory(ArrayList<SearchHistory> entries);

    /**
     * 设置热词数据开始
     */
    public abstract void setHotWords(List<WordEntity> hotWordEntries);

    /**
     * 返回热词用于上报开始
     */
    public abstract String getHotWordsReport();

    /**
     *返回历史记录标签曝光埋点
     */
    public abstract String getHistoryReport();
}
