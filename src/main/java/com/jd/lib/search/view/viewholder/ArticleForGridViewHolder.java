/*
 * Binds an article entry in the search result grid using one of two prebuilt layouts. When the
 * bean's articleABTest equals "1" the new-style container is shown and filled; otherwise the
 * old-style one is. Both paths size the main image from the screen width and span count, and load
 * the main and column images only when the URL or the view's drawable has changed. They then set a
 * two-line name, attach a click listener and report the item as shown. lastImageUrl and
 * lastWnameUrl are shared by both layouts and survive rebinds of a recycled holder, while
 * onVisibilityChanged restyles the card with rounded top corners once it becomes visible.
 */
package com.jd.lib.search.view.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.search.R;
import com.jd.lib.search.core.listener.ItemActionListener;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.core.util.DimenUtils;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.core.util.ViewUtils2;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDFadeInBitmapDisplayer;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.sdk.utils.DPIUtil;

/**
 * 文章双列单元
 */
public class ArticleForGridViewHolder extends ProductBaseViewHolder {

    /* ------------------------------------------------------- old style views ------------------------------------------------- */

    private RelativeLayout containerOldStyle;

    /**
     * 商品图片
     */
    private SimpleDraweeView imageOldStyle;

    /**
     * 栏目名称以及对应图标
     */
    private ImageView typeImgOldStyle;

    /**
     * 栏目名称
     */
    private TextView nameOldStyle;

    /* ------------------------------------------------------- new style views ------------------------------------------------- */

    private RelativeLayout containerNewStyle;

    /**
     * 商品图片
     */
    private SimpleDraweeView imageNewStyle;

    /**
     * 栏目名称以及对应图标
     */
    private ImageView typeImgNewStyle;

    /**
     * 栏目名称
     */
    private TextView nameNewStyle;

    /**
     * Strip below the article content; only onVisibilityChanged touches it, giving it a rounded
     * bitmap background.
     */
    private final View bottomBg;

    /**
     * 图片地址和栏目名称图片地址的临时缓存
     */
    private String lastImageUrl, lastWnameUrl;

    /**
     * 创建栏目单元holder
     *
     * @param convertView holder视图
     */
    public ArticleForGridViewHolder(View convertView) {
        super(convertView);

        // Views for both layouts are looked up once here; binding only toggles which container is
        // visible, so each of these ids has to exist in the inflated item view.
        containerOldStyle = convertView.findViewById(R.id.container_old_style);
        imageOldStyle = convertView.findViewById(R.id.product_item_image);
        typeImgOldStyle = convertView.findViewById(R.id.product_item_type_img);
        nameOldStyle = convertView.findViewById(R.id.product_item_name);

        containerNewStyle = convertView.findViewById(R.id.container_new_style);
        imageNewStyle = convertView.findViewById(R.id.product_item_image_new);
        typeImgNewStyle = convertView.findViewById(R.id.product_item_type_img_new);
        nameNewStyle = convertView.findViewById(R.id.product_item_name_new);
        bottomBg = convertView.findViewById(R.id.article_bottom_bg);
    }

