/*
 * Shows a set of carousel images stacked in one place and cross-fades from one to another. The
 * setters for height, scale, corner radius and listeners must run before setImages or showImage,
 * because those methods read the values once, when they build each SimpleDraweeView. setImages
 * builds one view and one fade-out/fade-in pair per image, and leaves only index 0 visible.
 * reloadImages then loads each URL into the view at the same index. swapTo fades the current view
 * out and the target view in, and records the target in currentIndex, which every click reports to
 * OnSwapListener; reset stops animations and clears the state.
 */
package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.productlist.AdsShopEntity;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;
import com.weltetia.common.utils.JDImageUtils;

import java.util.ArrayList;
import java.util.List;

public class PinZhuanSwapView extends RelativeLayout {

    public PinZhuanSwapView(Context context) {
        this(context, null);
    }

    public PinZhuanSwapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    private Context context;
    private List<ImageView> imageViews;
    private List<Animation> fadeOutAnims, fadeInAnims;
    /**
     * Durations are in milliseconds, as Animation.setDuration takes them, so a fade-out runs for 1
     * second and a fade-in for 0.8 seconds.
     */
    private long fadeInDuration = 800, fadeOutDuration = 1000;
    /**
     * Used as the pixel height of each added view, so views built while this is still 0 are laid
     * out with zero height.
     */
    private int itemHeight = 0;
    private float scale = 1;
    /**
     * The index the last swapTo moved to, starting at 0; click handlers read it at click time
     * rather than capturing their own index.
     */
    int currentIndex = 0;
    //列表中所有的item的图片
    private List<AdsShopEntity.CarouselImage> images;
    OnSwapListener listener;
    private JDImageLoadingListener loadingListener;
    private float cornerRadius = 0f;

    public interface OnSwapListener {
        void onSwap(int index, boolean indexChange);
    }

    /**
     * 设置item高度。
     *
     * @param itemHeight item高度
     */
    public final void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    /**
     * 设置item角部半径。
     */
    public final void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    /**
     * 设置item缩放比例
     */
    public final void setScale(float scale) {
        this.scale = scale;
    }


    public final void setLoadingListener(JDImageLoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }


    public final void setListener(OnSwapListener listener) {
        this.listener = listener;
    }


    /**
     * Stops each view's running or filled animation, then drops the views, animations, images and
     * listeners, and restores height, scale and index to their defaults; cornerRadius is kept.
     */
    public final void reset() {
        if (imageViews != null && imageViews.size() > 0) {
            for (int i = 0, size = imageViews.size(); i < size; i++) {
                imageViews.get(i).clearAnimation();
            }
        }
        imageViews = null;

        fadeOutAnims = null;
        fadeInAnims = null;
        images = null;
        loadingListener = null;
        listener = null;

        itemHeight = 0;
        scale = 1;
        currentIndex = 0;
    }

