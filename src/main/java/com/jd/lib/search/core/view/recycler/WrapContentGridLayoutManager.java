/*
 * A grid layout manager that, unless the crash-shield switch is on, catches exceptions thrown
 * while laying out children. It reports them with the stored context, the class name and the
 * exception message, and does not rethrow.
 */
package com.jd.lib.search.core.view.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.util.SearchPageUtils;

public class WrapContentGridLayoutManager extends GridLayoutManager {

    public static final int MARKER;

    /**
     * Set only by the one constructor and read only by the error report in onLayoutChildren.
     */
    private Context context;

    static {
        MARKER = 0;
    }

    public WrapContentGridLayoutManager(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With the switch on, a layout exception reaches the caller. With it off, the trace is
        // printed, the message is reported (the message may be null), and the pass ends wherever
        // the base class stopped.
        if (SearchPageUtils.isCrashShieldEnabled()) {
            super.onLayoutChildren(recycler, state);
        } else {
            try {
                super.onLayoutChildren(recycler, state);
            }catch (Exception e) {
                e.printStackTrace();
                String errorLog = e.getMessage();//获取异常信息
                SearchPageUtils.reportProductListError(context,"WrapContentGridLayoutManager","",errorLog);
            }
        }
    }

}
