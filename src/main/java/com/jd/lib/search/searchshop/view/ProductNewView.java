/*
 * Product tile that shows one ware's image and price with a fixed dark price badge. bindShop
 * stores the shop context, and bindWare stores the ware and loads its price and imgPath image. A
 * tap goes to a ClickRouter built with this view and code 2, and notifyWareClick then passes the
 * stored shop, position, ware and index to the public listener when one is set.
 */
package com.jd.lib.search.searchshop.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.search.R;
import com.jd.lib.search.click.ClickRouter;
import com.jd.lib.search.shoplist.ShopActionListener;
import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.searchshop.bean.Shop;
import com.jd.lib.search.searchshop.bean.Ware;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.sdk.utils.DPIUtil;

public class ProductNewView extends FrameLayout {

    private TextView priceView;

    private SimpleDraweeView imageView;

    public ShopActionListener listener;

    private Ware ware;

    private Shop shop;

    private int shopPosition;

    private int wareIndex;

    public static final int DEFAULT_INDEX = 0;

    public static void notifyWareClick(ProductNewView v) {
        if (v.listener != null) {
            v.listener.onWareClick(v.shop, v.shopPosition, v.ware, v.wareIndex);
        }
    }

    public ProductNewView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductNewView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        setOnListener();
    }

    private void init(Context context) {
        View.inflate(context, R.layout.lib_search_view_product_new, this);
        priceView = findViewById(R.id.tv_price);
        // The badge is built once here rather than per bind: semi-transparent black fill,
        // zero-width stroke, and radii in GradientDrawable order top-left, top-right,
        // bottom-right, bottom-left, which gives 8dp, 0, 4dp and 8dp.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ColorUtils.parseColorOrDefault("#99000000"));
        drawable.setStroke(DPIUtil.dip2px(0), ColorUtils.parseColorOrDefault("#99000000"));
        float leftRadius = DPIUtil.dip2px(8);
        float right = DPIUtil.dip2px(0);
        float rBottomLeft = DPIUtil.dip2px(4);
        float rBottonRight = DPIUtil.dip2px(8);
        drawable.setCornerRadii(new float[]{leftRadius, leftRadius, right, right, rBottomLeft, rBottomLeft, rBottonRight, rBottonRight});
        ViewUtil.setBackgroundDrawable(priceView, drawable);

        imageView = findViewById(R.id.iv_product_image);

        ViewUtil.setTextSizeScaled(priceView, 12);
        // Image alpha is 0.8 in dark mode and 0.95 otherwise, decided once at construction.
        if (ViewUtil.isDarkMode()) {
            //黑色模式，设置透明度
            imageView.setAlpha(0.8f);
        } else {
            // 透明度 5%
            imageView.setAlpha(0.95f);
        }
    }


    private void setOnListener() {
        setOnClickListener(new ClickRouter(this, 2));
    }

    public final void bindShop(Shop s, int wareIndex, int shopIndex) {
        this.shop = s;
        this.wareIndex = wareIndex;
        this.shopPosition = shopIndex;
    }

    /**
     * A null ware leaves the previous ware, price and image in place; unlike the v13 views, this
     * one has no long-picture mode and never changes the price background.
     */
    public final void bindWare(Ware w) {

        if (w != null) {
            this.ware = w;
            ViewUtil.setTextSafe(priceView, "\u00a5"+w.jdPrice);
            SearchPageUtils.applyTypefaceToView(priceView);
            JDImageUtils.displayImage(w.imgPath, imageView);
        }
    }
}
