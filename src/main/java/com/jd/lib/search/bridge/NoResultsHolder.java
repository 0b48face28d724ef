/*
 * Binds the header row shown when a search has no results or only a few. show first hides the
 * icon, the keyword list and the tip row. It then shows the icon when isShowEmpty is set and the
 * keyword list when the backup entity offers keywords. Whether the keyword list ends up visible
 * picks the message text and decides whether the dashed-line tip row appears. Two exposure reports
 * follow, each sent at most once per bean, guarded by flags stored on the bean.
 */
package com.jd.lib.search.bridge;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.R;
import com.jd.lib.search.callback2.SearchListCallback;
import com.jd.lib.search.core.model.entity.productlist.BackupEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.util.GradientConfig;
import com.jd.lib.search.util.GradientDrawableUtil;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.util.ViewUtil;

public class NoResultsHolder extends BaseWareViewHolder {
    public static final int DEFAULT_TYPE = 0;

    private ImageView emptyImageView;
    private TextView emptyTextView;
    private RecyclerView tagWordList;
    private LinearLayout recommendTipLayout;
    private View leftLine;
    private View rightLine;
    private TextView recommendTipText;

    public NoResultsHolder(View itemView) {
        super(itemView);
        emptyImageView = itemView.findViewById(R.id.iv_empty);
        emptyTextView = itemView.findViewById(R.id.txt_product_empty);
        ViewUtil.setTextSizeWithAdapter(emptyTextView, 12.0f);
        tagWordList = itemView.findViewById(R.id.rv_tag_word);
        recommendTipLayout = itemView.findViewById(R.id.ll_recommend_tip);
        leftLine = itemView.findViewById(R.id.view_line_left);
        rightLine = itemView.findViewById(R.id.view_line_right);
        recommendTipText = itemView.findViewById(R.id.tv_recommend_tip);
        ViewUtil.setTextSizeWithAdapter(recommendTipText, 12.0f);
    }

    @Override
    public final void show(Context mContext, WareInfoBean wareInfoBean, SearchListCallback listener, Resources resources, int mPosition) {
        // Base binding runs before the null check, so it still applies when the early return below
        // is taken.
        super.show(mContext, wareInfoBean, listener, resources, mPosition);
        if (SearchDataUtils.hasNullArg(wareInfoBean, listener)) {
            return;
        }
        // Holders are recycled, so all three views are reset to gone first; otherwise a previous
        // bean's keyword list or tip row could stay visible.
        ViewUtil.setGoneAll(emptyImageView, tagWordList, recommendTipLayout);
        // 控制icon的展示
        ViewUtil.setVisibleOrGone(emptyImageView, wareInfoBean.isShowEmpty);

        BackupEntity backupBean = wareInfoBean.backupEntity;
        if (!SearchDataUtils.hasNullArg(backupBean, tagWordList, listener)) {
            // Keywords show only when the backup code is not "1", the list is non-empty and the
            // view exists; for example code "0" with three keywords makes tagWordList visible,
            // while code "1" leaves it gone.
            if (!TextUtils.equals(backupBean.code, "1")
                    && !SearchDataUtils.isEmptyList(backupBean.backupKeywords) && tagWordList != null) {
                if (backupBean.backupKeywords.size() > 6) {
                    backupBean.backupKeywords.subList(0, 6);
                }
                ViewUtil.setVisible(tagWordList);
            }
        }

        // The visibility set just above chooses the change-word messages over the recommend
        // messages; isShowEmpty then picks the no-more or less-to variant.
        if (ViewUtil.isViewVisible(tagWordList)) {
            ViewUtil.setTextSafe(emptyTextView, SearchResourceUtil.getString2(wareInfoBean.isShowEmpty ? R.string.JDSEARCH_lib_search_product_no_more_change_word : R.string.JDSEARCH_lib_search_product_less_to_change_word));
            ViewUtil.setTextColorC1(emptyTextView);
            ViewUtil.setVisible(recommendTipLayout);
            ViewUtil.setTextColorC2(recommendTipText);

            // One dashed line drawable is built and shared by both divider lines, with its stroke
            // color chosen by dark mode.
            GradientConfig config = new GradientConfig();
            config.shape = GradientDrawable.LINE;
            config.strokeColor = ViewUtil.isDarkMode() ? "#848383" : "#0F000000";
            config.strokeWidth = 1.0f;
            config.dashWidth = 2.0f;
            config.dashGap = 1.0f;

            GradientDrawable lineGradient = GradientDrawableUtil.createFromConfig(config);
            ViewUtil.setBackgroundDrawable(leftLine, lineGradient);
            ViewUtil.setBackgroundDrawable(rightLine, lineGradient);
        } else {
            ViewUtil.setTextSafe(emptyTextView, SearchResourceUtil.getString2(wareInfoBean.isShowEmpty ? R.string.JDSEARCH_lib_search_product_no_more_recommend : R.string.JDSEARCH_lib_search_product_less_to_recommend));
            ViewUtil.setTextColorC1(emptyTextView);
        }

        // The flag lives on the bean, so binding the same bean again after scrolling does not
        // repeat the header exposure.
        if (!wareInfoBean.noResultsExpoHasReported) {
            listener.onRecommendHeaderHolderExpo(wareInfoBean.isShowEmpty, getAdapterPosition());
            wareInfoBean.noResultsExpoHasReported = true;
        }

        // super.listener is the base class field, checked separately from the listener parameter;
        // for example page 2 with isShowEmpty false sends {page:"2", notResultType:"3"}, and the
        // empty case sends "1".
        if (super.listener != null && !wareInfoBean.cardExpoHasReported) {
            JDJSONObject jsonObject = new JDJSONObject();
            jsonObject.put("page", String.valueOf(wareInfoBean.currentPageNum));
            jsonObject.put("notResultType", wareInfoBean.isShowEmpty ? "1" : "3");
            super.listener.searchProductListNoResTipExpo(jsonObject);
            wareInfoBean.cardExpoHasReported = true;
        }
    }
}
