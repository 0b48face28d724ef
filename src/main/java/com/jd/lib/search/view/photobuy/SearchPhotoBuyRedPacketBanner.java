/*
 * A banner that offers a red packet on the photo-buy result page. setRedPacketData shows or hides
 * it, fills in the icon and the highlighted text, sets both backgrounds, reports exposure and
 * wires the pick-up button. A click sends a "redPacketRev" request on the io scheduler and handles
 * the answer on the main thread. A valid answer hides the button and rewrites the text with the
 * formatted amount. An empty or failed answer shows an error toast instead.
 */
package com.jd.lib.search.view.photobuy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.RedPacketRevEntity;
import com.jd.lib.search.core.model.entity.photobuy.SearchPhotoBuyRedPacketBannerEntity;
import com.jd.lib.search.productlist.ProductListLoader;
import com.jd.lib.search.productlist.RedPacketMapper;
import com.jd.lib.search.productlist.RedPacketRequestOnSubscribe;
import com.jd.lib.search.util.GradientDrawableUtil;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchRequestParams;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.http.MultiRequestTokenHelper;
import com.weltetia.common.utils.inter.JDOverseasUtil;
import com.weltetia.sdk.jdtoast.ToastUtils;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchPhotoBuyRedPacketBanner extends FrameLayout {
    /**
     * Passed as defStyleAttr 0, so no default style attribute is applied.
     */
    public static final int DEFAULT_STYLE = 0;

    public SearchPhotoBuyRedPacketBanner(Context context) {
        this(context, null);
    }

    public SearchPhotoBuyRedPacketBanner(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, DEFAULT_STYLE);
    }

    public SearchPhotoBuyRedPacketBanner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each constructor path ends in initView, so the three child views are always looked up.
        initView(context);
    }

    public SearchPhotoBuyRedPacketBanner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private SimpleDraweeView mIvIcon;
    private TextView mTvContent;
    private TextView mTvPickUp;

    private void initView(Context context) {
        // The layout is inflated straight into this FrameLayout.
        inflate(context, R.layout.lib_search_photo_buy_red_packet_banner_layout, this);
        mIvIcon = findViewById(R.id.iv_icon);
        mTvContent = findViewById(R.id.tv_content);
        mTvPickUp = findViewById(R.id.tv_pick_up);
    }

    //flow
    private SearchPhotoBuyProductFlowListener mFlowListener;
    /**
     * Gets the exposure and click events; when it is null they are skipped.
     */
    private SearchPhotoBuyMtaListener mMtaListener;

    public void setFlowMapListener(SearchPhotoBuyProductFlowListener listener) {
        mFlowListener = listener;
    }

    public void setMtaListener(SearchPhotoBuyMtaListener listener) {
        mMtaListener = listener;
    }

    public void setRedPacketData(SearchPhotoBuyRedPacketBannerEntity data, Context context) {
        // The banner is hidden first, so null data leaves it hidden.
        ViewUtil.setGone(SearchPhotoBuyRedPacketBanner.this);
        if (data == null) {
            return;
        }
        ViewUtil.setVisible(SearchPhotoBuyRedPacketBanner.this);

        JDImageUtils.displayImage(data.icon, mIvIcon);

        ViewUtil.setTextSizeWithAdapter(mTvContent, 12);
        dealContent(data.contentTip, data.title);
        // The pick-up button gets a solid background, and the banner gets a left-to-right
        // gradient.
        Drawable solidDrawable = GradientDrawableUtil.solidDrawableFromColor("#FA2C19", 8);
        ViewUtil.setBackgroundDrawable(mTvPickUp, solidDrawable);

        Drawable gradientDrawable = GradientDrawableUtil.gradientDrawable("#FFF8EB", "#FFEBF0", 12, GradientDrawable.Orientation.LEFT_RIGHT);
        ViewUtil.setBackgroundDrawable(this, gradientDrawable);
        //曝光
        if (mMtaListener != null) {
            mMtaListener.photoResultsBlankRedPacketExpo();
        }
        // The click handler is replaced on each call and holds the latest data and context.
        mTvPickUp.setOnClickListener(view -> onRedPacketClick(this, data, context, view));
    }

    /** The pick-up button: asks for the red packet and reports the click. */
    public static void onRedPacketClick(SearchPhotoBuyRedPacketBanner banner, SearchPhotoBuyRedPacketBannerEntity data, Context context, View view) {
        // The request is sent first, and the click event is reported whatever the result.
        banner.getRedPacket(data, context);
        if (banner.mMtaListener != null) {
            banner.mMtaListener.photoResultsBlankRedPacket();
        }
    }

    /**
     * Builds the content text from contentTip, which is split on "xx", with title put in at the
     * split point.
     */
    public void dealContent(String contentTip, String title) {
        if (mTvContent == null) {
            return;
        }
        // If either string is empty, the text that is already shown stays.
        if (TextUtils.isEmpty(contentTip) || TextUtils.isEmpty(title)) {
            return;
        }
        // For example, "Get xx now" with title "5" gives "Get 5 now". Anything after a second "xx"
        // is dropped: "a xx b xx c" keeps only "a ", the title and " b ".
        String[] split = contentTip.split("xx");
        // This happens when contentTip holds nothing but "xx" repeats, such as "xx"; the text is
        // then cleared.
        if (split.length == 0) {
            ViewUtil.setTextSafe(mTvContent, "");
            return;
        }
        String firstPart = split[0];
        // These lengths mark the span boundaries: the first part is dark, the title is highlighted
        // and the rest is dark again.
        final int fristPartLen = firstPart.length();
        final int titleLen = title.length();
        StringBuilder contentTxt = new StringBuilder();
        contentTxt.append(firstPart);
        contentTxt.append(title);
        String secondPart = "";
        if (split.length > 1) {
            secondPart = split[1];
        }
        contentTxt.append(secondPart);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(contentTxt.toString());
        // A span failure is only printed, and the text is still set without the missing colours.
        try {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ViewUtil.parseColorSafe("#1A1A1A")), 0, fristPartLen, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ViewUtil.parseColorSafe("#FA2C19")), fristPartLen, fristPartLen + titleLen, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ViewUtil.parseColorSafe("#1A1A1A")), fristPartLen + titleLen, contentTxt.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ViewUtil.setTextSafe(mTvContent, spannableStringBuilder);
    }

    /** The red packet request answered (for RedPacketCallback). */
    public static void onRedPacketReceived(SearchPhotoBuyRedPacketBanner banner, SearchPhotoBuyRedPacketBannerEntity data, Context context, RedPacketRevEntity entity) {
        // The layer id is read safely, so null data passes null.
        banner.redPacketRevSuccess(entity, data != null ? data.layerId : null, context);
    }

    /** The red packet request failed (for ResponseCallback). */
    public static void onRedPacketError(SearchPhotoBuyRedPacketBanner banner, Throwable error) {
        banner.showErrorToast();
    }

    private void showErrorToast() {
        // The message comes from a string resource and is shown centred.
        ToastUtils.showToastInCenter(getContext(), getContext().getString(R.string.JDSEARCH_lib_search_get_packet_error), 1);
    }


    //领红包

    @SuppressLint("CheckResult")
    private void getRedPacket(SearchPhotoBuyRedPacketBannerEntity data, Context context) {
        // With null data no request is sent.
        if (data == null) {
            return;
        }
        JSONObject params = new JSONObject();

        try {
            params.put("activityId", data.activityId);
            params.put("source", data.source);
            // The inner try lets activityId and source survive if reading the overseas area fails.
            try {
                params.put("globalSite", String.valueOf(JDOverseasUtil.getCurrentOverseasArea()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MultiRequestTokenHelper helper = ProductListLoader.globalTokenHelper;

        SearchRequestParams searchRequestParams = new SearchRequestParams();
        // Selects the "redPacketRev" function for RedPacketRequestOnSubscribe.
        searchRequestParams.functionId = "redPacketRev";

        JDJSONObject jsonParam = SearchDataUtils.fromOrgJsonObject(params);
        // The request runs on the io scheduler. Mapping and both callbacks run on the main thread,
        // because map comes after observeOn. Success goes to redPacketRevSuccess, and any error
        // shows the error toast.
        Observable.create(new RedPacketRequestOnSubscribe(searchRequestParams, jsonParam, 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new RedPacketMapper(0))
                .subscribe(
                        redPacketRevEntity -> redPacketRevSuccess(redPacketRevEntity, data.layerId, context),
                        throwable -> showErrorToast());
    }

    private void redPacketRevSuccess(RedPacketRevEntity data, String layerId, Context context) {
        // Both the amount and the msg template are needed; if either is missing the toast is
        // shown.
        if (data == null || TextUtils.isEmpty(data.amount) || TextUtils.isEmpty(data.msg)) {
            showErrorToast();
            return;
        }
        String amount = data.amount;
        // The amount is split on a literal dot. For example, "5.5" gives "5.5", ".8" gives "0.8",
        // and "3" or "3." gives "3.00". A lone "." splits into nothing and shows the error toast.
        String[] split = amount.split("\\.");
        if (split.length == 0) {
            showErrorToast();
            return;
        }
        String intPart = split[0];
        String floatPart = "";
        if (split.length > 1) {
            floatPart = split[1];
        }
        if (TextUtils.isEmpty(intPart) && TextUtils.isEmpty(floatPart)) {
            showErrorToast();
            return;
        }
        if (TextUtils.isEmpty(intPart)) {
            intPart = "0";
        }
        if (TextUtils.isEmpty(floatPart)) {
            floatPart = "00";
        }
        // The yuan string resource is added after the number.
        String amountStr = intPart + "." + floatPart + SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_yuan);
        // The button is hidden, then msg is used as the template, with the amount as the
        // highlighted part.
        ViewUtil.setGone(mTvPickUp);
        dealContent(data.msg, amountStr);
        //领取成功提示
        ToastUtils.showToastInCenter(getContext(), getContext().getString(R.string.JDSEARCH_lib_search_get_packet_success), 1);
    }

}
