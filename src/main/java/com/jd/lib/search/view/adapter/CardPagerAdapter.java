/*
 * Builds the swipeable product cards for a list of SKU colour and price entries. createItemView
 * inflates a card, and bindItemView gives each card a new CardHolder, fills its image, page
 * counter, colour, price and shop name, and attaches listeners for cart, favourite, similar and
 * image taps. The showSimilar flag set at construction decides which button stub is inflated and
 * whether the similar views are bound. The static helpers take the adapter as an argument so
 * listener classes can drive cart adds, the favourite login flow, animations and the cart badge
 * through it. postMessage and doFavourite cast context2 without a check, so they need an activity
 * of those types.
 */
package com.jd.lib.search.view.adapter;

import android.content.Context;
import android.os.Build;
import androidx.cardview.widget.CardView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.search.R;
import com.jd.lib.search.core.anim.FlyAnimator;
import com.jd.lib.search.core.listener.ProductCallback;
import com.jd.lib.search.core.model.entity.productlist.SkuListEntity;
import com.jd.lib.search.core.report.EventReporter;
import com.jd.lib.search.core.util.DimenUtils;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.view.dialog.ProductInfoDialog;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.common.deeplinkhelper.DeepLinkFavouritesHelper;
import com.weltetia.common.entity.Product;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.frame.JDHandler;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter extends JDViewPagerAdapter {
    /**
     * Used by CardHolder.notifyCartChanged to post CartCountRunnable, so the cart badge is
     * refreshed on a later message rather than during binding.
     */
    JDHandler handler = new JDHandler();
    String keyword = "";
    /**
     * Attached to every Product built in addToCart.
     */
    SourceEntity source = new SourceEntity("Searchlist_VSearch", "");
    /**
     * The constructor's context, kept for image loading, animations, event reports and the
     * activity casts in the static helpers.
     */
    Context context2;
    ProductCallback callback;
    CartUpdateListener listener;
    /**
     * Host of the add-to-cart fly animation; its top edge is the origin for both y coordinates in
     * animateAddToCart.
     */
    private FrameLayout container;
    private boolean showSimilar;

    static String getEmptyParam() {
        return "";
    }

    /**
     * Wraps the code and message in a MessageRunnable and posts it through the activity; a
     * context2 that is not a BaseActivity throws ClassCastException here.
     */
    static void postMessage(CardPagerAdapter adapter, int code, String message) {
        ((BaseActivity) adapter.context2).post(new MessageRunnable(adapter, code, message));
    }

    /**
     * A null item does nothing. Both static favourite flags are cleared before a
     * FavouriteLoginRunnable is handed to LoginUserHelper, so that work starts with neither flag
     * set.
     */
    static void doFavourite(CardPagerAdapter adapter, SkuListEntity.ColorImagePricesBean item, CardHolder holder, int position) {
        if (item != null) {
            DeepLinkFavouritesHelper.hasAddFavorite = false;
            DeepLinkFavouritesHelper.hasCacelFavorite = false;
            FavouriteLoginRunnable runnable = new FavouriteLoginRunnable(adapter, item, holder, position);
            LoginUserHelper.getInstance().executeLoginRunnable((IMyActivity) adapter.context2, runnable);
        }
    }

    /**
     * Needs favHeart, which bindViews sets only after a button stub is inflated.
     */
    static void playFavouriteAnimation(CardPagerAdapter adapter, CardHolder holder) {
        Animation animation = AnimationUtils.loadAnimation(adapter.context2, com.weltetia.common.R.anim.common_attention_animation);
        animation.setAnimationListener(new FavouriteAnimationListener(adapter, holder));
        holder.favHeart.startAnimation(animation);
    }

    /**
     * Loads the same animation resource as playFavouriteAnimation; only the listener attached to
     * it differs.
     */
    static void playUnfavouriteAnimation(CardPagerAdapter adapter, CardHolder holder) {
        Animation animation = AnimationUtils.loadAnimation(adapter.context2, com.weltetia.common.R.anim.common_attention_animation);
        animation.setAnimationListener(new UnfavouriteAnimationListener(adapter, holder));
        holder.favHeart.startAnimation(animation);
    }


    /**
     * The item list goes to the superclass, which exposes it as items; the context is also kept in
     * context2.
     */
    public CardPagerAdapter(Context context, List items, FrameLayout container, boolean showSimilar, ProductCallback callback) {
        super(context, items);
        context2 = context;
        this.container = container;
        this.callback = callback;
        this.showSimilar = showSimilar;
    }


    @Override
    public final View createItemView(Context context) {
        return ImageUtil.inflate(context, R.layout.lib_search_productlist_sku_vp_item, null);
    }

    @Override
    public final void bindItemView(View view, Object model, final int position) {
        final SkuListEntity.ColorImagePricesBean item;
        final CardHolder holder = new CardHolder();
        CardView cardView = (CardView) view.findViewById(R.id.cv_search_product_detail);
        float elevation = 0;
        // Below API 21 elevation stays 0, so the card gets no shadow; from 21 up, 10dp is set on
        // the view and as both card and maximum card elevation.
        if (Build.VERSION.SDK_INT >= 21) {
            elevation = DPIUtil.dip2px(10);//设置阴影为10
            cardView.setElevation(elevation);
        }
        cardView.setCardElevation(elevation);
        cardView.setMaxCardElevation(elevation);

        holder.skuImage = (ImageView) view.findViewById(R.id.iv_product_sku_info);
        holder.detailInfo = (TextView) view.findViewById(R.id.tv_show_detail_info);
        holder.priceView = (TextView) view.findViewById(R.id.tv_product_price);
        holder.shopNameView = (TextView) view.findViewById(R.id.tv_shop_name);
        holder.picCountView = (TextView) view.findViewById(R.id.tv_show_detail_pic_num);
        // Only the stub that matches showSimilar is inflated, and its buttons are then bound into
        // the holder by bindViews.
        if (showSimilar) {
            ViewStub viewStub = (ViewStub) view.findViewById(R.id.spu_btn_with_similar);
            if (viewStub != null) {
                bindViews(viewStub.inflate(), holder);
            }
        } else {
            ViewStub viewStub = (ViewStub) view.findViewById(R.id.spu_btn_without_similar);
            if (viewStub != null) {
                bindViews(viewStub.inflate(), holder);
            }
        }

        if (model instanceof SkuListEntity.ColorImagePricesBean) {
            item = (SkuListEntity.ColorImagePricesBean) model;
            holder.sku = item;
            JDImageUtils.displayImage(item.imagePath, holder.skuImage, new JDDisplayImageOptions().setPlaceholder(20));
            // With a single page both numbers are 1; otherwise the counter is position + 1 over
            // items.size(), e.g. position 2 of 5 items gives "3 / 5".
            String pic = MessageFormat.format("{0} / {1}", getCount() == 1 ? 1 : position + 1, getCount() == 1 ? 1 : items.size());
            SpannableString spannableString = new SpannableString(pic);
            // Sizes the text before the slash, "3 " in that example, at 17dp (the true flag means
            // dip units); the total keeps the view's default size.
            spannableString.setSpan(new AbsoluteSizeSpan(17, true), 0, pic.indexOf("/"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.picCountView.setText(spannableString);
            if (!TextUtils.isEmpty(item.color)) {
                holder.detailInfo.setText(item.color + " :");
                ViewUtils.show(holder.detailInfo);
            } else {
                ViewUtils.makeGone(holder.detailInfo);
            }
            if (!TextUtils.isEmpty(item.price)) {
                holder.priceView.setText("¥" + item.price);
                ViewUtils.show(holder.priceView);
            } else {
                ViewUtils.makeGone(holder.priceView);
            }

            holder.shopNameView.setText(item.shopName);
            // If the measured widths of colour, price and shop name plus 36dp reach 310dp, the
            // shop name is made invisible, which keeps its space, instead of gone. At density 1,
            // widths 120 + 100 + 60 + 36 = 316 ≥ 310 hide it.
            if ((ViewUtils.measureWidth(holder.detailInfo) + ViewUtils.measureWidth(holder.priceView) + ViewUtils.measureWidth(holder.shopNameView) + DPIUtil.dip2px(36)) >= DPIUtil.dip2px(310)) {
                ViewUtils.makeInvisible(holder.shopNameView);
            } else ViewUtils.show(holder.shopNameView);
            holder.notifyCartChanged();
        } else {
            // A model of another type leaves item null; the listeners below still get it, and
            // addToCart and doFavourite both ignore a null item.
            item = null;
        }
        // Stores the holder on the card so code holding only the view can reach its fields.
        view.setTag(holder);

        holder.addToCartButton.setOnClickListener(new AddToCartClickListener(this, holder, item, position));

        holder.favouriteButton.setOnClickListener(new FavouriteClickListener(this, item, holder, position));


        // similarButton is bound only when showSimilar is set, hence both checks.
        if (showSimilar && holder.similarButton != null) {
            holder.similarButton.setOnClickListener(new SimilarClickListener(this, item));
        }


        holder.skuImage.setOnClickListener(new SkuImageClickListener(this, item, position));
    }


    /**
     * Reads the buttons from the view inflated from the stub, not from the card root; the similar
     * views are read only when showSimilar is set.
     */
    private void bindViews(View view, CardHolder holder) {
        holder.favHeart = (ImageView) view.findViewById(R.id.iv_fav_heart);
        holder.addToCartButton = (ImageView) view.findViewById(R.id.btn_addtocart);
        holder.favouriteButton = (ImageView) view.findViewById(R.id.btn_favourite);
        holder.favLabel = (TextView) view.findViewById(R.id.tv_card_fav);
        holder.cartCountView = (TextView) view.findViewById(R.id.spu_cart_count);
        if (showSimilar) {
            holder.similarText = (TextView) view.findViewById(R.id.tv_similar);
            holder.similarButton = (ImageView) view.findViewById(R.id.btn_similar);
        }
    }

    /**
     * 添加物品到购车动画
     *
     * @param holder
     */
    public final void animateAddToCart(CardHolder holder, String imgUrl) {
        // The flying image is a new rounded (70) SimpleDraweeView loaded from imgUrl. It starts
        // 30dp right of the left edge of a centred 310dp span and 75dp below the container top,
        // and ends 35dp further right and 30dp below that top. With a 1080px screen at density 3:
        // (1080 − 930) / 2 + 90 = 165 to 165 + 105 = 270.
        if (context2 == null || holder == null) {
            return;
        }
        SimpleDraweeView view = new SimpleDraweeView(context2);
        JDDisplayImageOptions options = new JDDisplayImageOptions().setPlaceholder(17);
        options.displayer(new JDRoundedBitmapDisplayer(70));
        JDImageUtils.displayImage(imgUrl, view, options);
        int[] xy = new int[2];
        int[] toXY = new int[2];
        xy[0] = (DimenUtils.getScreenWidth() - DPIUtil.dip2px(310)) / 2 + DPIUtil.dip2px(30);
        xy[1] = container.getTop() + DPIUtil.dip2px(75);

        toXY[0] = xy[0] + DPIUtil.dip2px(35);
        toXY[1] = container.getTop() + DPIUtil.dip2px(30);

        FlyAnimator.start(context2, container, view, xy, toXY, holder.addToCartButton, new FlyAnimationListener(this, holder), showSimilar);
    }

    /**
     * A null holder or a count of zero or less returns without touching the badge, so an earlier
     * count stays shown. From 100 up, a string resource replaces the number: 99 shows "99" and 100
     * shows the resource text.
     */
    static void updateCartCount(CardHolder holder, int cnt) {
        if (holder == null) {
            return;
        }
        if (cnt <= 0) {
            return;
        }
        ViewUtils.show(holder.cartCountView);
        if (cnt >= 100) {
            holder.cartCountView.setText(R.string.product_list_goodcount);
        } else {
            holder.cartCountView.setText(String.valueOf(cnt));
        }
    }

    /**
     * Inner, not static, so notifyCartChanged can use the adapter's handler.
     */
    public final class CardHolder {
        SkuListEntity.ColorImagePricesBean sku;
        TextView cartCountView;
        private ImageView skuImage;
        private TextView detailInfo;
        private TextView priceView;
        private TextView shopNameView;
        private TextView picCountView;
        private ImageView addToCartButton;
        private ImageView favouriteButton;
        ImageView favHeart;
        TextView favLabel;
        //相似相关
        private TextView similarText;
        private ImageView similarButton;


        public CardHolder() {
        }


        /**
         * Without a bound sku nothing is posted.
         */
        public final void notifyCartChanged() {
            if (sku != null) {
                handler.post(new CartCountRunnable(this));
            }
        }
    }

    public final void setListener(CartUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * Reports the click with the SKU id and 1-based position, then builds a Product from the
     * trimmed skuId and buyNum. If either fails to parse, including a null buyNum, the product is
     * dropped and no cart request is made. A valid product becomes a one-entry summary list that
     * is sent with an AddToCartListener, but only when context2 is an IMyActivity.
     */
    static void addToCart(CardPagerAdapter adapter, CardHolder holder, SkuListEntity.ColorImagePricesBean item, int position) {
        ArrayList<CartSkuSummary> list = null;
        if (item != null && holder != null) {
            String param = EventReporter.buildSkuParam(item.skuId, String.valueOf(position + 1));
            EventReporter.sendClick(adapter.context2, "Searchlist_AddShoppingCart", ProductInfoDialog.class.getName(), param,
                    "Search_ProductList");
            String skuId = item.skuId;
            Product product;
            if (!TextUtils.isEmpty(skuId)) {
                String trimmedId = skuId.trim();
                product = new Product();
                try {
                    product.setId(Long.parseLong(trimmedId));
                    product.setNum(Integer.valueOf(item.buyNum));
                    product.setSourceEntity(adapter.source);
                } catch (Exception e) {
                    if (Log.D) {
                        Log.d("Exception", e.toString());
                    }
                    product = null;
                }
            } else {
                product = null;
            }
            if (product != null) {
                // The id string comes from the parsed long, so " 0123 " is sent as "123".
                CartSkuSummary summary = new CartSkuSummary("" + String.valueOf(product.getId()), product.getNum());
                list = new ArrayList<>();
                list.add(summary);
            }
            if (list != null && adapter.context2 instanceof IMyActivity) {
                ShoppingBaseController.addMultiProductToCart((IMyActivity) adapter.context2, list, new ArrayList<>(),
                        new AddToCartListener(adapter, holder, item, product), true, false, false);
            }
        }
    }

    /**
     * Adds buyNum to the stored skuNum and shows the total: skuNum 2 and buyNum "3" give 5. A
     * non-numeric buyNum leaves skuNum unchanged, but the badge is still refreshed with it.
     */
    static void increaseCartCount(CardHolder holder) {
        if (holder != null && holder.sku != null) {
            try {
                holder.sku.skuNum += Integer.parseInt(holder.sku.buyNum);
            } catch (Exception e) {
                // 购买数量不是数字时保留原数量
            }
            updateCartCount(holder, holder.sku.skuNum);
        }
    }

    /**
     * Callback registered through setListener.
     */
    public interface CartUpdateListener {
        void onCartUpdated();
    }
}
