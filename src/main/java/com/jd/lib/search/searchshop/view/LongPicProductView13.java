/*
 * Product tile for the v13 style that shows one ware's image and price inside a shop card. The
 * owner calls bindShop to store the shop, shop position and ware index, and bindWare to store and
 * render the ware. A tap goes to a ClickRouter created with this view and code 1, and
 * notifyWareClick hands the stored values to the public listener. Both bind calls should run
 * before a tap, otherwise the listener receives nulls and zero indexes.
 */
package com.jd.lib.search.searchshop.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.search.R;
import com.jd.lib.search.click.ClickRouter;
import com.jd.lib.search.shoplist.ShopActionListener;
import com.jd.lib.search.util.GradientDrawableUtil;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.searchshop.bean.Shop;
import com.jd.lib.search.searchshop.bean.Ware;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.sdk.utils.DPIUtil;

/** 长图场景 v13 风格
 *
 */
public class LongPicProductView13 extends FrameLayout {

    private TextView priceView;

    private SimpleDraweeView imageView;

    public ShopActionListener listener;

    private Ware ware;

    private Shop shop;

    private int shopPosition;

    private int wareIndex;

    public static final int DEFAULT_INDEX = 0;

    /**
     * Does nothing when no listener is set; it reads the fields written by bindShop and bindWare,
     * so it reports whatever was last bound.
     */
    public static void notifyWareClick(LongPicProductView13 v) {
        if (v.listener != null) {
            v.listener.onWareClick(v.shop, v.shopPosition, v.ware, v.wareIndex);
        }
    }

    public LongPicProductView13(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LongPicProductView13(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init inflates the layout and looks up imageView and priceView, which the bind methods
        // rely on.
        init(context);
        setOnListener();
    }

    private void init(Context context) {
        View.inflate(context, R.layout.lib_search_view_product_v13, this);
        imageView = findViewById(R.id.iv_product_image);
        priceView = findViewById(R.id.tv_price);

        // Image alpha is 0.8 in dark mode and 0.95 otherwise, checked only here at construction.
        ViewUtil.setTextSizeScaled(priceView, 12);
        if (ViewUtil.isDarkMode()) {
            //黑色模式，设置透明度
            imageView.setAlpha(0.8f);
        } else {
            // 透明度 5%
            imageView.setAlpha(0.95f);
        }
    }


    private void setOnListener() {
        setOnClickListener(new ClickRouter(this, 1));
    }

    public final void bindShop(Shop s, int wareIndex, int shopIndex) {
        this.shop = s;
        this.wareIndex = wareIndex;
        this.shopPosition = shopIndex;
    }

    public final void bindWare(Ware w, boolean showLongPictures) {

        if (w != null) {
            this.ware = w;
            ViewUtil.setTextSafe(priceView, "\u00a5" + w.jdPrice);
            SearchPageUtils.applyTypefaceToView(priceView);

            String imgUrl = null;
            // The long image URL is preferred; imgPath is the fallback when it is null or empty.
            if (TextUtils.isEmpty(w.longImageUrl)) {
                imgUrl = w.imgPath;
            } else {
                imgUrl = w.longImageUrl;
            }
            if (showLongPictures) {
                // Rounds only the top-right and bottom-right corners by 12dp (Fresco order:
                // top-left, top-right, bottom-right, bottom-left); the hierarchy is rebuilt on
                // every bind with long pictures on.
                RoundingParams params = new RoundingParams();
                params.setCornersRadii(0, DPIUtil.dip2px(12), DPIUtil.dip2px(12), 0);
                imageView.setHierarchy(GenericDraweeHierarchyBuilder.newInstance(getResources()).setRoundingParams(params).build());
                JDDisplayImageOptions options = new JDDisplayImageOptions().setRoundingParams(params);
                JDImageUtils.displayImage(imgUrl, imageView, options, true);
            } else {
                JDImageUtils.displayImage(imgUrl, imageView);
            }


        }

        // The price background is set even when w is null, so it always follows showLongPictures:
        // a shadow drawable when on, a left-to-right gradient from #0D000000 to #B2000000 with
        // radius 0 when off.
        if (showLongPictures) {
            ViewUtil.setBackgroundDrawable(priceView, GradientDrawableUtil.shadowDrawable(GradientDrawable.Orientation.LEFT_RIGHT));
        } else {
            ViewUtil.setBackgroundDrawable(priceView, GradientDrawableUtil.gradientDrawable("#0D000000", "#B2000000", 0, GradientDrawable.Orientation.LEFT_RIGHT));
        }
    }
}
