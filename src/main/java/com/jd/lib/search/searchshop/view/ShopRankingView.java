/*
 * Ranking strip in a shop card that shows a shop's GatherRanking icon, title and rank number, with
 * a tinted arrow on a gradient background. bind fills the views and reports one exposure per
 * ranking object. A tap goes to a ClickRouter built with this view and code 4, and
 * handleRankingClick opens rankUrl and reports a click with the stored shop and position.
 */
package com.jd.lib.search.searchshop.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.search.R;
import com.jd.lib.search.click.ClickRouter;
import com.jd.lib.search.shopmta.ShopMtaTracker;
import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.util.GradientDrawableUtil;
import com.jd.lib.search.util.SearchJumpUtil;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.searchshop.bean.Shop;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.IconFontUtils;
import com.weltetia.wireless.iconfont.IconDrawable;

public class ShopRankingView extends RelativeLayout {

    private SimpleDraweeView rankIconView;
    private TextView rankTitleView;
    private TextView rankOrderView;
    private SimpleDraweeView arrowView;
    private Shop shop;
    private int position;
    public static final int DEFAULT_INDEX = 0;

    /**
     * Returns quietly until bind has stored a shop with a ranking; the tracker gets true here and
     * false on the exposure path in bind.
     */
    public static void handleRankingClick(ShopRankingView v) {

        if (v.shop == null || v.shop.gatherRanking == null) {
            return;
        }

        SearchJumpUtil.jumpToDetail(v.getContext(), v.shop.gatherRanking.rankUrl);
        ShopMtaTracker.trackShopRank(v.shop, true, v.position);
    }


    public ShopRankingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopRankingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
        setOnListener();
    }


    private void init() {
        View.inflate(getContext(), R.layout.lib_search_jshop_rank_view, this);
        rankIconView = findViewById(R.id.img_rank_icon);
        rankTitleView = findViewById(R.id.txt_rank_title);
        rankOrderView = findViewById(R.id.txt_rank_order);
        arrowView = findViewById(R.id.img_rarrow);
    }


    private void setOnListener() {
        this.setOnClickListener(new ClickRouter(this, 4));
    }

    public final void bind(Shop s, int position) {
        // On null input the view keeps its current visibility and the previously bound shop and
        // position.
        if (s == null || s.gatherRanking == null) {
            return;
        }
        ViewUtil.setVisible(this);
        this.shop = s;
        this.position = position;

        // The icon is hidden when rankImageUrl is empty and shown otherwise, so a reused view does
        // not keep an earlier ranking's visibility.
        if (TextUtils.isEmpty(s.gatherRanking.rankImageUrl)) {
            ViewUtil.setGone(rankIconView);
        } else {
            ViewUtil.setVisible(rankIconView);
            JDImageUtils.displayImage(s.gatherRanking.rankImageUrl, rankIconView);
        }

        ViewUtil.setTextSafe(rankTitleView, s.gatherRanking.rankTitle);
        ViewUtil.setTextSafe(rankOrderView, s.gatherRanking.rankNum);

        ViewUtil.setTextSizeAdaptive(rankTitleView, 12);
        ViewUtil.setTextSizeAdaptive(rankOrderView, 12);
        ViewUtil.setTextColorFromString(rankTitleView, ColorUtils.getTextHex());
        ViewUtil.setTextColorFromString(rankOrderView, ColorUtils.getTextHex());

        // 右箭头图标，颜色与文字一致
        int iconColor = ColorUtils.parseColorOrDefault(ColorUtils.getTextHex());
        if (arrowView != null) {
            IconDrawable iconDrawable = IconFontUtils.getIconDrawable(arrowView.getContext(), "icon_font_search",
                    R.string.jdif_search_youjiantou);
            iconDrawable.color(iconColor);
            ViewUtil.setImageDrawableSafe(arrowView, iconDrawable);
        }

        // Left-to-right gradient fill from #1A66BCFF to #1AC6B2FF, with radius 8 passed to
        // GradientDrawableUtil.
        setBackground(GradientDrawableUtil.gradientDrawable("#1A66BCFF", "#1AC6B2FF", 8, GradientDrawable.Orientation.LEFT_RIGHT));

        // hasExpo lives on the ranking object, so binding the same data again does not report the
        // exposure a second time; a new ranking object starts false and is reported once.
        if (!s.gatherRanking.hasExpo) {
            ShopMtaTracker.trackShopRank(shop, false, position);
            s.gatherRanking.hasExpo = true;
        }
    }
}
