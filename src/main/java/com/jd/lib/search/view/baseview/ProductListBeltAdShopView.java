/*
 * Shows a shop card with the shop name, up to three product images with prices, and an optional
 * corner icon. The constructor inflates the layout, sizes the product images as squares, and
 * routes clicks on the title and images to onClick. bind fills the views and stores the entity,
 * position and listener that onClick forwards to ItemActionListener.
 */
package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.search.R;
import com.jd.lib.search.core.listener.ItemActionListener;
import com.jd.lib.search.core.model.entity.productlist.BeltAdShopEntity;
import com.jd.lib.search.core.util.DimenUtils;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.icon.IconLoader;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * KA支持
 *
 */
public class ProductListBeltAdShopView extends RelativeLayout implements View.OnClickListener {

    private Context context;

    public ProductListBeltAdShopView(Context context) {
        this(context, null);
    }

    public ProductListBeltAdShopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Blocks focus from moving into child views, so the card keeps focus as a whole.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        ImageUtil.inflate(context, R.layout.lib_search_view_belt_ad_shop, this);

        this.shopNameView = findViewById(R.id.belt_ad_shop_name);
        this.productImage1 = findViewById(R.id.belt_ad_shop_product_img_1);
        this.productImage2 = findViewById(R.id.belt_ad_shop_product_img_2);
        this.productImage3 = findViewById(R.id.belt_ad_shop_product_img_3);
        this.productPrice1 = findViewById(R.id.belt_ad_shop_product_price_1);
        this.productPrice2 = findViewById(R.id.belt_ad_shop_product_price_2);
        this.productPrice3 = findViewById(R.id.belt_ad_shop_product_price_3);
        this.adImage = (ImageView) findViewById(R.id.belt_ad_shop_img_ad);
        this.bottomLayout = findViewById(R.id.belt_ad_shop_bottom_layout);
        // itemSize has no initializer, so it is still 0 here and is always computed. Example: at a
        // density where 48dp is 144px, a 1080px-wide screen gives (1080 - 144) / 3 = 312px per
        // image.
        if (itemSize == 0) {
            itemSize = (DimenUtils.getScreenWidth() - DPIUtil.dip2px(48)) / 3;
        }
        // 设置图片的宽高
        applyImageSize(productImage1);
        applyImageSize(productImage2);
        applyImageSize(productImage3);

