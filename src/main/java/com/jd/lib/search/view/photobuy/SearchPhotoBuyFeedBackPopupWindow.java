/*
 * Shows a bubble-shaped popup listing feedback options, each row an icon plus text, and reports
 * the tapped row to a SearchPhotoBuyFeedBackListener. setData hands the rows to the inner
 * FeedBackAdapter and stores the listener that the FeedBackHolder rows call. Both showAsDropDown
 * overloads dim the host window after showing, and dismiss restores it. Dimming happens only when
 * the container passed at construction is an Activity. getMeasuredWidth measures the content with
 * no constraints and returns its natural width.
 */
package com.jd.lib.search.view.photobuy;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.productlist.SearchPhotoBuyFeedBackEntity;
import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.baseview.bubblePop.BubbleLayout;
import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.widget.base.JDBasePopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 以图搜反馈弹框
 */
public class SearchPhotoBuyFeedBackPopupWindow extends JDBasePopupWindow {

    public static final int DEFAULT_TYPE = 0;

    private Context mContext;
    private Activity mActivity;
    private RecyclerView mRecyclerView;
    private BubbleLayout mBubbleView;
    private SearchPhotoBuyFeedBackListener mListener;
    private FeedBackAdapter mAdapter;


    public SearchPhotoBuyFeedBackPopupWindow(Context context, Context container) {
        super(context);
        mContext = context;
        // Dimming needs an Activity window; any other container leaves mActivity null and
        // darkBackground does nothing.
        if (container instanceof Activity) {
            mActivity = (Activity) container;
        }
        initComponent();
        initView(context);
    }

    private void initComponent() {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With a background set, focusable plus outside-touchable lets a tap outside the popup
        // close it.
        setFocusable(true);
        setOutsideTouchable(true);

        setAnimationStyle(R.style.popup_anim_alpha_style);
        update();
    }

    private void initView(Context context) {
        View view = ImageUtil.inflate(context, R.layout.lib_search_photo_buy_feed_back_pop_view, null);
        setContentView(view);
        mBubbleView = view.findViewById(R.id.bubble_view);
        // The bubble style is fixed once here; later calls only change the list rows.
        mBubbleView.resetBackgroundColor();
        mBubbleView.setDirectionTop();
        mBubbleView.setDefaultRadius();
        mBubbleView.setShadowColor(ColorUtils.parseColorOrDefault("#66000000"));

        mRecyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new FeedBackAdapter(R.layout.lib_search_photo_buy_feed_back_list_item_layout, new ArrayList<>());
        mRecyclerView.setAdapter(mAdapter);
    }


    public void setData(List<SearchPhotoBuyFeedBackEntity.ListEntity> mList, SearchPhotoBuyFeedBackListener listener) {
        // A null or empty list returns early, keeping both the previous listener and the previous
        // rows.
        if (SearchDataUtils.isEmptyList(mList)) {
            return;
        }
        // The listener is stored before the rows are set, so the rows bound by setNewData already
        // see it.
        mListener = listener;
        if (mAdapter != null) {
            mAdapter.setNewData(mList);
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        darkBackground(true);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        darkBackground(true);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Brightness is restored on every path that goes through dismiss.
        darkBackground(false);
    }

    private class FeedBackAdapter extends BaseQuickAdapter<SearchPhotoBuyFeedBackEntity.ListEntity, BaseViewHolder> {

        public FeedBackAdapter(int layoutResId, List<SearchPhotoBuyFeedBackEntity.ListEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SearchPhotoBuyFeedBackEntity.ListEntity item) {
            if (SearchDataUtils.hasNullArg(helper, item)) {
                return;
            }
            // Only holders made in onCreateDefViewHolder are FeedBackHolder instances; plain
            // holders are left unbound.
            if (helper instanceof FeedBackHolder) {
                ((FeedBackHolder) helper).show(item, helper.getAdapterPosition());
            }
        }

        @Override
        protected BaseViewHolder createBaseViewHolder(View view) {
            return new BaseViewHolder(view);
        }

        @Override
        protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            // mLayoutResId is the layout id given to the constructor, i.e. the feedback list item
            // layout.
            return new FeedBackHolder(getItemView(super.mLayoutResId, parent));
        }
    }

    private class FeedBackHolder extends BaseViewHolder {

        private SimpleDraweeView mIvFeedBack;
        private TextView mTvFeeBack;
        private View mViewLine;

        public FeedBackHolder(View itemView) {
            super(itemView);
            mIvFeedBack = itemView.findViewById(R.id.iv_feed_back);
            mTvFeeBack = itemView.findViewById(R.id.tv_feed_back);
            mViewLine = itemView.findViewById(R.id.view_line);
        }

        public void show(final SearchPhotoBuyFeedBackEntity.ListEntity listEntity, final int position) {
            // Rows are left unbound while no listener is set.
            if (SearchDataUtils.hasNullArg(listEntity, mListener)) {
                return;
            }
            // Hides the divider line on the first row only.
            ViewUtil.setVisibleOrGone(mViewLine, position != 0);
            ViewUtil.setTextSizeWithAdapter(mTvFeeBack, 12);
            ViewUtil.setTextSafe(mTvFeeBack, listEntity.text);
            JDImageUtils.displayImage(listEntity.iconUrl, mIvFeedBack);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position reported is the one captured when the row was bound.
                    mListener.itemClick(listEntity, position);
                }
            });
        }
    }

    private void darkBackground(boolean isDark) {
        if (mActivity == null) {
            return;
        }
        final WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        // Halves the host window's alpha while the popup is up; 1.0 restores full opacity.
        params.alpha = isDark ? 0.5f : 1.0f;
        // The dim flag is added both when showing and when dismissing; only the alpha differs
        // between the two.
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mActivity.getWindow().setAttributes(params);
    }

    public int getMeasuredWidth() {
        // Zero for both specs is MeasureSpec.UNSPECIFIED with size 0, so the content reports its
        // natural width.
        getContentView().measure(0, 0);
        return getContentView().getMeasuredWidth();
    }

}
