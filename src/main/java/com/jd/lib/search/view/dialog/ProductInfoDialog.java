/*
 * Dialog that shows a product's color and spec cards in a swipeable ViewPager. setSkuListEntity
 * must be called before the dialog is attached to its window. onAttachedToWindow reads the entity
 * once to copy shop data onto each card, build the CardPagerAdapter and configure the pager. With
 * no entity the pager stays empty, but its margins and fade-in still apply. The close button
 * dismisses the dialog, and each page selection sends a tracking event.
 */
package com.jd.lib.search.view.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jd.lib.search.R;
import com.jd.lib.search.anim.CardSlideTransformer;
import com.jd.lib.search.core.listener.ProductCallback;
import com.jd.lib.search.core.model.entity.productlist.SkuListEntity;
import com.jd.lib.search.core.track.TrackUtil;
import com.jd.lib.search.core.util.DimenUtils;
import com.jd.lib.search.view.adapter.CardPagerAdapter;
import com.weltetia.common.widget.base.JDBaseDialog;

//展示商品颜色规格卡片的弹窗
public class ProductInfoDialog extends JDBaseDialog implements View.OnClickListener,
        ViewPager.OnPageChangeListener {
    private int cardCount;
    private Context context;
    ViewPager viewPager;
    private SkuListEntity skuListEntity;
    private RelativeLayout specRoot;
    //动画执行层
    private FrameLayout animLayer;
    private ImageView closeButton;
    private CardPagerAdapter cardAdapter;
    /**
     * Passed through unchanged to CardPagerAdapter.
     */
    private boolean isSomeFlag;
    private ProductCallback callback;

    public ProductInfoDialog(Context context, int themeResid, boolean isSomeFlag,
                             ProductCallback callback) {
        super(context, themeResid);
        this.context = context;
        this.callback = callback;
        this.isSomeFlag = isSomeFlag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_search_show_detail_layout);
        if (getWindow() != null) {
            final android.view.WindowManager.LayoutParams attributes = getWindow().getAttributes();
            final Rect rect = new Rect();

            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        viewPager = (ViewPager) findViewById(R.id.viewpage_sku_list);
        animLayer = (FrameLayout) findViewById(R.id.anim_layer);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        specRoot = (RelativeLayout) findViewById(R.id.spu_dialog_root);
        if (specRoot != null) {
            specRoot.setOnClickListener(new RootClickListener(this));
        }
        // Needs both the entity and its price list; if either is null, all pager setup is skipped.
        if (skuListEntity != null && skuListEntity.colorImagePrices != null) {
            cardCount = skuListEntity.colorImagePrices.size();
            for (int i = 0; i < cardCount; i++) {
                // The shop name and operate text are copied onto each non-null card because the
                // adapter receives only the card list, not the entity.
                if (skuListEntity.colorImagePrices.get(i) != null) {
                    skuListEntity.colorImagePrices.get(i).shopName = skuListEntity.shopName;
                    skuListEntity.colorImagePrices.get(i).operateText = skuListEntity.operateText;
                }
            }
            cardAdapter = new CardPagerAdapter(context, skuListEntity.colorImagePrices,
                    animLayer, isSomeFlag, callback);
            // The start item set next is a multiple of the card count, for example item 400 for 4
            // cards; with no cards it is 0.
            viewPager.setAdapter(cardAdapter);
            // 设置当前item居中显示
            viewPager.setCurrentItem(cardCount * 100, false);
            viewPager.addOnPageChangeListener(this);
            // Keeps up to 3 pages on each side alive; ViewPager raises a count of 0 to 1.
            if (cardCount < 3) {
                viewPager.setOffscreenPageLimit(cardCount);
            } else {
                viewPager.setOffscreenPageLimit(3);
            }
            viewPager.setPageTransformer(true, new CardSlideTransformer(cardCount));
            cardAdapter.setListener(new CardListener(this));
        }
        // Runs even without an entity and assumes the pager's parent is a RelativeLayout; the two
        // margins shift the pager left by one card margin.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        layoutParams.leftMargin = -DimenUtils.getCardMargin();
        layoutParams.rightMargin = DimenUtils.getCardMargin();
        viewPager.setLayoutParams(layoutParams);
        //显示动画
        AnimatorSet set = new AnimatorSet();
        // x animates from 0 to 0, so the pager stays in place while alpha fades it in over 450 ms.
        set.playTogether(ObjectAnimator.ofFloat(viewPager, "x", new float[]{0, 0}),
                ObjectAnimator.ofFloat(viewPager, "alpha", new float[]{0, 1}));
        set.setDuration(450).start();
        closeButton.setOnClickListener(this);
    }

    public final void setSkuListEntity(SkuListEntity skuListEntity) {
        this.skuListEntity = skuListEntity;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Only the close button is wired here; taps on the root go to RootClickListener.
        if (i == R.id.iv_close) {
            dismiss();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The selected position is not sent, so every swipe logs the same event.
        TrackUtil.sendEvent(context, "Searchlist_PaletteSlide", ProductInfoDialog.class.getName(), "",
                "Search_ProductList");
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }
}