    /**
     * 设置商品数据，并设置各种点击事件
     *
     * @param context      上下文
     * @param bean         单元数据
     * @param itemListener 点击事件监听器
     */
    @Override
    public final void bindWithListener(final Context context, final WareInfoBean bean, final ItemActionListener itemListener, Resources mResources, int spanCount) {
        // When ViewUtils.shouldSkipBind reports true nothing below runs: no base bind, no click
        // listener and no onItemShow call.
        if (ViewUtils.shouldSkipBind(context, bean, mResources, itemListener)) return;
        super.bindWithListener(context, bean, itemListener, mResources, spanCount);
        // 1-based position passed to the click listener and onItemShow, e.g. adapter position 4 is
        // reported as 5.
        final int realPosition = getAdapterPosition() + 1;
        // Only the exact string "1" selects the new style; null, empty or any other value falls
        // back to the old style.
        boolean isArticleABTest = TextUtils.equals(bean.articleABTest, "1");
        if (isArticleABTest) {
            // Both containers are set on every bind because a recycled holder may still show the
            // other style from its previous item.
            ViewUtils.showView(containerNewStyle);
            ViewUtils.hideView(containerOldStyle);
            final JDDisplayImageOptions options = JDDisplayImageOptions.createSimple().displayer(new JDFadeInBitmapDisplayer(300))
                    .setPlaceholder(17);

            // 重新设置图片宽高比
            int imageWidth = (DimenUtils.getScreenWidth() - DPIUtil.dip2px(3)) / 2;
            // imageWidth is half the screen width after a 3dp gutter, using integer division: on a
            // 1080px screen where dip2px(3) gives 9, it is (1080 - 9) / 2 = 535.
            if (spanCount == 2) {// 双列展示
                if (imageNewStyle.getLayoutParams() == null) {
                    imageNewStyle.getLayoutParams().width = imageWidth;
                    imageNewStyle.getLayoutParams().height = imageWidth;
                    imageNewStyle.setScaleType(ImageView.ScaleType.FIT_CENTER);
                } else {
                    // 设置高度、宽度的比例为687:536
                    imageNewStyle.getLayoutParams().height = imageWidth * 687 / 536;
                    imageNewStyle.getLayoutParams().width = imageWidth;
                    // FIT_XY stretches the long image into the tall box; with width 535 the height
                    // is 535 * 687 / 536 = 685, because the multiplication happens before the
                    // integer division.
                    imageNewStyle.setScaleType(ImageView.ScaleType.FIT_XY);
                }
            } else {
                // Outside two-column mode the box is square, imageWidth by imageWidth, and
                // FIT_CENTER keeps the picture's own aspect ratio inside it.
                imageNewStyle.getLayoutParams().width = imageWidth;
                imageNewStyle.getLayoutParams().height = imageWidth;
                imageNewStyle.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }

            // The two-column layout loads longImgUrl and other span counts load imageurl; the
            // cache is compared against whichever field is chosen.
            if (spanCount == 2) {// 双列展示
                // A load starts when the view has no drawable yet, nothing is cached, or the URL
                // differs; a holder rebound to an item with the same URL keeps its current image
                // and sends no request.
                if (imageNewStyle.getDrawable() == null || lastImageUrl == null || !lastImageUrl.equals(bean.longImgUrl)) {
                    lastImageUrl = bean.longImgUrl;
                    JDImageUtils.displayImage(lastImageUrl, imageNewStyle, options);
                }
            } else {
                if (imageNewStyle.getDrawable() == null || lastImageUrl == null || !lastImageUrl.equals(bean.imageurl)) {
                    lastImageUrl = bean.imageurl;
                    JDImageUtils.displayImage(lastImageUrl, imageNewStyle, options);
                }
            }

            // The new style takes its column icon from wnameBigUrl, with the same reload rule as
            // the main image.
            if (typeImgNewStyle.getDrawable() == null || lastWnameUrl == null || !lastWnameUrl.equals(bean.wnameBigUrl)) {
                lastWnameUrl = bean.wnameBigUrl;
                JDImageUtils.displayImage(lastWnameUrl, typeImgNewStyle, options);
            }

            nameNewStyle.setMaxLines(2);
            nameNewStyle.setText(bean.getName());
        } else {
            // Old-style path: same sizing and caching steps as above, applied to the old-style
            // views.
            ViewUtils.showView(containerOldStyle);
            ViewUtils.hideView(containerNewStyle);
            /* ------------------------------------------------------- 设置显示的数据 --------------------------------------------- */

            final JDDisplayImageOptions options = JDDisplayImageOptions.createSimple().displayer(new JDFadeInBitmapDisplayer(300))
                    .setPlaceholder(17);

            // 重新设置图片宽高比
            int imageWidth = (DimenUtils.getScreenWidth() - DPIUtil.dip2px(3)) / 2;
            if (spanCount == 2) {// 双列展示
                if (imageOldStyle.getLayoutParams() == null) {
                    imageOldStyle.getLayoutParams().width = imageWidth;
                    imageOldStyle.getLayoutParams().height = imageWidth;
                    imageOldStyle.setScaleType(ImageView.ScaleType.FIT_CENTER);
                } else {
                    // 设置高度、宽度的比例为687:536
                    imageOldStyle.getLayoutParams().height = imageWidth * 687 / 536;
                    imageOldStyle.getLayoutParams().width = imageWidth;
                    imageOldStyle.setScaleType(ImageView.ScaleType.FIT_XY);
                }
            } else {
                imageOldStyle.getLayoutParams().width = imageWidth;
                imageOldStyle.getLayoutParams().height = imageWidth;
                imageOldStyle.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }

            // 设置商品图，仅当图片地址不同时才加载设置
            if (spanCount == 2) { // 双列展示
                // lastImageUrl is shared with the new-style path, but the drawable check on
                // imageOldStyle still forces a load when this view has never shown an image.
                if (imageOldStyle.getDrawable() == null || lastImageUrl == null || !lastImageUrl.equals(bean.longImgUrl)) {
                    lastImageUrl = bean.longImgUrl;
                    JDImageUtils.displayImage(lastImageUrl, imageOldStyle, options);
                }
            } else {
                if (imageOldStyle.getDrawable() == null || lastImageUrl == null || !lastImageUrl.equals(bean.imageurl)) {
                    lastImageUrl = bean.imageurl;
                    JDImageUtils.displayImage(lastImageUrl, imageOldStyle, options);
                }
            }

            // 设置栏目名称后面的图标，仅当图片地址不同时才加载设置
            if (typeImgOldStyle.getDrawable() == null || lastWnameUrl == null || !lastWnameUrl.equals(bean.columnBigImgUrl)) {
                // The old style takes its column icon from columnBigImgUrl rather than
                // wnameBigUrl, yet caches it in the same lastWnameUrl field.
                lastWnameUrl = bean.columnBigImgUrl;
                JDImageUtils.displayImage(lastWnameUrl, typeImgOldStyle, options);
            }

            // 栏目标题目
            nameOldStyle.setMaxLines(2);
            nameOldStyle.setText(bean.getName());
        }
        // 商品信息
        convertView.setOnClickListener(new ArticleForGridClickListener(this, itemListener, bean, realPosition));

        // 加入游标
        itemListener.onItemShow(context, realPosition, bean);
    }

