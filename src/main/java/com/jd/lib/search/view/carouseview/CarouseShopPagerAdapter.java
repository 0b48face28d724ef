/*
 * Feeds a ViewPager with shop cards whose data comes from a ShopDataSource, and can add two extra
 * positions so the pager wraps around. instantiateItem picks or inflates an item view.
 * bindItemView then maps the pager position to a real data index through toRealPosition and fills
 * either the old-style layout (JShopViewHolder) or the banner layout (BannerShopViewHolder),
 * caching the holder in the view's tag. Two long-lived item views, headCloneView and
 * tailCloneView, are created once looping is possible and reused for the first and last real
 * shops. notifyDataSetChanged rebinds the tail one before the pager recounts. Text and panel
 * widths are derived from the screen width minus the measured widths of neighbouring views.
 */
package com.jd.lib.search.view.carouseview;

import android.content.Context;
import android.graphics.Color;
import androidx.viewpager.widget.PagerAdapter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.Search.MutiShopInfo;
import com.jd.lib.search.core.util.DimenUtils;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.core.util.ViewUtils2;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.ui.ShopRatingBar;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.StringUtil;
import com.weltetia.sdk.utils.DPIUtil;

/**
 * 店铺轮播的 PagerAdapter，可选首尾循环
 */
public class CarouseShopPagerAdapter extends PagerAdapter {

    /**
     * Supplies the real shop list: getRealCount sets the page count, getShopInfo(pos) is called
     * with the real index produced by toRealPosition, and isOldStyle picks both the inflated
     * layout and which view holder bindItemView builds.
     */
    public interface ShopDataSource{
        public int getRealCount();
        public void prepareItem(int pos);
        public MutiShopInfo getShopInfo(int pos);
        public boolean isOldStyle();
    }
    /**
     * View lookups for the old-style layout, stored in the item view's tag so findViewById runs
     * only on the first bind of that view.
     */
    private final class JShopViewHolder{
        private MutiShopInfo shopInfo;
        ImageView logoView;
        TextView nameView;
        TextView favoriteView;
        LinearLayout leftLayout;
        LinearLayout rightLayout;
        LinearLayout iconLayout;
        TextView newTag;
        TextView couponTag;
        TextView seckillTag;
        ImageView selfSupportIcon;
        ShopRatingBar rateBar;
        TextView scoreView;
        ImageView bannerNextIcon;

    }

    /**
     * View lookups for the banner layout, plus the last logo and banner URLs requested, which let
     * a rebind skip reloading an unchanged image; the zero* fields belong to the panel shown
     * instead of the normal shop panel when a shop has no score.
     */
    public final class BannerShopViewHolder {
        ImageView bannerView;
        private ImageView logoView;
        private TextView nameView;
        private TextView shopTypeView;
        private ShopRatingBar rateBar;
        private TextView shopScoreView;
        private TextView desView;
        private TextView newTag;
        private TextView couponTag;
        private TextView seckillTag;
        private ImageView nextIcon;
        private String logoUrl, imageUrl;
        private MutiShopInfo shopInfo;
        private RelativeLayout popShopLayout;
        private LinearLayout zeroScoreLayout;
        private LinearLayout zeroScoreIcon;
        private TextView attentionCountView;
        private TextView goShopView;
        private TextView zeroNewTag;
        private TextView zeroCouponTag;
        private TextView zeroSeckillTag;
    }

    /**
     * May be null; getCount then reports zero pages and bindItemView does nothing.
     */
    ShopDataSource dataSource;

    private Context context;

    /**
     * Looping needs this flag and at least two real shops; with a single shop no extra positions
     * are added.
     */
    private boolean loopEnabled;

    /**
     * Created lazily by prepareCloneViews and never cleared; instantiateItem hands them out at
     * positions 1 and getCount() - 2 instead of inflating, so each may already have a parent when
     * handed out again.
     */
    private View headCloneView, tailCloneView;

    /**
     * When the source already holds two or more shops, the reusable views are built and the tail
     * one bound right away.
     */
    public CarouseShopPagerAdapter(Context context, boolean loopEnabled, ShopDataSource dataSource) {
        this.context = context;
        this.loopEnabled = loopEnabled;
        this.dataSource = dataSource;
        // 构造函数中创建
        prepareCloneViews();
    }

