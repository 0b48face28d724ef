/*
 * Binds a product bean into a full-width list row. It loads the image only when its URL changed,
 * fills the name and subtitle, and wires a click listener with the one-based position. Two flags
 * fixed at construction shape the row: compactLayout changes the space reserved beside the
 * subtitle, and together with roundedCorners it decides whether onRecycled rounds the image.
 * onPositionChanged picks the row background from a position index supplied by the caller.
 */
package com.jd.lib.search.view.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.search.R;
import com.jd.lib.search.core.listener.ItemActionListener;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.core.util.DimenUtils;
import com.jd.lib.search.core.util.ListUtils;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.core.util.ViewUtils2;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDFadeInBitmapDisplayer;
import com.weltetia.common.utils.JDImageUtils;

public class KaKillerForListViewHolder extends ProductBaseViewHolder {

    private TextView nameText;
    private TextView titleTopText;
    private SimpleDraweeView productImage;

    private String lastImageUrl;

    /**
     * Both flags are set once in the constructor and never changed, so a holder keeps one layout
     * style for its lifetime.
     */
    private boolean roundedCorners;
    private boolean compactLayout;

    public KaKillerForListViewHolder(View view, boolean roundedCorners, boolean compactLayout) {
        super(view);

        this.roundedCorners = roundedCorners;
        this.compactLayout = compactLayout;

        nameText = (TextView) convertView.findViewById(R.id.product_item_name);
        titleTopText = (TextView) convertView.findViewById(R.id.product_item_title_top);
        productImage = (SimpleDraweeView) convertView.findViewById(R.id.product_item_image);
    }

    @Override
    public final void bindWithListener(Context activityContext, WareInfoBean wareInfo, ItemActionListener listener, Resources resources, int envType) {
        // Stops before touching any view when ListUtils rejects the bean or listener, so the base
        // class is not bound either.
        if (ListUtils.isInvalid(wareInfo, listener)) return;

        super.bindWithListener(activityContext, wareInfo, listener, resources, envType);

        final int position = getAdapterPosition() + 1;
        final JDDisplayImageOptions imageOptions = JDDisplayImageOptions
                .createSimple()
                .displayer(new JDFadeInBitmapDisplayer(300))
                .setPlaceholder(17);

        // Same reload guard as the grid card: when a drawable is present and the remembered URL
        // matches imageurl, loading is skipped.
        if (productImage.getDrawable() == null || lastImageUrl == null
                || !lastImageUrl.equals(wareInfo.imageurl)) {
            lastImageUrl = wareInfo.imageurl;
            JDImageUtils.displayImage(lastImageUrl, productImage, imageOptions);
        }

        ViewUtils2.resetText(nameText);
        ViewUtils2.setText(nameText, wareInfo.getName());

        // Max width is the screen width less a fixed margin. At 1080 px and density 3, compact
        // gives 1080 - 486 = 594 px, and the other layout gives 1080 - 690 = 390 px.
        if (compactLayout) {
            ViewUtils2.setMaxWidth(titleTopText, DimenUtils.getScreenWidth() - DimenUtils.dp2px(162.0F));
        } else {
            ViewUtils2.setMaxWidth(titleTopText, DimenUtils.getScreenWidth() - DimenUtils.dp2px(230.0F));
        }
        ViewUtils2.setText(titleTopText, wareInfo.subTitle);

        // The click listener and onItemBound both receive getAdapterPosition() + 1, so adapter
        // position 0 is reported as 1.
        convertView.setOnClickListener(new KaKillerListItemClickListener(this, listener, wareInfo, position));

        listener.onItemBound(activityContext, position, wareInfo);
    }

    @Override
    public final void onRecycled() {
        // Rounding applies only to the non-compact rounded style; every other flag combination
        // leaves the hierarchy as it is. All four corners get 12dp, unlike the grid card's
        // top-only rounding.
        if (!compactLayout && roundedCorners) {
            int _12dp = DimenUtils.dp2px(12.0F);
            RoundingParams roundingParams = RoundingParams.fromCornersRadii(_12dp, _12dp, _12dp, _12dp);
            GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(itemView.getResources())
                    .setRoundingParams(roundingParams).build();
            productImage.setHierarchy(hierarchy);
        }
    }

    @Override
    public final void onPositionChanged(int position) {
        Drawable drawable;
        // Mapping: 0 gets the top-rounded selector, 1 the bottom-rounded one, and 3 the
        // four-corner one. Every other value, including 2, gets the plain list selector. The
        // background is set on every call, so a recycled row does not keep an earlier shape.
        if (position == 0) {
            drawable = SearchResourceUtil.getDrawable(R.drawable.lib_search_circle_top_bg_selector);
        } else if (position == 1) {
            drawable = SearchResourceUtil.getDrawable(R.drawable.lib_search_circle_bottom_bg_selector);
        } else if (position == 3) {
            drawable = SearchResourceUtil.getDrawable(R.drawable.lib_search_circle_four_corner_bg_selector);
        } else {
            drawable = SearchResourceUtil.getDrawable(R.drawable.lib_search_product_list_item_selector);
        }

        ViewUtils2.setBackground(itemView, drawable);
    }
}
