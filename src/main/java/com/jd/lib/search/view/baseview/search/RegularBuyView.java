/*
 * Clickable entry for frequently bought items, showing a title, a subtitle and three rounded
 * product images from a RegularBugEntity. Tapping hides the "new" marker and opens the entity's
 * URL through OpenAppJumpBuilder. The marker appears only on a bind that finds the stored
 * "is_regular_tip_has_show" preference unset, and that bind sets it.
 */
package com.jd.lib.search.view.baseview.search;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.contract.callback.SearchCallback;
import com.jd.lib.search.core.model.entity.Search.RegularBugEntity;
import com.jd.lib.search.core.util.ViewUtils2;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;
import com.weltetia.common.jump.OpenAppJumpBuilder;
import com.weltetia.common.ui.AlphaSimpleDraweeView;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.sdk.utils.DPIUtil;

/**
 * 常买商品
 */
public class RegularBuyView extends RelativeLayout {

    private TextView titleView;
    private TextView tipView;
    private AlphaSimpleDraweeView firstWareImage;
    private AlphaSimpleDraweeView secondWareImage;
    private AlphaSimpleDraweeView thirdWareImage;
    /**
     * Shown on a bind while the preference flag is unset; hidden on click.
     */
    ImageView newTipIcon;

    SearchCallback dataSource;
    /**
     * Taken from the last bind; when it is empty or null, a click only hides the marker.
     */
    String jumpUrl;

    public RegularBuyView(Context context) {
        this(context, null);
    }

    public RegularBuyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RegularBuyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View container = ImageUtil.inflate(R.layout.lib_search_regular_buy_view_layout, this, true);
        titleView = (TextView) container.findViewById(R.id.txt_regular_title);
        tipView = (TextView) container.findViewById(R.id.txt_regular_tip);
        firstWareImage = (AlphaSimpleDraweeView) container.findViewById(R.id.img_regular_ware_first);
        secondWareImage = (AlphaSimpleDraweeView) container.findViewById(R.id.img_regular_ware_second);
        thirdWareImage = (AlphaSimpleDraweeView) container.findViewById(R.id.img_regular_ware_third);
        newTipIcon = (ImageView) container.findViewById(R.id.img_new_tip);

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openRegularBuy();
            }
        });
    }

    // 隐藏新提示标记，并跳转常买页面
    void openRegularBuy() {
        // The marker is hidden even when there is no URL to open.
        ViewUtils2.hide(newTipIcon);
        if (getContext() != null && !TextUtils.isEmpty(jumpUrl)) {
            new OpenAppJumpBuilder.Builder(Uri.parse(jumpUrl)).build().jump(getContext());
        }
    }

    public final void setDataSource(SearchCallback dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Expects at least three entries in wareImages; NewSearchShowView.bindRegularBuy checks this
     * before calling. Empty titles leave the text already in the layout.
     */
    public final void bindEntity(RegularBugEntity entity) {
        jumpUrl = entity.url;

        if (!TextUtils.isEmpty(entity.btnTitle)) {
            ViewUtils2.setText(titleView, entity.btnTitle);
        }

        if (!TextUtils.isEmpty(entity.subTitle)) {
            ViewUtils2.setText(tipView, entity.subTitle);
        }

        // Each image gets the same options: placeholder setting 2 and corners rounded at 20 dp.
        JDImageUtils.displayImage(entity.wareImages.get(0), firstWareImage, new JDDisplayImageOptions().setPlaceholder(2).displayer(new JDRoundedBitmapDisplayer(DPIUtil.dip2px(20))));
        JDImageUtils.displayImage(entity.wareImages.get(1), secondWareImage, new JDDisplayImageOptions().setPlaceholder(2).displayer(new JDRoundedBitmapDisplayer(DPIUtil.dip2px(20))));
        JDImageUtils.displayImage(entity.wareImages.get(2), thirdWareImage, new JDDisplayImageOptions().setPlaceholder(2).displayer(new JDRoundedBitmapDisplayer(DPIUtil.dip2px(20))));

        // The flag is written before the marker is shown, so later binds, including after a
        // restart, skip it while the preference stays set.
        if (!CommonUtil.getBooleanFromPreference("is_regular_tip_has_show", false)) {
            CommonUtil.putBooleanToPreference("is_regular_tip_has_show", true);

            ViewUtils2.show(newTipIcon);
        }
    }
}