    /**
     * Because getItemPosition always returns POSITION_UNCHANGED, pages already instantiated keep
     * their views and bindings after this call; only the tail reusable view is rebound here, and
     * other positions are bound when the pager instantiates them.
     */
    @Override
    public void notifyDataSetChanged() {
        // 通知更新数据时更新
        prepareCloneViews();
        // 调用前先准备好头尾视图
        super.notifyDataSetChanged();
    }

    /**
     * Tells ViewPager never to remove or move existing pages on a data change.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_UNCHANGED;
    }

    /**
     * Example: three shops with looping give 5 positions, 0 to 4; looping off or fewer than two
     * shops give just the real count.
     */
    @Override
    public int getCount() {
        return dataSource != null ? (dataSource.getRealCount() + (isLoopable() ? 2 : 0)) : 0;
    }

    private boolean isLoopable() {
        return dataSource != null && loopEnabled && dataSource.getRealCount() >= 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Only the tail view is bound here, to the last real shop; the head view is bound when
     * instantiateItem hands it out for position 1.
     */
    private void prepareCloneViews() {
        if (isLoopable()) {
            if (headCloneView == null) {
                headCloneView = createItemView(context);
            }
            if (tailCloneView == null) {
                tailCloneView = createItemView(context);
            }
            bindItemView(tailCloneView, toRealPosition(getCount() - 2));
        }
    }

    /**
     * Shifts by one because position 0 is an extra leading page, then wraps modulo the real count.
     * With 3 shops: 0 gives -1 % 3 = -1, corrected to 2 (last shop), because Java's % keeps the
     * dividend's sign; 1 gives 0; 3 gives 2; 4 gives 3 % 3 = 0 (first shop). Without looping, or
     * with at most one shop, pager and data positions are the same. dataSource must be non-null
     * here.
     */
    private int toRealPosition(int position) {
        if (!loopEnabled || dataSource.getRealCount() <= 1) {
            return position;
        }
        int realPosition = (position - 1) % dataSource.getRealCount();
        if (realPosition < 0)
            realPosition += dataSource.getRealCount();
        return realPosition;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Also detaches the reusable head and tail views; instantiateItem adds them back whenever
        // they have no parent.
        container.removeView((View) object);
    }

    /**
     * Position 1 (first real shop) reuses the head view and getCount() - 2 (last real shop) the
     * tail view; every other position, including the wrap-around positions 0 and getCount() - 1,
     * inflates a new view. The returned key is the view itself, which isViewFromObject compares by
     * identity.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView;
        try {
            if (loopEnabled && headCloneView != null && position == 1) {
                itemView = headCloneView;
            } else if (loopEnabled && tailCloneView != null && position == getCount() - 2) {
                itemView = tailCloneView;
            } else {
                itemView = createItemView(context);
            }
            // The page position doubles as the view id.
            itemView.setId(position);
            // A reused head or tail view may still be attached, and adding a view that already has
            // a parent throws IllegalStateException, so it is added only when detached.
            if (itemView.getParent() == null) {
                container.addView(itemView);
            }
            bindItemView(itemView, toRealPosition(position));
        } catch (java.lang.Exception e) {
            itemView = new SimpleDraweeView(context);
        }

        return itemView;
    }

    /**
     * Inflates without a parent so the caller decides where it is added; the layout follows
     * isOldStyle at the time of inflation.
     */
    private View createItemView(Context context) {
        View itemView;
        if (dataSource.isOldStyle()) {
            itemView = ImageUtil.inflate(context, R.layout.lib_search_product_list_old_shop_recommend_layout, null);
        } else {
            itemView = ImageUtil.inflate(context, R.layout.lib_search_product_list_shop_recommend_layout, null);
        }
        return itemView;
    }

    //shop 绑定数据
    private void bindItemView(View itemView, int position) {
        // position is already the real data index. A holder found in the view's tag is reused only
        // if it matches the current style; otherwise the views are looked up again, and the holder
        // is stored back in the tag at the end.
        if (dataSource != null) {
            if (dataSource.isOldStyle()) {
                JShopViewHolder holder;
                if (itemView.getTag() != null && itemView.getTag() instanceof JShopViewHolder) {
                    holder = (JShopViewHolder) itemView.getTag();
                } else {
                    holder = new JShopViewHolder();
                    holder.logoView = (ImageView) itemView.findViewById(R.id.jshop_list_item_logo);
                    holder.leftLayout = (LinearLayout) itemView.findViewById(R.id.jshop_list_item_left);
                    holder.nameView = (TextView) itemView.findViewById(R.id.jshop_list_item_name);
                    holder.favoriteView = (TextView) itemView.findViewById(R.id.jshop_list_item_favorite);
                    holder.rightLayout = (LinearLayout) itemView.findViewById(R.id.jshop_list_item_right);
                    holder.iconLayout = (LinearLayout) itemView.findViewById(R.id.jshop_icon_layout);
                    holder.newTag = (TextView) itemView.findViewById(R.id.jshop_list_item_new);
                    holder.couponTag = (TextView) itemView.findViewById(R.id.jshop_list_item_quan);
                    holder.seckillTag = (TextView) itemView.findViewById(R.id.jshop_list_item_seckill);
                    // 是否自营
                    holder.selfSupportIcon = (ImageView) itemView.findViewById(R.id.jshop_list_item_self_support);
                    holder.rateBar = (ShopRatingBar) itemView.findViewById(R.id.jshop_list_item_rate_bar);
                    holder.scoreView = (TextView) itemView.findViewById(R.id.jshop_list_item_score);
                    holder.bannerNextIcon = (ImageView) itemView.findViewById(R.id.shop_banner_next_img);
                }
                if (dataSource != null) {
                    // shopInfo is refreshed on every bind even with a cached holder, so a reused
                    // view always reflects the current index.
                    holder.shopInfo = dataSource.getShopInfo(position);
                    if (holder != null) {
                        if (holder.shopInfo != null) {
                            // The logo is cleared first so a reused view doesn't keep the previous
                            // shop's logo while loading, or when this shop has no logo URL.
                            ViewUtils.setImageResource(holder.logoView, com.weltetia.common.R.drawable.none);
                            if (!TextUtils.isEmpty(holder.shopInfo.logoUrl)) {
                                JDDisplayImageOptions options = new JDDisplayImageOptions().setPlaceholder(18);
                                JDImageUtils.displayImage(holder.shopInfo.logoUrl, holder.logoView, options);
                            }
                            int rateWidth = 0;
                            // 自营店铺
                            if (TextUtils.equals("1", holder.shopInfo.venderType)) {
                                ViewUtils2.hideViews(new View[]{holder.rateBar, holder.scoreView});
                                ViewUtils2.show(holder.selfSupportIcon);
                            } else {
                                ViewUtils.hide(holder.selfSupportIcon);
                                // 如果店铺评分不为空
                                if (!TextUtils.isEmpty(holder.shopInfo.scoreRankRateGrade)) {
                                    ViewUtils.show(holder.rateBar);
                                    try {
                                        // The rating bar's tag remembers the last grade string
                                        // applied, so rebinding the same grade skips setScore; a
                                        // grade that Double.parseDouble rejects hides the bar
                                        // instead of failing the bind.
                                        if (!holder.shopInfo.scoreRankRateGrade.equals(holder.rateBar.getTag())) {
                                            holder.rateBar.setScore(Double.parseDouble(holder.shopInfo.scoreRankRateGrade));
                                            holder.rateBar.setTag(holder.shopInfo.scoreRankRateGrade);
                                        }
                                    } catch (Exception e) {
                                        ViewUtils.hide(holder.rateBar);
                                    }
                                    // 获取店铺评分控件宽度
                                    rateWidth = ViewUtils.getViewWidth(holder.rateBar);
                                } else {
                                    ViewUtils.hide(holder.rateBar);
                                }

                                if (!TextUtils.isEmpty(holder.shopInfo.score)) {
                                    ViewUtils2.show(holder.scoreView);
                                    ViewUtils.setText(holder.scoreView, context.getString(R.string.product_list_shop_composite_score) + holder.shopInfo.score);
                                } else {
                                    ViewUtils2.hide(holder.scoreView);
                                }
                            }
                            // Example: a 1080px screen, 55dp = 165px at 3x density, a 200px rating
                            // bar, a 150px left layout and a 45px arrow leave 1080 - 165 - 200 -
                            // 150 - 45 = 520px for the name; self-operated shops skip the rating
                            // bar, so rateWidth stays 0 for them.
                            if (!TextUtils.isEmpty(holder.shopInfo.shopName)) {
                                // 控件最大宽度： 屏幕宽度 - 55dp - 评分控件宽度 - leftLayout宽度 - 右箭头宽度
                                int maxWidth = DimenUtils.getScreenWidth() - DPIUtil.dip2px(55) - rateWidth
                                        - ViewUtils.getViewWidth(holder.leftLayout) - ViewUtils.getViewWidth(holder.bannerNextIcon);
                                holder.nameView.setMaxWidth(maxWidth);
                                ViewUtils.setText(holder.nameView, holder.shopInfo.shopName);
                            }
                            if (!TextUtils.isEmpty(holder.shopInfo.followCount)) {
                                ViewUtils2.show(holder.favoriteView);
                                ViewUtils.setText(holder.favoriteView, holder.shopInfo.followCount);
                            } else {
                                ViewUtils2.hide(holder.favoriteView);
                            }
                            // hasIcon() gates the whole tag row; inside it each tag shows on its
                            // own condition: a non-empty newest-ware count, or hasCoupon /
                            // hasSeckill equal to "1".
                            if (holder.shopInfo.hasIcon()) {
                                ViewUtils2.show(holder.iconLayout);
                                ViewUtils2.setVisible(holder.newTag, !TextUtils.isEmpty(holder.shopInfo.lastestWareNum));
                                ViewUtils2.setVisible(holder.couponTag, TextUtils.equals("1", holder.shopInfo.hasCoupon));
                                ViewUtils2.setVisible(holder.seckillTag, TextUtils.equals("1", holder.shopInfo.hasSeckill));
                            } else {
                                ViewUtils.hide(holder.iconLayout);
                            }
                        }
                        // A new listener is attached on every bind, replacing the previous one.
                        itemView.setOnClickListener(new OldShopItemClickListener(CarouseShopPagerAdapter.this));
                    }
                }
                // The holder is stored even when shopInfo was null, so the next bind skips the
                // lookups.
                itemView.setTag(holder);
            } else {
                BannerShopViewHolder holder;
                if (itemView.getTag() != null && itemView.getTag() instanceof BannerShopViewHolder) {
                    holder = (BannerShopViewHolder) itemView.getTag();
                } else {
                    holder = new BannerShopViewHolder();
                    holder.logoView = (ImageView) itemView.findViewById(R.id.shop_hasBanner_item_logo);
                    holder.nameView = (TextView) itemView.findViewById(R.id.shop_hasBanner_item_name);
                    holder.shopTypeView = (TextView) itemView.findViewById(R.id.shop_hasBanner_item_shop_type);
                    holder.rateBar = (ShopRatingBar) itemView.findViewById(R.id.shop_hasBanner_rate_bar);
                    holder.bannerView = (ImageView) itemView.findViewById(R.id.shop_hasBanner_item_banner);
                    holder.shopScoreView = (TextView) itemView.findViewById(R.id.shop_hasBanner_item_shop_score);
                    holder.desView = (TextView) itemView.findViewById(R.id.shop_hasBanner_item_des);
                    holder.newTag = (TextView) itemView.findViewById(R.id.shop_hasBanner_item_new);
                    holder.couponTag = (TextView) itemView.findViewById(R.id.shop_hasBanner_item_quan);
                    holder.seckillTag = (TextView) itemView.findViewById(R.id.shop_hasBanner_item_seckill);
                    holder.nextIcon = (ImageView) itemView.findViewById(R.id.shop_banner_next_img);

                    holder.popShopLayout = (RelativeLayout) itemView.findViewById(R.id.product_list_pop_shop);
                    holder.zeroScoreLayout = (LinearLayout) itemView.findViewById(R.id.shop_zero_score_layout);
                    holder.zeroScoreIcon = (LinearLayout) itemView.findViewById(R.id.shop_zero_score_icon);
                    holder.attentionCountView = (TextView) itemView.findViewById(R.id.shop_zero_score_attention_count);
                    holder.goShopView = (TextView) itemView.findViewById(R.id.shop_zero_score_go_shop);
                    holder.zeroNewTag = (TextView) itemView.findViewById(R.id.shop_zero_score_item_new);
                    holder.zeroCouponTag = (TextView) itemView.findViewById(R.id.shop_zero_score_item_quan);
                    holder.zeroSeckillTag = (TextView) itemView.findViewById(R.id.shop_zero_score_item_seckill);
                }

                if (dataSource != null) {
                    holder.shopInfo = dataSource.getShopInfo(position);
                    if (holder != null) {
                        if (holder.shopInfo != null) {
                            // holder.logoUrl caches the URL already requested for this view; the
                            // image is requested again only when nothing was cached or the shop's
                            // URL differs, e.g. when a reused view is rebound to another shop. A
                            // failed load shows the local shop-logo drawable.
                            if (TextUtils.isEmpty(holder.logoUrl) || !TextUtils.equals(holder.logoUrl, holder.shopInfo.logoUrl)) {
                                holder.logoUrl = holder.shopInfo.logoUrl;
                                JDDisplayImageOptions options = new JDDisplayImageOptions().setPlaceholder(18)
                                        .showImageOnFail(R.drawable.lib_search_ads_shop_list_item_logo);

                                JDImageUtils.displayImage(holder.shopInfo.logoUrl, holder.logoView, options);
                            }

                            // shopTypeView 与 rateBar 的宽度
                            int shopTypeWidth = 0;
                            // Widths of the badges beside the name; at most one is non-zero, since
                            // a self-operated shop shows the type label and other shops show the
                            // rating bar.
                            int rateWidth = 0;
                            // 自营店铺
                            if (TextUtils.equals("1", holder.shopInfo.venderType)) {
                                ViewUtils.hide(holder.rateBar);
                                ViewUtils.show(holder.shopTypeView);
                                holder.shopTypeView.setBackgroundResource(com.weltetia.common.R.drawable.label_16);
                                holder.shopTypeView.setText(context.getString(R.string.product_list_shop_self));
                                shopTypeWidth = ViewUtils.getViewWidth(holder.shopTypeView);
                            } else {
                                // 如果店铺评分不为空
                                if (!TextUtils.isEmpty(holder.shopInfo.scoreRankRateGrade)) {
                                    ViewUtils.hide(holder.shopTypeView);
                                    ViewUtils.show(holder.rateBar);
                                    try {
                                        // Same tag-based skip and parse-failure handling as the
                                        // old-style rating bar.
                                        if (!holder.shopInfo.scoreRankRateGrade.equals(holder.rateBar.getTag())) {
                                            holder.rateBar.setScore(Double.parseDouble(holder.shopInfo.scoreRankRateGrade));
                                            holder.rateBar.setTag(holder.shopInfo.scoreRankRateGrade);
                                        }
                                    } catch (Exception e) {
                                        ViewUtils.hide(holder.rateBar);
                                    }
                                    // 店铺评分控件宽度
                                    rateWidth = ViewUtils.getViewWidth(holder.rateBar);
                                } else {
                                    // With no grade, neither the type label nor the bar is shown,
                                    // and both widths stay 0.
                                    ViewUtils.hideViews(new View[]{holder.shopTypeView, holder.rateBar});
                                }

                            }

                            // 名字控件最大宽度: 屏幕宽度 - 150dp - shopTypeWidth - rateWidth
                            int nameMaxWidth = DimenUtils.getScreenWidth() - DPIUtil.dip2px(150) - shopTypeWidth
                                    - rateWidth;
                            // Example: a 1080px screen, 150dp = 450px at 3x density and a 200px
                            // rating bar give 1080 - 450 - 0 - 200 = 430px for the name.
                            holder.nameView.setMaxWidth(nameMaxWidth);
                            holder.nameView.setText(holder.shopInfo.shopName);

                            LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                            // 屏幕宽度 - 20dp
                            int bannerScale = DimenUtils.getScreenWidth() - DPIUtil.dip2px(20);
                            // 高度91dp，宽度为 bannerScale 的 25/38
                            int bannerHeight = DPIUtil.dip2px(91.0f);
                            // Multiplying before dividing keeps integer precision. Example: a
                            // 1080px screen minus 20dp (60px) gives bannerScale 1020, and 1020 *
                            // 25 / 38 = 671 after truncation. The shop panel takes 13/38 of the
                            // same width, so the two parts share the 38 shares.
                            int bannerWidth = bannerScale * 25 / 38;
                            // Loads only when the banner URL changed; the height, width, layout
                            // params and holder go to BannerImageLoadingListener, which receives
                            // the load result, and imageUrl is recorded after the request starts.
                            if (TextUtils.isEmpty(holder.imageUrl) || !TextUtils.equals(holder.imageUrl, holder.shopInfo.imgUrl)) {
                                JDDisplayImageOptions options = new JDDisplayImageOptions().setPlaceholder(21);
                                JDImageUtils.displayImage(holder.shopInfo.imgUrl, holder.bannerView, options,
                                        new BannerImageLoadingListener(CarouseShopPagerAdapter.this,bannerHeight, bannerWidth,bannerParams, holder));
                                holder.imageUrl = holder.shopInfo.imgUrl;
                            }

                            // 设置shopScore
                            if (TextUtils.equals("0", holder.shopInfo.venderType)) {
                                if (!TextUtils.isEmpty(holder.shopInfo.score)) {
                                    Context scoreContext = context;
                                    TextView scoreView = holder.shopScoreView;
                                    String score = holder.shopInfo.score;
                                    if (scoreContext != null) {
                                        SpannableStringBuilder builder = new SpannableStringBuilder(scoreContext.getString(com.jd.lib.search.core.R.string.product_list_shop_composite_score));
                                        SpannableString scoreText = new SpannableString(score);
                                        scoreText.setSpan(new ForegroundColorSpan(Color.parseColor("")), 0,
                                                score.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        scoreView.setText(builder.append(scoreText));
                                    }
                                    holder.shopScoreView.setVisibility(View.VISIBLE);
                                }else {
                                    holder.shopScoreView.setVisibility(View.INVISIBLE);
                                }
                                if (!TextUtils.isEmpty(holder.shopInfo.followCount)) {
                                    holder.desView.setText(holder.shopInfo.followCount);
                                    holder.desView.setVisibility(View.VISIBLE);
                                }else{
                                    holder.desView.setVisibility(View.INVISIBLE);
                                }
                            } else if (TextUtils.equals("1", holder.shopInfo.venderType)) {
                                if (!TextUtils.isEmpty(holder.shopInfo.followCount)) {
                                    holder.shopScoreView.setText(holder.shopInfo.followCount);
                                    holder.shopScoreView.setVisibility(View.VISIBLE);
                                }else {
                                    holder.shopScoreView.setVisibility(View.INVISIBLE);
                                }
                                if (!TextUtils.isEmpty(holder.shopInfo.shopBrief)) {
                                    holder.desView.setText(holder.shopInfo.shopBrief);
                                    holder.desView.setVisibility(View.VISIBLE);
                                }else{
                                    holder.desView.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                holder.shopScoreView.setVisibility(View.INVISIBLE);
                                holder.desView.setVisibility(View.INVISIBLE);
                            }

                            // 设置shopIcon
                            int iconWidth = 0;
                            // Each shown tag adds its width plus 9dp spacing to iconWidth, which
                            // later decides whether the seckill tag fits; each normal tag is
                            // toggled together with its twin in the zero-score panel so both
                            // panels match.
                            if (!TextUtils.isEmpty(holder.shopInfo.lastestWareNum)) {
                                ViewUtils.showViews(new View[]{holder.newTag, holder.zeroNewTag});
                                // New标签控件+右边间距
                                iconWidth += ViewUtils.getViewWidth(holder.newTag) + DPIUtil.dip2px(9);
                            } else {
                                ViewUtils.hideViews(new View[]{holder.newTag, holder.zeroNewTag});
                            }

                            if (TextUtils.equals(holder.shopInfo.hasCoupon, "1")) {
                                ViewUtils.showViews(new View[]{holder.couponTag, holder.zeroCouponTag});
                                // 优惠券标签控件+右边间距9dp
                                iconWidth += ViewUtils.getViewWidth(holder.couponTag) + DPIUtil.dip2px(9);
                            } else {
                                ViewUtils.hideViews(new View[]{holder.couponTag, holder.zeroCouponTag});
                            }

                            // Example: a 1080px screen, 36dp = 108px and a 30px arrow give (1080 -
                            // 108 - 30) * 0.342 = 322px after truncation. With new and coupon tags
                            // of 90px each (iconWidth 2 * (90 + 27) = 234) and a 120px seckill
                            // tag, 354 > 322, so both seckill labels switch to the short text.
                            if (TextUtils.equals(holder.shopInfo.hasSeckill, "1")) {
                                // 最大秒杀宽度0.342
                                int maxSeckillWidth =
                                        (int) ((DimenUtils.getScreenWidth() - DPIUtil.dip2px(36)
                                                - ViewUtils.getViewWidth(holder.nextIcon)) * 0.342);
                                // 当前图标距离左侧间距只有label数据大于最大秒杀宽度时才显示短文本的秒杀label
                                if (iconWidth + ViewUtils.getViewWidth(holder.seckillTag) > maxSeckillWidth) {
                                    holder.seckillTag.setText(R.string.product_label_seckill_short);
                                    holder.zeroSeckillTag.setText(R.string.product_label_seckill_short);
                                }
                                ViewUtils.showViews(new View[]{holder.seckillTag, holder.zeroSeckillTag});
                            } else {
                                ViewUtils.hideViews(new View[]{holder.seckillTag, holder.zeroSeckillTag});
                            }

                            LinearLayout.LayoutParams itemShopParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                            // A shop of type "0" whose score is empty or "0" gets the zero-score
                            // panel in place of the normal panel and arrow. In that panel the
                            // follower count and its icon appear only when followCount is set, and
                            // the go-shop text falls back to a string resource when guideText is
                            // empty.
                            if ("0".equals(holder.shopInfo.venderType) && (TextUtils.isEmpty(holder.shopInfo.score) || "0".equals(holder.shopInfo.score))) {
                                if (holder != null && holder.shopInfo != null) {
                                    if (TextUtils.isEmpty(holder.shopInfo.followCount)) {
                                        ViewUtils.hideViews(new View[]{holder.attentionCountView,holder.zeroScoreIcon});
                                        LinearLayout.LayoutParams zeroParam = (LinearLayout.LayoutParams) holder.zeroScoreLayout.getLayoutParams();
                                        if (zeroParam != null) {
                                            zeroParam.gravity = Gravity.CENTER_VERTICAL;
                                        }
                                    } else {
                                        ViewUtils.setText(holder.attentionCountView, holder.shopInfo.followCount);
                                        ViewUtils.showViews(new View[]{holder.attentionCountView, holder.zeroScoreIcon});
                                        LinearLayout.LayoutParams zeroParam = (LinearLayout.LayoutParams) holder.zeroScoreLayout.getLayoutParams();
                                        if (zeroParam != null) {
                                            zeroParam.gravity = Gravity.CENTER_HORIZONTAL;
                                        }
                                    }

                                    //前往店铺文案
                                    if (!TextUtils.isEmpty(holder.shopInfo.guideText)) {
                                        ViewUtils.setText(holder.goShopView, holder.shopInfo.guideText);
                                    } else {
                                        ViewUtils.setText(holder.goShopView, StringUtil.getString(R.string.search_goto_shop));
                                    }
                                }
                                ViewUtils.hideViews(holder.popShopLayout, holder.nextIcon);
                                ViewUtils.show(holder.zeroScoreLayout);
                                // 宽度为 bannerScale 的 13/38
                                itemShopParams.width = bannerScale * 13 / 38;
                                holder.zeroScoreLayout.setLayoutParams(itemShopParams);
                            } else {
                                // Example: bannerScale 1020, a 30px arrow and 16dp = 48px at 3x
                                // density give 348 - 30 - 48 = 270px, placed after a 9dp left
                                // margin.
                                int arrowWidth = ViewUtils.getViewWidth(holder.nextIcon);
                                // 宽度为 bannerScale 的 13/38 减去箭头宽度和16dp
                                itemShopParams.width = bannerScale * 13 / 38 - arrowWidth - DPIUtil.dip2px(16);
                                itemShopParams.leftMargin = DPIUtil.dip2px(9);
                                holder.popShopLayout.setLayoutParams(itemShopParams);

                                ViewUtils.showViews(new View[]{holder.popShopLayout, holder.nextIcon});
                                ViewUtils.hide(holder.zeroScoreLayout);
                            }
                        }

                        // The click listener receives the real data index, not the pager position.
                        itemView.setOnClickListener(new BannerShopItemClickListener(CarouseShopPagerAdapter.this, position));
                    }
                }
                itemView.setTag(holder);
            }

        }
    }
}
