/*
 * A vertically centered footer for the photo-buy result list that inflates a layout with a message
 * line and a search button. Tapping the search text calls goSearchPage on the callback set through
 * setIProductAdapterListener, if there is one. refreshDarkUi reapplies text colors and rounded
 * backgrounds from the current theme colors. The constructor runs it once, and because it is
 * public it can be called again later.
 */
package com.jd.lib.search.view.photobuy;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jd.lib.search.R;
import com.jd.lib.search.callback2.SearchListCallback;
import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.util.GradientDrawableUtil;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.sdk.utils.DPIUtil;

/**
 * 列表底部View
 *
 */
public class SearchPhotoBuyListFooterView extends LinearLayout {

    private TextView mTvContent;

    public static final int DEFAULT_VALUE = 0;
    /**
     * Stays null until setIProductAdapterListener is called, and search taps are ignored while it
     * is null.
     */
    private SearchListCallback mListener;
    private LinearLayout mLlSearch;
    private TextView mTvSearch;

    public SearchPhotoBuyListFooterView(@NonNull Context context) {
        this(context, null);
    }

    public SearchPhotoBuyListFooterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors all end up here. Orientation and gravity are set before the layout is
     * inflated into this view.
     */
    public SearchPhotoBuyListFooterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        initViews(context);
    }

    private void initViews(Context context) {
        // The layout is inflated with this view as its root, so the children attach directly to
        // the footer. The findViewById calls below depend on this having run first.
        View.inflate(context, R.layout.lib_search_photo_buy_footer_view, this);
        mTvContent = (TextView)findViewById(R.id.product_list_footer_text);
        mLlSearch  = (LinearLayout)findViewById(R.id.ll_search);
        mTvSearch = (TextView)findViewById(R.id.tv_search);
        // The message is sized at 12 and the search button at 14, both through the adapting
        // helper.
        ViewUtil.setTextSizeWithAdapter(mTvContent, 12);
        ViewUtil.setTextSizeWithAdapter(mTvSearch, 14);

        mTvSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null){
                    mListener.goSearchPage();
                }
            }
        });

        // Called here so the first render already matches the current theme colors.
        refreshDarkUi();
    }

    public void refreshDarkUi() {
        ViewUtil.setTextColorC2(mTvContent);
        ViewUtil.setTextColorC1(mTvSearch);
        // Both drawables are rebuilt from the current secondary and primary text colors on every
        // call, so calling this again picks up changed colors.
        GradientDrawable strokeDrawable = GradientDrawableUtil.strokedDrawable(ColorUtils.getTextColorSecondary(),0, 0.5f, 15);
        ViewUtil.setBackgroundDrawable(mTvSearch,strokeDrawable);

        GradientDrawable  searchDrawable = GradientDrawableUtil.solidDrawable(ColorUtils.getTextColorPrimary(),8);
        ViewUtil.setBackgroundDrawable(mLlSearch,searchDrawable);
    }

    /**
     * 设置 footerView 的边距
     */
    public void setCardMarginLr(int margin) {
        // margin is in dp. The converted value becomes the left and right padding, and top and
        // bottom padding are reset to 0.
        int dip2px = DPIUtil.dip2px(margin);
        setPadding(dip2px,0, dip2px,0);
    }

    /**
     * Replaces any earlier callback. Passing null stops search taps from doing anything.
     */
    public void setIProductAdapterListener(SearchListCallback mListener) {
        this.mListener = mListener;
    }
}
