/*
 * Binds a product bean into a two-column grid card. It sizes the image from the screen width,
 * loads the image only when its URL changed, fills the name and subtitle, and wires a click
 * listener. envType decides the image shape and source: envType 2 uses a taller FIT_XY image from
 * longImgUrl, and any other value a square FIT_CENTER image from imageurl. lastImageUrl is the
 * only state kept across binds and lets a recycled holder skip reloading the same picture.
 * onVisibilityChanged separately restyles the card with rounded top corners and backgrounds when
 * it becomes visible.
 */
package com.jd.lib.search.view.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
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
import com.weltetia.jdsdk.utils.DPIUtil;

public class KaKillerForGridViewHolder extends ProductBaseViewHolder {

    private SimpleDraweeView productImage;
    private TextView nameText;
    private TextView titleTopText;
    private View gradientBg;

    /**
     * URL last handed to the image loader, shared by both envType branches, so switching envType
     * between binds with different URLs forces a reload.
     */
    private String lastImageUrl;

    public KaKillerForGridViewHolder(View convertView) {
        super(convertView);

        productImage = (SimpleDraweeView) convertView.findViewById(R.id.product_item_image);
        nameText = (TextView) convertView.findViewById(R.id.product_item_name);
        titleTopText = (TextView) convertView.findViewById(R.id.product_item_title_top);
        gradientBg = convertView.findViewById(R.id.kakiller_gradient_bg);
    }

    @Override
    public final void bindWithListener(Context activityContext, WareInfoBean wareInfo, ItemActionListener listener, Resources resources, int envType) {
        if (ViewUtils.isAnyNull(new Object[]{})) {
            return;
        }

        super.bindWithListener(activityContext, wareInfo, listener, resources, envType);

        // One-based position: getAdapterPosition() is zero-based and gives -1 when the holder has
        // no position, so this becomes 0 in that case. The same value goes to the click listener
        // and to onItemBound.
        final int position = getAdapterPosition() + 1;
        final JDDisplayImageOptions imageOptions = JDDisplayImageOptions
                .createSimple()
                .displayer(new JDFadeInBitmapDisplayer(300))
                .setPlaceholder(17);

        // 设置Item宽度值，Item的宽度=（屏幕宽度-一个分割线宽度）/ 宽度比例分数
        int itemWidth = (DimenUtils.getScreenWidth() - DPIUtil.dip2px(3.0F)) / 2;
        // Worked example: with a 1080 px screen and 3dp converting to 9 px, itemWidth is (1080 -
        // 9) / 2 = 535 by integer division. With envType 2 the height becomes 535 * 687 / 536 =
        // 685; otherwise it is 535.
        if (envType == 2 && productImage.getLayoutParams() != null) {
            productImage.getLayoutParams().height = itemWidth * 687 / 536;
            productImage.getLayoutParams().width = itemWidth;
            productImage.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            productImage.getLayoutParams().width = itemWidth;
            productImage.getLayoutParams().height = itemWidth;
            productImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        // Reloads only when nothing is shown yet, no URL was remembered, or the URL differs;
        // otherwise the recycled holder keeps its current bitmap.
        if (envType == 2) {
            if (productImage.getDrawable() == null || lastImageUrl == null
                    || !lastImageUrl.equals(wareInfo.longImgUrl)) {
                lastImageUrl = wareInfo.longImgUrl;
                JDImageUtils.displayImage(lastImageUrl, productImage, imageOptions);
            }
        } else {
            if (productImage.getDrawable() == null || lastImageUrl == null
                    || !lastImageUrl.equals(wareInfo.imageurl)) {
                lastImageUrl = wareInfo.imageurl;
                JDImageUtils.displayImage(lastImageUrl, productImage, imageOptions);
            }
        }

        // The name is capped at two lines, and the subtitle width is the card width less 80dp,
        // e.g. 535 - 240 = 295 px at density 3.
        nameText.setMaxLines(2);
        nameText.setText(wareInfo.getName());
        titleTopText.setMaxWidth(itemWidth - DPIUtil.dip2px(80.0F));
        titleTopText.setText(wareInfo.subTitle);

        // A new click listener is created on each bind, capturing this bean and position and
        // replacing the one from the previous bind.
        convertView.setOnClickListener(new KaKillerGridItemClickListener(this, listener, wareInfo, position));

        // Reported after every view is filled, with the same one-based position.
        listener.onItemBound(activityContext, position, wareInfo);
    }

    @Override
    public final void onVisibilityChanged(boolean isVisible) {
        // Only the transition to visible restyles; becoming invisible leaves the earlier styling
        // in place.
        if (isVisible) {
            ViewUtils2.setBackground(itemView, SearchResourceUtil.getDrawable(R.drawable.lib_search_circle_four_corner_bg_selector));
            int _12dp = DimenUtils.dp2px(12.0F);
            // Radii run top-left, top-right, bottom-right, bottom-left, so only the image's top
            // corners are rounded by 12dp.
            RoundingParams roundingParams = RoundingParams.fromCornersRadii(_12dp, _12dp, 0, 0);
            GenericDraweeHierarchyBuilder builder = GenericDraweeHierarchyBuilder.newInstance(itemView.getResources())
                    .setRoundingParams(roundingParams);
            // A fresh hierarchy is built and set on every visible transition, replacing the
            // image's existing one.
            productImage.setHierarchy(builder.build());
            ViewUtils2.setBackground(gradientBg, SearchResourceUtil.getDrawable(R.drawable.lib_search_grid_kakiller_gradient_bottom_corner));
        }
    }
}
