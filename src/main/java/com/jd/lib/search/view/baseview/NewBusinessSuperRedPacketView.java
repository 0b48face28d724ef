/*
 * Shows a full-screen dimmed popup for a red-packet award. bindData fills the title, price, quota,
 * limit, tip and button texts, three arrow images and up to three coupon cards from one activity
 * bean. It then scales the card container to fit the screen and may post a delayed auto-close
 * task. Clicks on the close icon or the use button act on the bean's clickType: "2" marks the
 * packet received and notifies the receive listener, and "5" calls the close listener; for any
 * other clickType the use button opens openAppUrl. The bean, listeners and tracker stored by
 * bindData and setCloseListener are read later by onClick and by the static dismissView, which
 * repeats the close-icon handling.
 */
package com.jd.lib.search.view.baseview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.search.R;
import com.jd.lib.search.accessibility.AddressHelper;
import com.jd.lib.search.core.model.entity.productlist.CeremonyInfo;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.ui.helpers.SuperRedPacketRunnable;
import com.jd.lib.search.jump.UrlOpener;
import com.jd.lib.search.layout.TypefaceStyleSpan;
import com.jd.lib.search.listener.ItemCallback;
import com.jd.lib.search.listener.RedPacketReceiveListener;
import com.jd.lib.search.tracker.ExposureTracker;
import com.jd.lib.search.util.DisplayUtil;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;

/**
 * 超级红包弹窗
 */