        View.OnClickListener listener = this;
        findViewById(R.id.belt_ad_shop_title).setOnClickListener(listener);
        productImage1.setOnClickListener(listener);
        productImage2.setOnClickListener(listener);
        productImage3.setOnClickListener(listener);
    }

    /**
     * Side length in pixels of each square product image; when it is 0, applyImageSize leaves the
     * views unchanged.
     */
    private int itemSize;

    // 标题样式，根据不同页面有区分
    public final void setTitleStyle(int pageStyle) {
        // Style 100 sets 15sp and 101 sets 14sp; any other value keeps the current text size.
        if (pageStyle == 100) {
            shopNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        } else if (pageStyle == 101) {
            shopNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
    }

    /**
     * Stays -1 until bind runs, and is only passed back in shop-title clicks.
     */
    private int position = -1;
    private BeltAdShopEntity shopEntity;

    // 标题
    private TextView shopNameView;
    // 第一个商品图片
    private SimpleDraweeView productImage1;
    // 第二个商品图片
    private SimpleDraweeView productImage2;
    // 第三个商品图片
    private SimpleDraweeView productImage3;

    // 第一个商品价格
    private TextView productPrice1;
    // 第二个商品价格
    private TextView productPrice2;
    // 第三个商品价格
    private TextView productPrice3;
    // KA角标图片
    private ImageView adImage;
    // 底部布局, 根据KA角标是否存在，动态调整布局高度
    private RelativeLayout bottomLayout;

    private ItemActionListener listener;

    /**
     * Resizes the view only when its params are RelativeLayout.LayoutParams, which holds for views
     * placed directly in a RelativeLayout; other params are left as they are.
     */
    private void applyImageSize(SimpleDraweeView imageView) {
        if (itemSize != 0 && imageView.getLayoutParams() instanceof LayoutParams) {
            LayoutParams params = (LayoutParams) imageView.getLayoutParams();
            params.width = itemSize;
            params.height = itemSize;
            imageView.setLayoutParams(params);
        }
    }

    /**
     * The entity, position and listener are stored even when shopEntity is null, so clicks still
     * go to the listener. Only the first three child links are bound. When there are fewer than
     * three, the remaining image and price slots keep what they showed before.
     */
    public final void bind(BeltAdShopEntity shopEntity, int position, ItemActionListener listener) {
        this.shopEntity = shopEntity;
        this.position = position;
        this.listener = listener;
        if (shopEntity != null) {
            ViewUtils.setText(shopNameView, shopEntity.shopName);
            if (shopEntity.childLinks != null) {
                for (int i = 0; i < shopEntity.childLinks.size(); i++) {
                    if (i == 0) {
                        bindChildLink(productImage1, productPrice1, shopEntity.childLinks.get(i));
                    } else if (i == 1) {
                        bindChildLink(productImage2, productPrice2, shopEntity.childLinks.get(i));
                    } else if (i == 2) {
                        bindChildLink(productImage3, productPrice3, shopEntity.childLinks.get(i));
                    }
                }
            }

            IconLoader.loadIcon(this.context, shopEntity.logoIcon, this.adImage);

            // 若有KA角标，则底部布局高度设置大些
            if (ViewUtils.isVisible(adImage)) {
                setBottomHeight(20);
            } else {
                setBottomHeight(12);
            }
        }
    }

    /**
     * 设置底部布局高度
     */
    private void setBottomHeight(int heightInDp) {
        // Sets the height on the existing params object. Params that are not
        // RelativeLayout.LayoutParams only produce a debug log, and the height stays unchanged.
        if (bottomLayout != null) {
            int heightInPixel = DPIUtil.dip2px(heightInDp);
            if (bottomLayout.getLayoutParams() instanceof LayoutParams) {
                ((LayoutParams) bottomLayout.getLayoutParams()).height = heightInPixel;
            } else {
                if (Log.D) {
                    Log.d("ProductListBeltAdShopVi", "KA扶持-中部穿插店铺，布局参数强制转换错误");
                }
            }
        }
    }

    /**
     * 绑定子链接商品
     */
    private void bindChildLink(SimpleDraweeView imageView, TextView priceView, BeltAdShopEntity.ChildLinkEntity childLink) {
        // Does nothing if any argument is null. An empty or null price clears the text instead of
        // showing the label alone.
        if (imageView != null && priceView != null && childLink != null) {
            JDImageUtils.displayImage(childLink.imageUrl, imageView, new JDDisplayImageOptions().setPlaceholder(2));
            String price = childLink.jdPrice;
            ViewUtils.setText(priceView, TextUtils.isEmpty(price) ? "" : (getContext().getString(R.string.product_jd_price_label) + price));
        }
    }


    @Override
    public void onClick(View view) {
        // Clicks are ignored until bind supplies a listener. The title reports the stored list
        // position, while product images report their 1-based slot, 1 to 3, rather than an index
        // into childLinks.
        if (listener != null) {
            // 店铺名称
            if (view.getId() == R.id.belt_ad_shop_title) {
                listener.onShopClick(shopEntity, position);
            }
            // 商品图片1
            else if (view.getId() == R.id.belt_ad_shop_product_img_1) {
                listener.onProductClick(shopEntity, 1);
            }
            // 商品图片2
            else if (view.getId() == R.id.belt_ad_shop_product_img_2) {
                listener.onProductClick(shopEntity, 2);
            }
            // 商品图片3
            else if (view.getId() == R.id.belt_ad_shop_product_img_3) {
                listener.onProductClick(shopEntity, 3);
            }
        }
    }

}
