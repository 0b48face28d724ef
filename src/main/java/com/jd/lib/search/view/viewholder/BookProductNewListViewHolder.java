/*
 * Book variant of the new-style product cell, shared by one- and two-column lists. The constructor
 * points the inherited subTextOne and subTextTwo at the promotion and author views. bindExtras
 * fills them after the base bindWareContent, then forces the product name to one line and sets the
 * seller line. The full path uses 1-based positions with click and long-click listeners, and the
 * lite path uses the raw adapter position with a click listener only.
 */
package com.jd.lib.search.view.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.listener.ItemActionListener;
import com.jd.lib.search.core.listener.LabelClickListener;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.core.util.ViewUtils;

/**
 * 图书new版本的双列和单列共用的cell
 *
 */
public class BookProductNewListViewHolder extends NormalProductNewListHolder {
    /**
     * 创建图书new版本的双列和单列通用的cellholder
     *
     * @param contentView  双列的cell视图
     * @param showHolder   页面高度是否展示holder尾部
     * @param traceId      埋点id,pid或关键词
     * @param isShowColumn 单元内部是否需要展示栏目按钮： true 展示；fasle：不展示
     */
    public BookProductNewListViewHolder(View contentView, SparseBooleanArray showHolder, String traceId, boolean isShowColumn) {
        super(contentView, showHolder, false, traceId, isShowColumn);
        // Reassigns the inherited sub-text fields after the base constructor, so later binds write
        // the advert and author into these book-specific views.
        subTextOne = contentView.findViewById(R.id.product_advert_txt);
        subTextTwo = contentView.findViewById(R.id.product_author);
    }

    /**
     * 设置new商品条目数据，并设置各种点击事件
     *
     * @param context      上下文
     * @param bean         数据bean
     * @param itemListener 点击事件监听器
     */
    @Override
    public final void bindWithListener(final Context context, final WareInfoBean bean, final ItemActionListener itemListener, Resources mResources, int spanCount) {
        // Returns before onItemBind or any listener setup when the check fails.
        if (ViewUtils.shouldSkipBind(context, bean, itemListener, mResources)) return;
        // 设置位置
        final int realPosition = getAdapterPosition() + 1;
        // 加入游标
        itemListener.onItemBind(context, realPosition, bean);
        // 绑定数据
        bindExtras(context, bean, realPosition, false, itemListener);
        // 设置点击事件
        convertView.setOnClickListener(new BookProductNewClickListener(this, bean, itemListener, realPosition));
        // 设置长按事件
        convertView.setOnLongClickListener(new BookProductNewLongClickListener(this, itemListener, bean, realPosition));
    }

    /**
     * 设置new商品条目数据，并设置各种点击事件
     *
     * @param context  上下文
     * @param bean     数据bean
     * @param listener 点击事件监听器
     */
    @Override
    public final void bindWithCallback(final Context context, final WareInfoBean bean, final LabelClickListener listener, Resources mResources) {
        if (ViewUtils.shouldSkipBind(context, bean, listener, mResources)) return;
        // 设置位置
        final int realPosition = getAdapterPosition();
        // 加入游标
        listener.onItemBind(context, realPosition, bean);
        // 绑定数据
        bindExtras(context, bean, realPosition, true, listener);
        // 设置点击事件
        convertView.setOnClickListener(new BookProductNewLiteClickListener(this, bean, listener, realPosition));
    }

    /**
     * 绑定列表数据
     *
     * @param context      上下文
     * @param bean         数据bean
     * @param realPosition 列表数据绝对位置
     * @param fromLite     是否是瘦身版数据
     * @param itemListener 点击事件监听器
     */
    private void bindExtras(Context context, WareInfoBean bean, int realPosition, boolean fromLite, LabelClickListener itemListener) {
        // Base content is bound first; the book texts, name layout and seller line below are
        // applied on top of it.
        bindWareContent(context, bean, realPosition, fromLite, itemListener);
        // 设置图书推广语
        ViewUtils.bindText(subTextOne, bean.adword);
        // 设置作者
        ViewUtils.bindText(subTextTwo, bean.author);
        // 显示在同一行
        if (productNameText != null) {
            // Set after bindWareContent so the single-line, end-ellipsized name is what this row
            // keeps; the null check lets layouts without a name view pass.
            productNameText.setMaxLines(1);
            productNameText.setEllipsize(TextUtils.TruncateAt.END);
        }
        // 设置商家信息(有优发商列表的话优先展示优发商，无则展示多供应商)
        if (bean.oldWare != null && bean.oldWare.isOldWareFlag()) {
            // 设置优发商
            ViewUtils.showView(sellerText);
            // The old-ware message takes priority; the seller text is made visible before its text
            // is bound and gets the old-ware click listener.
            ViewUtils.bindText(sellerText, bean.oldWare.minPriceMsg);
            // 点击事件
            sellerText.setOnClickListener(new BookProductNewOldWareClickListener(this, itemListener, bean, realPosition));
        } else if (bean.multiSuppliers != null && bean.multiSuppliers.isMultiFlag()) {
            // 设置多供应商
            ViewUtils.showView(sellerText);
            // Only reached when oldWare is absent or not flagged.
            ViewUtils.bindText(sellerText, bean.multiSuppliers.getText());
            // 点击事件
            sellerText.setOnClickListener(new BookProductNewMultiSupplierClickListener(this, itemListener, bean, realPosition));
        } else {
            // Neither source is flagged, so the seller text is hidden.
            ViewUtils.hideView(sellerText);
        }
    }
}
