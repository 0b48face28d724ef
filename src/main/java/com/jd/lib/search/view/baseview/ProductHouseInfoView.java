/*
 * Inflates a house info card with four text fields and fills them from the house entity inside a
 * TopBannerInfo. Both bind and a tap on the card call CategoryCallback.onHouseInfo with the
 * entity's searchType and id. Set the listener before bind, because bind reports only when a
 * listener is already present.
 */
package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.callback.listener.CategoryCallback;
import com.jd.lib.search.core.model.entity.TopBannerInfo;
import com.jd.lib.search.core.model.entity.productlist.HouseInfoEntity;
import com.jd.lib.search.core.util.ViewUtils2;
import com.weltetia.common.utils.ImageUtil;

public class ProductHouseInfoView extends RelativeLayout {

    public ProductHouseInfoView(Context context) {
        this(context, null);
    }

    public ProductHouseInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductHouseInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View inflate = ImageUtil.inflate(R.layout.lib_search_product_house_info_view_layout, this, true);

        houseNameView = inflate.findViewById(R.id.txt_house_name);
        houseAddressView = inflate.findViewById(R.id.txt_house_address);
        consultPriceView = inflate.findViewById(R.id.txt_consult_price);
        aroundPriceView = inflate.findViewById(R.id.txt_around_price);

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null && houseInfo != null) {
                    clickListener.onHouseInfo(houseInfo.searchType, houseInfo.id);
                }
            }
        });
    }

    HouseInfoEntity houseInfo;

    CategoryCallback clickListener;

    private TextView houseNameView, houseAddressView, consultPriceView, aroundPriceView;

    public final void setClickListener(CategoryCallback clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * bannerInfo itself must not be null. If it carries no house entity, the text fields keep
     * their earlier values, but houseInfo becomes null, so later taps report nothing.
     */
    public final void bind(TopBannerInfo bannerInfo) {
        houseInfo = bannerInfo.houseEntity;
        if (houseInfo != null) {
            ViewUtils2.setText(houseNameView, houseInfo.title);
            ViewUtils2.setText(houseAddressView, houseInfo.address);
            ViewUtils2.setText(consultPriceView, houseInfo.price);
            ViewUtils2.setText(aroundPriceView, houseInfo.esfInfo);

            if (clickListener != null) {
                clickListener.onHouseInfo(houseInfo.searchType, houseInfo.id);
            }
        }
    }

}
