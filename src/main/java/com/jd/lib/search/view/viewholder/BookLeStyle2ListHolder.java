/*
 * Extends the old Le-style product row with book fields: promotion text, author and a seller line.
 * The full entry point uses 1-based positions and sets click and long-click listeners; the lite
 * entry point uses the raw adapter position and sets a click listener only. Both call the base
 * bindItem and then fill the book fields in bindExtras. The seller line prefers the old-ware price
 * message, falls back to the multi-supplier text, and gives each its own click listener.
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
import com.jd.lib.search.core.util.ListUtils;
import com.jd.lib.search.core.util.ViewUtils2;

/**
 * 图书老Le的cell列表视图
 *
 */
public class BookLeStyle2ListHolder extends ProductLeStyle2ListHolder {

    /**
     * Shows bean.author; hidden when the author is empty.
     */
    private TextView authorText;

    /**
     * Shows bean.adword, the promotion line; hidden when it is empty.
     */
    private TextView describeText;

    /**
     * Seller line, filled from either oldWare or multiSuppliers in bindExtras.
     */
    private TextView sellersText2;

    /**
     * 创建老Le的cell布局holder
     *
     * @param convertView  老Le的cell布局
     * @param showHolder   页面高度是否展示holder尾部
     * @param traceId      埋点id，PID/指定引导词
     * @param isShowColumn 单元内部是否需要展示栏目按钮： true 展示；fasle：不展示
     */
    public BookLeStyle2ListHolder(View convertView, SparseBooleanArray showHolder, String traceId, boolean isShowColumn) {
        // The fixed false fills the base holder's third argument; traceId and isShowColumn are
        // forwarded unchanged.
        super(convertView, showHolder, false, traceId, isShowColumn);
        authorText = convertView.findViewById(R.id.txt_book_author);
        describeText = convertView.findViewById(R.id.txt_book_describe);
        sellersText2 = convertView.findViewById(R.id.txt_book_sellers);
    }

    /**
     * 设置老Le商品条目数据，并设置各种点击事件
     *
     * @param context      上下文
     * @param bean         数据bean
     * @param itemListener 点击事件监听器
     */
    @Override
    public final void bindWithListener(final Context context, final WareInfoBean bean, final ItemActionListener itemListener, Resources mResources, int viewType) {
        // 校验未通过，直接返回
        if (ListUtils.shouldSkipBind(context, bean, itemListener)) return;
        // 设置游标
        final int realPosition = getAdapterPosition() + 1;
        // 加入游标
        itemListener.onItemBind(context, realPosition, bean);
        // 绑定数据
        bindExtras(context, bean, realPosition, false, itemListener);
        // 设置点击事件
        convertView.setOnClickListener(new BookLeStyle2ClickListener(this, bean, itemListener, realPosition));
        // 设置长按事件
        convertView.setOnLongClickListener(new BookLeStyle2LongClickListener(this, itemListener, bean, realPosition));
    }

    /**
     * 设置老Le商品条目数据，并设置各种点击事件
     *
     * @param context  上下文
     * @param bean     数据bean
     * @param listener 点击事件监听器
     */
    @Override
    public final void bindWithCallback(final Context context, final WareInfoBean bean, final LabelClickListener listener, Resources mResources) {
        // 校验未通过，直接返回
        if (ListUtils.shouldSkipBind(context, bean, listener)) return;
        // 设置游标
        final int position = getAdapterPosition();
        // 加入游标
        listener.onItemBind(context, position, bean);
        // 绑定数据
        bindExtras(context, bean, position, true, listener);
        // 设置点击事件
        convertView.setOnClickListener(new BookLeStyle2LiteClickListener(this, bean, listener, position));
    }

    /**
     * 绑定列表数据
     *
     * @param context      上下文
     * @param bean         数据bean
     * @param realPosition 列表数据绝对位置
     * @param fromLite  是否是瘦身版数据
     * @param itemListener 点击事件监听器
     */
    private void bindExtras(Context context, WareInfoBean bean, int realPosition, boolean fromLite, LabelClickListener itemListener) {
        // Base content is bound first and the book fields are layered on top. On the full path an
        // ItemActionListener arrives here as a LabelClickListener, which the compiler allows only
        // because it is one.
        bindItem(context, bean, realPosition, fromLite, itemListener);
        // 设置图书推广语
        if (!TextUtils.isEmpty(bean.adword)) {
            // Null or empty adword hides the line, so text from a recycled item does not stay
            // visible.
            ViewUtils2.setText(describeText, bean.adword);
            ViewUtils2.showView(describeText);
        } else {
            ViewUtils2.hideView(describeText);
        }
        // 设置作者
        if (!TextUtils.isEmpty(bean.author)) {
            ViewUtils2.setText(authorText, bean.author);
            ViewUtils2.showView(authorText);
        } else {
            ViewUtils2.hideView(authorText);
        }
        // 设置商家信息(有优发商列表的话优先展示优发商，无则展示多供应商)
        if (bean.oldWare != null && bean.oldWare.isOldWareFlag()) {
            // 设置优发商
            ViewUtils2.setText(sellersText2, bean.oldWare.minPriceMsg);
            // oldWare wins when it is present and flagged, even if multiSuppliers is flagged too.
            ViewUtils2.showView(sellersText2);
            // 点击事件
            if (sellersText2 != null) {
                // The listener carries realPosition, so it reports the same 1-based or 0-based
                // position that the calling bind path used.
                sellersText2.setOnClickListener(new BookLeStyle2OldWareClickListener(this, itemListener, bean, realPosition));
            }
        } else if (bean.multiSuppliers != null && bean.multiSuppliers.isMultiFlag()) {
            // 设置多供应商商家
            ViewUtils2.setText(sellersText2, bean.multiSuppliers.getText());
            ViewUtils2.showView(sellersText2);
            // 点击事件
            if (sellersText2 != null) {
                // Multi-supplier click listener, built with the same bean, listener and position
                // as the row listener.
                sellersText2.setOnClickListener(new BookLeStyle2MultiSupplierClickListener(this, itemListener, bean, realPosition));
            }
        } else {
            // With neither flag set the seller line is hidden.
            ViewUtils2.hideView(sellersText2);
        }
    }
}
