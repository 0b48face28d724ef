/*
 * Abstract LinearLayout base for search-history views, where subclasses build their child views,
 * supply a history key and receive the listener, suggestion words and history list through
 * abstract setters. Once inflation finishes, it calls initViews first and then builds two
 * confirmation dialogs from string resources. Only the single-entry dialog gets button listeners
 * here; both listeners are given this view. The protected lists, the current searchHistory, the
 * dialogs and the adapter are state shared with subclasses.
 */
package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jd.lib.search.R;
import com.jd.lib.search.core.listener.SearchListener;
import com.jd.lib.search.core.model.entity.Search.WordEntity;
import com.jd.lib.search.view.adapter.HistoryAdapter;
import com.weltetia.common.entity.SearchHistory;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.corelib.utils.Log;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSearchHistoryView extends LinearLayout {

    protected List<WordEntity> wordEntities = new ArrayList<>();
    protected List<SearchHistory> searchHistories = new ArrayList<>();
    protected SearchHistory searchHistory;
    protected JDDialog singleDeleteDialog, allDeleteDialog;
    protected HistoryAdapter historyAdapter;

    protected SearchListener searchListener;

    protected Context context;


    public BaseSearchHistoryView(Context context) {
        this(context, null);
    }

    public BaseSearchHistoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseSearchHistoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Kept because onFinishInflate needs it for resources and for creating the dialogs.
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Subclass views are created before the dialogs, so the dialog fields are still null while
        // initViews runs.
        initViews();

        //dialog
        try {
            Resources res = context.getResources();
            singleDeleteDialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(context, res.getString(R.string.del_single_history), res.getString(R.string.del_cancle),
                    res.getString(R.string.del_search));
            allDeleteDialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(context, res.getString(R.string.del_all_history), res.getString(R.string.del_cancle),
                    res.getString(R.string.del_confirm));

        } catch (Exception e) {
            // A failure is only logged, and only when debug logging is on. If the first creation
            // throws, both dialogs stay null; if the second throws, only allDeleteDialog stays
            // null.
            if (Log.D) Log.d("Exception", e.toString());
        }
        // The null check covers the case where the dialog creation above threw.
        if (singleDeleteDialog != null) {
            singleDeleteDialog.setOnRightButtonClickListener(new DeleteConfirmListener(this));
            singleDeleteDialog.setOnLeftButtonClickListener(new DeleteCancelListener(this));
        }
    }

    /**
     * 初始化view控件
     */
    protected abstract void initViews();

    /**
     * 给view设置点击监听事件
     */
    public abstract void setSearchListener(SearchListener searchListener);

    /**
     * 设置输入联想词数据
     */
    public abstract void setWordEntities(List<WordEntity> words);

    /**
     * 获取各个view提供的历史搜索词key
     */
    public abstract String getHistoryKey();

    /**
     * 设置显示搜索记录的list
     */
    public abstract void setSearchHistories(List<SearchHistory> histories);
}
