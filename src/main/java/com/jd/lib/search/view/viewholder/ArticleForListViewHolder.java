/*
 * Binds an article entry in a list row through two entry points. bindWithListener serves the full
 * list and reports 1-based positions to an ItemActionListener; bindWithCallback serves the lite
 * two-column variant and reports the raw adapter position to a LabelClickListener. Both share
 * bindImagesAndName, which uses imageUrl and columnImgUrl as a per-holder cache so images reload
 * only when the URL or drawable changed. onRecycled rounds the image depending on flags fixed at
 * construction, and onPositionChanged picks the row background from a position code.
 */
package com.jd.lib.search.view.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.search.R;
import com.jd.lib.search.core.listener.ItemActionListener;
import com.jd.lib.search.core.listener.LabelClickListener;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.core.util.DimenUtils;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.core.util.ViewUtils2;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDFadeInBitmapDisplayer;
import com.weltetia.common.utils.JDImageUtils;

/**
 * 文章Item
 */
public class ArticleForListViewHolder extends ProductBaseViewHolder {

    /**
     * 栏目名称以及对应图标
     */
    private ImageView typeImage;
    /**
     * 栏目名称
     */
    private TextView nameText;
    /**
     * 商品图片
     */
    private SimpleDraweeView imageView;
    /**
     * 图片地址和栏目名称图片地址的临时缓存
     */
    private String imageUrl, columnImgUrl;
    /**
     * 是否不需要圆角
     */
    private boolean noCorners;

    /**
     * 创建栏目单元holder
     *
     * @param convertView holder视图
     */
    public ArticleForListViewHolder(View convertView, boolean isThrottled, boolean noCorners) {
        super(convertView);
        // isThrottled is inherited from the base holder; together with noCorners it is fixed here
        // and decides in onRecycled whether the image corners are rounded.
        this.isThrottled = isThrottled;
        this.noCorners = noCorners;
        // 初始化视图
        typeImage = this.convertView.findViewById(R.id.product_item_type_img);
        nameText = this.convertView.findViewById(R.id.product_item_name);
        imageView = this.convertView.findViewById(R.id.product_item_image);
    }

    /**
     * 设置商品数据，并设置各种点击事件
     *
     * @param context      上下文
     * @param bean         单元数据
     * @param itemListener 点击事件监听器
     *
     * 正常列表界面
     */
    @Override
    public final void bindWithListener(final Context context, final WareInfoBean bean, final ItemActionListener itemListener, Resources mResources, int spanCount) {
        // When the skip check reports true, the row is left untouched: no base bind, listener or
        // onItemShow call.
        if (ViewUtils.shouldSkipBind(context, bean, mResources, itemListener)) return;
        super.bindWithListener(context, bean, itemListener, mResources, spanCount);
        // 1-based here, unlike the unshifted adapter position used in bindWithCallback.
        final int realPosition = getAdapterPosition() + 1;
        // 设置显示数据
        bindImagesAndName(bean);
        // 商品信息
        convertView.setOnClickListener(new ArticleForListClickListener(this, itemListener, bean, realPosition));
        // 加入游标
        itemListener.onItemShow(context, realPosition, bean);
    }

    /**
     * 设置商品数据，并设置各种点击事件
     *
     * @param context  上下文
     * @param bean     单元数据
     * @param listener 点击事件监听器
     *
     * 双列大图精简版
     */
    @Override
    public final void bindWithCallback(Context context, WareInfoBean bean,
                                       LabelClickListener listener, Resources mResources) {
        if (ViewUtils.shouldSkipBind(context, bean, mResources, listener)) return;
        super.bindWithCallback(context, bean, listener, mResources);
        // The raw adapter position, not shifted by one, goes to the lite click listener and
        // onItemShow.
        final int pos = getAdapterPosition();
        bindImagesAndName(bean);
        // 商品信息
        convertView.setOnClickListener(new ArticleForListLiteClickListener(this, listener, bean, pos));
        // 加入游标
        listener.onItemShow(context, pos, bean);
    }

    /**
     * 绑定数据图文数据
     *
     * @param bean 数据
     */
    private void bindImagesAndName(WareInfoBean bean) {
        /* ------------------------------------------------------- 设置显示的数据 --------------------------------------------- */
        JDDisplayImageOptions options = JDDisplayImageOptions.createSimple().displayer(new JDFadeInBitmapDisplayer(300))
                .setPlaceholder(17);

        // 设置商品图，仅当图片地址不同时才加载设置
        if (imageView.getDrawable() == null || imageUrl == null || !imageUrl.equals(bean.imageurl)) {
            // Reached when the view has no drawable, no URL is cached yet, or bean.imageurl
            // differs; the new URL is cached before the load starts.
            imageUrl = bean.imageurl;
            JDImageUtils.displayImage(imageUrl, imageView, options);
        }
        // 设置栏目名称后面的图标，仅当图片地址不同时才加载设置
        if (typeImage.getDrawable() == null || columnImgUrl == null || !columnImgUrl.equals(bean.columnImgUrl)) {
            // The column icon gets its own options with a different placeholder and no fade-in
            // displayer, unlike the main image.
            columnImgUrl = bean.columnImgUrl;
            JDImageUtils.displayImage(columnImgUrl, typeImage, new JDDisplayImageOptions().setPlaceholder(4));
        }
        // 栏目标题目
        ViewUtils2.resetText(nameText);
        // resetText runs first so text from the previous item is cleared before the new name is
        // set.
        ViewUtils2.setText(nameText, bean.getName());
    }

    /**
     * Rounds all four image corners by 12dp only when the holder was built with noCorners false
     * and isThrottled true; otherwise the existing hierarchy is left as it is.
     */
    @Override
    public final void onRecycled() {
        if (!noCorners && isThrottled) {
            int radius = DimenUtils.dpToPx(12.0F);
            RoundingParams params = RoundingParams.fromCornersRadii(radius, radius, radius, radius);
            GenericDraweeHierarchyBuilder newInstance = GenericDraweeHierarchyBuilder.newInstance(itemView.getResources());
            newInstance.setRoundingParams(params);
            imageView.setHierarchy(newInstance.build());
        }
    }

    /**
     * Maps a position code to a background: 0 gives the top-rounded selector, 1 the bottom-rounded
     * one, 3 the four-corner one, and any other value, 2 included, the plain list item selector.
     */
    @Override
    public final void onPositionChanged(int position) {
        // 设置item背景
        Drawable drawable;
        switch (position) {
            case 0:
                drawable = SearchResourceUtil.getDrawable(R.drawable.lib_search_circle_top_bg_selector);
                break;
            case 1:
                drawable = SearchResourceUtil.getDrawable(R.drawable.lib_search_circle_bottom_bg_selector);
                break;
            case 3:
                drawable = SearchResourceUtil.getDrawable(R.drawable.lib_search_circle_four_corner_bg_selector);
                break;
            default:
                drawable = SearchResourceUtil.getDrawable(R.drawable.lib_search_product_list_item_selector);
                break;
        }
        ViewUtils2.setBackground(itemView, drawable);
    }
}