    /**
     * Does nothing when the holder becomes invisible. On becoming visible it sets the four-corner
     * background selector, rounds the top corners of both images by 12dp, and gives bottomBg a
     * bitmap rounded with the same radius. All of this, including decoding the bottom bitmap, is
     * repeated on every visible transition.
     */
    @Override
    public final void onVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            ViewUtils2.setBackground(itemView, SearchResourceUtil.getDrawable(R.drawable.lib_search_circle_four_corner_bg_selector));
            int radius = DimenUtils.dpToPx(12.0F);
            // fromCornersRadii takes top-left, top-right, bottom-right, bottom-left, so the two
            // zeros leave the bottom corners square.
            RoundingParams params = RoundingParams.fromCornersRadii(radius, radius, 0, 0);
            GenericDraweeHierarchyBuilder newInstance = GenericDraweeHierarchyBuilder.newInstance(itemView.getResources());
            newInstance.setRoundingParams(params);
            imageOldStyle.setHierarchy(newInstance.build());
            // build() is called once per view so each SimpleDraweeView receives its own hierarchy
            // instance from the shared builder.
            imageNewStyle.setHierarchy(newInstance.build());
            // 重新设置底部背景
            Bitmap bmp = BitmapFactory.decodeResource(itemView.getResources(), R.drawable.lib_search_grid_article_bottom);
            // The decoded bitmap is wrapped so setCornerRadius can round it; radius is already in
            // pixels, matching the image corners.
            RoundedBitmapDrawable drawable =
                    RoundedBitmapDrawableFactory.create(itemView.getResources(), bmp);
            drawable.setCornerRadius(radius);
            bottomBg.setBackgroundDrawable(drawable);
        }
    }
}