    /**
     * Single-image mode: one view, no animations, and a click always reports index 0. Because
     * swapTo needs more than one view, this view never fades.
     */
    public final void showImage(String imgUrl) {
        if (imageViews == null) {
            imageViews = new ArrayList<>();
        } else {
            imageViews.clear();
        }
        SimpleDraweeView imageView = new SimpleDraweeView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setScaleX(scale);
        imageView.setScaleY(scale);
        RoundingParams params = new RoundingParams();
        params.setCornersRadius(cornerRadius);
        imageView.setHierarchy(GenericDraweeHierarchyBuilder.newInstance(getResources()).setRoundingParams(params).build());

        imageViews.add(imageView);

        ImageView imageView2 = imageViews.get(0);

        imageView2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSwap(0, false);
                }
            }
        });
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.height = itemHeight;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // 添加ImageView
        this.addView(imageView2, layoutParams);
        JDImageUtils.displayImage(imgUrl, imageViews.get(0), new JDDisplayImageOptions()
                .setPlaceholder(19)
                .showImageOnFail(R.drawable.lib_search_ads_shop_list_item_banner), loadingListener);
    }

    /**
     * Views are created in index order, then added from the last index down to 0. Since addView
     * appends, index 0 ends up as the last child and is drawn on top. Every other view gets its
     * fade-out right away; because fillAfter is set, it stays at alpha 0 until swapTo fades it in.
     */
    public final void setImages(List<AdsShopEntity.CarouselImage> images) {
        if (imageViews == null) {
            imageViews = new ArrayList<>();
        } else {
            imageViews.clear();
        }
        // Stored before initAnimations, which sizes its animation lists from this list.
        this.images = images;
        // 创建淡入淡出动画
        initAnimations();

        if (images != null && images.size() > 0) {
            for (int i = 0, size = images.size(); i < size; i++) {
                SimpleDraweeView imageView = new SimpleDraweeView(context);

                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setScaleX(scale);
                imageView.setScaleY(scale);
                RoundingParams params = new RoundingParams();
                params.setCornersRadius(cornerRadius);
                imageView.setHierarchy(GenericDraweeHierarchyBuilder.newInstance(getResources()).setRoundingParams(params).build());

                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onSwap(currentIndex, false);
                        }
                    }
                });
                imageViews.add(imageView);
            }
            for (int i = images.size() - 1; i >= 0; i--) {
                ImageView imageView2 = imageViews.get(i);
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                layoutParams.height = itemHeight;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // 添加ImageView，除第一张外其余先淡出隐藏
                this.addView(imageView2, layoutParams);
                if (i != 0) {
                    imageView2.startAnimation(fadeOutAnims.get(i));
                }
            }
        }
    }

    /**
     * Depends on setImages having built one view per image: images.get(i) is loaded into
     * imageViews.get(i) by index, so the two lists must be the same size.
     */
    public final void reloadImages() {
        if (imageViews != null && images != null && images.size() > 0) {
            for (int i = 0, size = images.size(); i < size; i++) {
                JDImageUtils.displayImage(images.get(i).imageUrl, imageViews.get(i), new JDDisplayImageOptions().setPlaceholder(19)
                        .showImageOnFail(R.drawable.lib_search_ads_shop_list_item_banner), loadingListener);
            }
        }
    }

    /**
     * Does nothing with zero or one view. index is used directly in both the view list and the
     * fade-in list, so it must be within the images passed to setImages. Example: with
     * currentIndex 0, swapTo(2) fades view 0 from 1 to 0 over 1000 ms with deceleration, fades
     * view 2 from 0 to 1 over 800 ms linearly, and sets currentIndex to 2, so later clicks report
     * 2.
     */
    public final void swapTo(int index) {
        if (imageViews != null && imageViews.size() > 1) {
            // 开始当前图的淡出动画
            imageViews.get(currentIndex).startAnimation(fadeOutAnims.get(currentIndex));
            // 开始目标图的淡入动画
            imageViews.get(index).startAnimation(fadeInAnims.get(index));
            currentIndex = index;
        }
    }

    /**
     * 创建ImageView淡入淡出动画效果
     */
    private void initAnimations() {
        // Builds a separate fade-out and fade-in per index, so the two views in one swap never
        // share a running Animation instance.
        fadeOutAnims = new ArrayList<>();
        fadeInAnims = new ArrayList<>();
        for (int i = 0; images != null && i < images.size(); i++) {
            // 淡出动画 - 透明度从100%到0%(完全透明)
            AnimationSet animationSet1 = new AnimationSet(false);
            Animation fadeOutAnim = new AlphaAnimation(1.0f, 0.0f);
            fadeOutAnim.setDuration(fadeOutDuration);
            fadeOutAnim.setInterpolator(new DecelerateInterpolator());
            animationSet1.addAnimation(fadeOutAnim);
            // Keeps alpha 0 after the fade ends, so a faded view stays hidden rather than popping
            // back to full opacity.
            animationSet1.setFillAfter(true);
            fadeOutAnims.add(animationSet1);

            // 淡入动画 - 线性插值
            AnimationSet animationSet2 = new AnimationSet(false);
            Animation fadeInAnim = new AlphaAnimation(0.0f, 1.0f);
            fadeInAnim.setDuration(fadeInDuration);
            fadeInAnim.setInterpolator(new LinearInterpolator());
            animationSet2.addAnimation(fadeInAnim);
            animationSet2.setFillAfter(true);
            fadeInAnims.add(animationSet2);
        }
    }
}