public class NewBusinessSuperRedPacketView extends FrameLayout implements View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Fit factor for the popup container, computed once in the constructor as the smaller of app
     * height / dip2px(560) and app width / dip2px(375). Taking the smaller ratio follows the
     * tighter dimension: with a 1080×2160 px app where dip2px gives 1680 and 1125, the ratios are
     * 1.286 and 0.96, so scale is 0.96. bindData applies it to the container and passes it to
     * every coupon card.
     */
    private float scale = 1;
    /**
     * Set when bindData posts the auto-close task. While it is true, the close icon and the use
     * button skip closeListener.onClose for clickType "5". Nothing resets it, so it stays true for
     * later binds of the same view.
     */
    private boolean isAutoCloseScheduled = false;

    private RelativeLayout containerLayout;
    private SimpleDraweeView bgImage;
    private TextView titleView;
    private TextView priceView;
    private TextView quotaView;
    private TextView limitView;
    private LinearLayout couponLayout;
    private TextView couponTipView;
    private TextView useButton;
    private LinearLayout arrowsLayout;
    private TextView tipTopView;
    private TextView tipBottomView;

    /**
     * These four are stored by bindData (closeListener by setCloseListener) and read later by
     * onClick and dismissView. They stay null until bindData runs with a bean.
     */
    private ProductListEntity.EggsAcitivityBean activityBean;
    private RedPacketReceiveListener receiveListener;
    private ItemCallback closeListener;
    private ExposureTracker tracker;

    public NewBusinessSuperRedPacketView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, DEFAULT_VALUE);
    }

    public NewBusinessSuperRedPacketView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the popup layout into this FrameLayout, so each findViewById below searches
        // that inflated tree.
        View.inflate(context, R.layout.lib_search_new_super_business_pop_view_layout, this);
        setBackgroundColor(ViewUtil.parseColorSafe("#B2000000"));
        // Because the dimmed overlay is clickable, it consumes touches on its empty areas instead
        // of passing them to the views underneath.
        setClickable(true);
        containerLayout = findViewById(R.id.rl_bg_container);
        bgImage = findViewById(R.id.iv_bg);
        ImageView closeView = findViewById(R.id.iv_close);
        // The close icon and the use button share this onClick, which tells them apart by view id.
        closeView.setOnClickListener(this);
        titleView = findViewById(R.id.tv_title);
        priceView = findViewById(R.id.tv_price);
        quotaView = findViewById(R.id.tv_quota);
        limitView = findViewById(R.id.tv_limit);
        couponTipView = findViewById(R.id.tv_coupon_tip);
        couponLayout = findViewById(R.id.ll_coupon);
        useButton = findViewById(R.id.tv_to_use);
        useButton.setOnClickListener(this);
        tipTopView = findViewById(R.id.tv_tip_top);
        arrowsLayout = findViewById(R.id.ll_arrows);
        tipBottomView = findViewById(R.id.tv_tip_bottom);

        // 根据机型适配背景图态宽高
        scale = Math.min(DisplayUtil.getAppHeight() * 1.0f / DPIUtil.dip2px(560), DisplayUtil.getAppWidth() * 1.0f / DPIUtil.dip2px(375));
    }

    /**
     * 绑定数据
     */
    public final void bindData(ProductListEntity.EggsAcitivityBean eggsAcitivityBean,
                               RedPacketReceiveListener receiveListener, ExposureTracker tracker) {
        // Returns before touching any field when hasNullArg reports the bean missing, so views and
        // listeners from an earlier bind stay as they were.
        if (SearchDataUtils.hasNullArg(eggsAcitivityBean)) return;
        this.tracker = tracker;
        this.receiveListener = receiveListener;
        this.activityBean = eggsAcitivityBean;

        // 设置弹窗图片
        JDImageUtils.displayImage(this.activityBean.atmoImg, bgImage, null, false);

        SearchPageUtils.applyTypefaceToView(titleView);
        List<String> priceStrList = null;
        TextView tx = titleView;
        String awardDesc = this.activityBean.awardDesc;
        Context ctx = this.getContext();
        SpannableStringBuilder finalSpan2 = null;
        // Empty award text or a missing context leaves the title blank. Otherwise each match of
        // AddressHelper.PRICE_PATTERN in awardDesc is collected in order and restyled in place.
        if (TextUtils.isEmpty(awardDesc) || SearchDataUtils.hasNullArg(ctx)) {
            finalSpan2 = new SpannableStringBuilder("");
        } else {
            String tHexColor = "";
            Matcher matcher = AddressHelper.PRICE_PATTERN.matcher(awardDesc);
            priceStrList = new ArrayList<>();
            // 提取出所有匹配的价格字符串
            while (matcher.find()) {
                priceStrList.add(matcher.group(0));
            }
            finalSpan2 = new SpannableStringBuilder(awardDesc);
            try {
                // searchFrom moves past each styled match. When the pattern returns the same text
                // twice, for example two matches "10", the second indexOf therefore lands on the
                // later occurrence instead of restyling the first.
                int searchFrom = 0;
                for (int i = 0; i < priceStrList.size(); i++) {
                    int fromIndex = awardDesc.indexOf(priceStrList.get(i), searchFrom);
                    // toIndex is exclusive. Each match range gets the search typeface and a 30 dip
                    // absolute size (the true flag makes the size dip-based), with both spans
                    // exclusive at the start and inclusive at the end.
                    int toIndex = fromIndex + priceStrList.get(i).length();
                    searchFrom = toIndex;
                    // 设置颜色
                    if (!TextUtils.isEmpty(tHexColor)) {
                        int tColor = ViewUtil.parseColorSafe(tHexColor);
                        finalSpan2.setSpan(new ForegroundColorSpan(tColor), fromIndex, toIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    // 设置可变字体
                    finalSpan2.setSpan(new TypefaceStyleSpan(SearchPageUtils.getSearchTypeface(ctx)), fromIndex, toIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    // 设置字号
                    finalSpan2.setSpan(new AbsoluteSizeSpan(30, true), fromIndex, toIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            } catch (Exception e) {
                // 设置可变字体和颜色以及字号，可能会因为位置超过字符串长度而致崩溃
            }
        }
        ViewUtil.setTextSafe(tx, finalSpan2);

        // finalSpan2 is reused for the discount text built by SearchViewUtils.buildYuanPrice. The
        // typeface is applied to priceView after the text is set.
        finalSpan2 = SearchViewUtils.buildYuanPrice(this.activityBean.discount, 1.462f);
        ViewUtil.setTextSafe(priceView, finalSpan2);
        SearchPageUtils.applyTypefaceToView(priceView);

        ViewUtil.setTextSafe(limitView, this.activityBean.limitTypeStyle);
        ViewUtil.setTextSafe(quotaView, this.activityBean.quota);
        ViewUtil.setTextSafe(couponTipView, this.activityBean.limit);
        ViewUtil.setTextSafe(useButton, this.activityBean.btnTxt);
        ViewUtil.setTextSafe(tipTopView, this.activityBean.advertTextFirst);
        ViewUtil.setTextSafe(tipBottomView, this.activityBean.advertTextSecond);
        // 设置箭头
        String arrowUrl = this.activityBean.arrow;
        if (arrowsLayout != null) {
            // Clearing first keeps a rebind from stacking arrows. Three 8dp images are then added,
            // each loading the same arrow URL, tinted and at 0.6 alpha.
            arrowsLayout.removeAllViews();
            for (int i = 0; i < 3; i++) {
                SimpleDraweeView arrowIv = new SimpleDraweeView(getContext());
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(DPIUtil.dip2px(8), DPIUtil.dip2px(8));
                ViewUtil.setImageColorRes(arrowIv, R.color.lib_search_color_FFFFFE);
                ViewUtil.setViewAlpha(0.6f, arrowIv);
                JDImageUtils.displayImage(arrowUrl, arrowIv, null, false);
                arrowsLayout.addView(arrowIv, lp);
            }
        }

        // 设置可用优惠券列表
        List<CeremonyInfo> couponList = activityBean.ceremonyInfo;
        String arrowUrl2 = activityBean.arrow;
        // Cleared on every bind, even when the new bean has no coupons, so cards from an earlier
        // bind never remain.
        couponLayout.removeAllViews();
        if (!SearchDataUtils.isEmptyList(couponList)) {
            // 优惠券数量只取三个
            if (couponList.size() > 3) {
                // subList is a view of the bean's own list, so the flags set below are written
                // onto the bean's own CeremonyInfo objects.
                couponList = couponList.subList(0, 3);
            }
            for (int i = 0; i < couponList.size(); i++) {
                CeremonyInfo couponItem = couponList.get(i);
                if (null == couponItem) {
                    continue;
                }
                // Worked case: five coupons become three. Index 0 is lit with an arrow at alpha 1,
                // index 1 is dim with an arrow at 0.6, and index 2 is dim with no arrow. A null
                // entry is skipped but still counts toward the index, so if the last entry is null
                // the card before it keeps its arrow.
                couponItem.isLight = false;
                couponItem.isShowArrow = true;
                couponItem.scaleRate = scale;
                couponItem.arrowUrl = arrowUrl2;
                if (i == couponList.size() - 1) {
                    // 最后一个卡券的箭头不显示
                    couponItem.isShowArrow = false;
                }
                if (i == 0) {
                    couponItem.isLight = true;
                }
                BusinessSuperBottomCouponView couponView = new BusinessSuperBottomCouponView(getContext(), null);
                couponView.bindCeremonyInfo(couponItem);
                couponView.setAlpha(couponItem.isLight ? 1.0f : 0.6f);
                couponLayout.addView(couponView);
            }
        }
        // 同步缩放弹窗
        AnimatorSet scaleSet = new AnimatorSet();
        // Zero-duration scaleX and scaleY animators apply the fit factor to the container at once,
        // while the outer dimmed frame keeps its full size.
        scaleSet.playTogether(ObjectAnimator.ofFloat(containerLayout, "scaleX", 1.0f, scale).setDuration(0L),
                ObjectAnimator.ofFloat(containerLayout, "scaleY", 1.0f, scale).setDuration(0L));
        scaleSet.start();
        if (null != tracker) {
            // Reported here with false; the use-button handler makes the same call with true.
            tracker.reportWinCoupon(activityBean, false, "-100", "-100", "1");
        }
        // 设置自动消失时间
        if (null != activityBean) {
            HashMap<String, String> resourceConfig = activityBean.resourceConfig;
            if (null != resourceConfig) {
                // The "duration" entry is read as whole seconds, with -1 as the fallback given to
                // parseInt. Only a positive value posts the task: for example "3" posts a
                // SuperRedPacketRunnable built with this view and 0 after 3000 ms.
                int duration = SearchDataUtils.parseInt(-1, resourceConfig.get("duration"));
                if (duration > 0) {
                    isAutoCloseScheduled = true;
                    this.postDelayed(new SuperRedPacketRunnable(this, 0), duration * 1000L);
                }
            }
        }
    }

    public final void setCloseListener(ItemCallback closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * Only the close icon and the use button are given this listener in the constructor, so
     * dispatch is by those two ids.
     */
    @Override
    public final void onClick(View v) {
        if (null == v) return;
        if (v.getId() == R.id.iv_close) {
            // The popup is removed from its parent before any listener runs.
            if (getParent() != null && getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            if (activityBean != null
                    && TextUtils.equals("2", activityBean.clickType)) {
                activityBean.tempRpReceivedStatus = true;
                if (receiveListener != null) {
                    receiveListener.onRedPacketReceived(activityBean);
                }
            }
            // onClose for clickType "5" is skipped once an auto-close is scheduled; dismissView
            // has no such check.
            if (!isAutoCloseScheduled && closeListener != null && activityBean != null
                    && TextUtils.equals("5", activityBean.clickType)) {
                closeListener.onClose();
            }
        } else if (v.getId() == R.id.tv_to_use) {
            // Nothing happens before bindData has stored a bean.
            if (null == activityBean) return;
            // 按钮点击逻辑
            if (TextUtils.equals("2", activityBean.clickType)) {
                activityBean.tempRpReceivedStatus = true;
                if (receiveListener != null) {
                    receiveListener.onRedPacketReceived(activityBean);
                }
            } else if (TextUtils.equals("5", this.activityBean.clickType)) {
                if (null != closeListener && !isAutoCloseScheduled) {
                    closeListener.onClose();
                }
            } else {
                // Any clickType other than "2" or "5", null included, opens openAppUrl.
                UrlOpener.openUrl(getContext(), activityBean.openAppUrl);
            }
            if (null != tracker) {
                tracker.reportWinCoupon(activityBean, true, "-100", "-100", "1");
            }
            // Whatever the clickType, the click is reported and a SuperRedPacketRunnable built
            // with 1 is posted 200 ms later. The popup itself is not removed in this branch.
            this.postDelayed(new SuperRedPacketRunnable(this, 1), 200L);
        }
    }

    /**
     * 移除弹窗，并处理领取状态与关闭回调
     */
    public static void dismissView(NewBusinessSuperRedPacketView view) {
        // view must not be null, since it is dereferenced at once. The steps match the close-icon
        // branch of onClick, except that closeListener.onClose runs for clickType "5" even when an
        // auto-close was scheduled.
        if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (view.activityBean != null
                && TextUtils.equals("2", view.activityBean.clickType)) {
            view.activityBean.tempRpReceivedStatus = true;
            if (view.receiveListener != null) {
                view.receiveListener.onRedPacketReceived(view.activityBean);
            }
        }
        if (view.closeListener != null && view.activityBean != null
                && TextUtils.equals("5", view.activityBean.clickType)) {
            view.closeListener.onClose();
        }
    }
}
