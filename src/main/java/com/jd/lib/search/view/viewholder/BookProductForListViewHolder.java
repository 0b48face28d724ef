/*
 * Extends the standard list row for books by adding an author line and reusing the inherited
 * seller text for an old-ware or multi-supplier message. bindWithListener uses 1-based positions
 * and sets click and long-click listeners, while bindWithCallback uses the raw adapter position
 * and a click listener only. Both run bindExtras, which calls the base bindContent first.
 * Afterwards each path records whether the inherited seller-name view ended up with a click
 * listener and passes that to its row click listener as "1" or "0".
 */
package com.jd.lib.search.view.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.listener.ItemActionListener;
import com.jd.lib.search.core.listener.LabelClickListener;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.core.util.ViewUtils;

/**
 * 图书styleList的cell
 */
public class BookProductForListViewHolder extends NormalProductForListViewHolder {

    /**
     * 作者
     */
    private TextView authorText;

    /**
     * 创建图书styleList的cellholder
     *
     * @param convertView  列表cell视图
     * @param showHolder   页面高度是否展示holder尾部
     * @param isShowColumn 单元内部是否需要展示栏目按钮： true 展示；fasle：不展示
     */
    public BookProductForListViewHolder(View convertView, SparseBooleanArray showHolder, boolean isShowColumn) {
        // false fills the base holder's third argument; the author view is found through the
        // inherited convertView once the base constructor has run.
        super(convertView, showHolder, false, isShowColumn);
        authorText = this.convertView.findViewById(R.id.product_item_author);
    }

    /**
     * 设置styleList商品条目数据，并设置各种点击事件
     *
     * @param context      上下文
     * @param bean         数据bean
     * @param itemListener 点击事件监听器
     */
    @Override
    public final void bindWithListener(final Context context, final WareInfoBean bean, final ItemActionListener itemListener, Resources mResources, int viewType) {
        // Returns before any binding when the check fails, so neither onItemBind nor any listener
        // setup happens.
        if (ViewUtils.shouldSkipBind(context, bean, itemListener, mResources)) return;
        // 设置位置
        final int realPosition = getAdapterPosition() + 1;
        // 加入游标
        itemListener.onItemBind(context, realPosition, bean);
        // 绑定数据
        bindExtras(context, bean, realPosition, false, itemListener, mResources);
        // 是否绑定了卖家点击事件
        String isClickBindSellerNameListener = ViewUtils.hasClickListener(sellerNameText) ? "1" : "0";
        // 设置点击事件
        convertView.setOnClickListener(new BookProductListClickListener(this, bean, itemListener, realPosition, isClickBindSellerNameListener));
        // 设置长按事件
        convertView.setOnLongClickListener(new BookProductListLongClickListener(this, itemListener, bean, realPosition));
    }

    /**
     * 设置styleList商品条目数据，并设置各种点击事件
     *
     * @param context  上下文
     * @param bean     数据bean
     * @param listener 点击事件监听器
     */
    @Override
    public final void bindWithCallback(final Context context, final WareInfoBean bean, final LabelClickListener listener, Resources mResources) {
        if (ViewUtils.shouldSkipBind(context, bean, listener, mResources)) return;
        // 设置位置
        final int position = getAdapterPosition();
        // 加入游标
        listener.onItemBind(context, position, bean);
        // 绑定数据
        bindExtras(context, bean, position, true, listener, mResources);
        // 是否绑定了卖家点击事件
        String isClickBindSellerNameListener = ViewUtils.hasClickListener(sellerNameText) ? "1" : "0";
        // 设置点击事件
        convertView.setOnClickListener(new BookProductListLiteClickListener(this, bean, listener, position, isClickBindSellerNameListener));
    }

    /**
     * 绑定列表数据
     *
     * @param context      上下文
     * @param bean         数据bean
     * @param realPosition 列表数据绝对位置
     * @param fromCallback 是否是瘦身版数据
     * @param itemListener 点击事件监听器
     */
    private void bindExtras(Context context, WareInfoBean bean, int realPosition, boolean fromCallback, LabelClickListener itemListener, Resources mResources) {
        // Inherited content is bound before the book fields; the callers check the seller-name
        // listener only after this whole method, so the check sees whatever bindContent attached.
        bindContent(context, bean, realPosition, fromCallback, itemListener, mResources);
        // 作者
        ViewUtils.bindText(authorText, bean.author);
        // 商家
        if (bean.oldWare != null) {
            // A non-null oldWare settles the branch: when its flag is off the seller text is
            // hidden and multiSuppliers is not consulted.
            WareInfoBean.OldWareBean oldWareBean = bean.oldWare;
            if (bean.oldWare.isOldWareFlag()) {
                ViewUtils.showView(sellerText);
                sellerText.setText(oldWareBean.minPriceMsg);
                sellerText.setOnClickListener(new BookProductListOldWareClickListener(this, itemListener, bean, realPosition));
            } else {
                ViewUtils.hideView(sellerText);
            }

        } else if (bean.multiSuppliers != null) {
            // Reached only when oldWare is null; multiSuppliers then shows its text when flagged
            // and hides the view otherwise.
            WareInfoBean.MultiSuppliersBean multiSuppliersBean = bean.multiSuppliers;
            if (multiSuppliersBean.isMultiFlag()) {
                ViewUtils.showView(sellerText);
                sellerText.setText(multiSuppliersBean.getText());
                sellerText.setOnClickListener(new BookProductListMultiSupplierClickListener(this, itemListener, bean, realPosition));
            } else {
                ViewUtils.hideView(sellerText);
            }
        } else {
            // Neither object is present, so the seller text is hidden.
            ViewUtils.hideView(sellerText);
        }
    }
}
