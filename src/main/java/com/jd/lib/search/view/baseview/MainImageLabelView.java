/*
 * Builds a product image label as a vertical stack: a small top icon over a bottom text label. It
 * reads labelType and showStyle from XML attributes. It sizes the bottom label for "list" or
 * "grid" only when both attributes are present. It then picks the icon and background pair for
 * labelType 0 to 5, and any other type keeps the inflated defaults.
 */
package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.jd.lib.search.R;
import com.jd.lib.search.util.DisplayUtil;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.sdk.utils.DPIUtil;

/**
 * 商品主图标签
 */
public class MainImageLabelView extends LinearLayout {

    public static final int DEFAULT_FLAG = 0;

    private ImageView topImage;
    private AppCompatTextView bottomLabel;

    public MainImageLabelView(Context context, AttributeSet attrs) {
        this(context, attrs, DEFAULT_FLAG);
    }

    public MainImageLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.MainImageLabelView);
        //MainImageLabelView类型
        int labelType = t.getInt(R.styleable.MainImageLabelView_labelType, -1);
        //商品显示样式
        String showStyle = t.getString(R.styleable.MainImageLabelView_showStyle);
        // Both attributes are copied into locals before the TypedArray is recycled, so nothing
        // reads it afterwards.
        t.recycle();
        View labelRootView = ImageUtil.inflate(context, R.layout.lib_search_main_label_view, this,  true);

        topImage = labelRootView.findViewById(R.id.img_top_small_view);
        bottomLabel = labelRootView.findViewById(R.id.txt_bottom_label_text);
        //按展示样式设置标签尺寸
        if (!TextUtils.isEmpty(showStyle) && labelType != -1 && bottomLabel != null && bottomLabel.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            // Sizing is skipped when showStyle is empty, when labelType is the -1 default, or when
            // the label does not use LinearLayout params. A style other than "list" or "grid" sets
            // back the unchanged params.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ((View)bottomLabel).getLayoutParams();
            if (TextUtils.equals(showStyle, "list")) {
                // In list mode, type 0 gets a 121 dp wide label and every other type 90 dp; both
                // are 20 dp tall.
                params.width = DPIUtil.dip2px(labelType == 0 ? 121 : 90);
                params.height = DPIUtil.dip2px(20);
            } else if (TextUtils.equals(showStyle, "grid")) {
                int screenWidth = DisplayUtil.getAppWidth();
                // The grid cell width is half the app width after removing 6 dp. For example, 1080
                // px at 3x density gives (1080 - 18) / 2 = 531 px.
                int productWidth = (screenWidth - DPIUtil.dip2px(6)) / 2;
                if (labelType == 0) {
                    // The width scales with the cell. The int product is divided by a double, so
                    // for a 531 px cell type 0 gets 531 * 165 / 184.5 ≈ 474.9, truncated to 474
                    // px.
                    params.width = (int) (productWidth * 165 / 184.5);
                } else {
                    // All other types use 108 in place of 165: 531 * 108 / 184.5 ≈ 310.8,
                    // truncated to 310 px.
                    params.width = (int) (productWidth * 108 / 184.5);
                }
                params.height = DPIUtil.dip2px(22);
            }
            ((View)bottomLabel).setLayoutParams(params);
        }

        // The style is applied whether or not sizing ran, so a type given without showStyle still
        // gets its icon and background.
        applyLabelStyle(labelType);

    }

    private void applyLabelStyle(int labelType) {
        // Each case sets a matching icon and background pair. Types outside 0 to 5, including the
        // -1 default, leave the inflated drawables untouched.
        switch (labelType) {
            case 0://保价
                ViewUtil.setImageResourceSafe(topImage, com.weltetia.common.R.drawable.search_keep_price_top_label_icon);
                ViewUtil.setBackgroundDrawableRes(bottomLabel, R.drawable.lib_search_keep_price_label_bottom_bg);
                break;
            case 1://有货标签
                ViewUtil.setImageResourceSafe(topImage, com.weltetia.common.R.drawable.search_only_stock_top_label_icon);
                ViewUtil.setBackgroundDrawableRes(bottomLabel, R.drawable.lib_search_only_stock_label_bottom_bg);
                break;

            case 2://抢购
                ViewUtil.setImageResourceSafe(topImage, com.weltetia.common.R.drawable.search_buying_top_label_icon);
                ViewUtil.setBackgroundDrawableRes(bottomLabel, R.drawable.lib_search_buying_label_bottom_bg);
                break;

            case 3:    // 预定
                ViewUtil.setImageResourceSafe(topImage, com.weltetia.common.R.drawable.search_booking_top_label_icon);
                ViewUtil.setBackgroundDrawableRes(bottomLabel, R.drawable.lib_search_booking_label_bottom_bg);
                break;

            case 4:    // 预售
                ViewUtil.setImageResourceSafe(topImage, com.weltetia.common.R.drawable.search_pre_sale_top_label_icon);
                ViewUtil.setBackgroundDrawableRes(bottomLabel, R.drawable.lib_search_pre_sale_label_bottom_bg);
                break;
            case 5:
                ViewUtil.setImageResourceSafe(topImage, com.weltetia.common.R.drawable.search_panic_buying_top_label_icon);
                ViewUtil.setBackgroundDrawableRes(bottomLabel, R.drawable.lib_search_panic_buying_label_bottom_bg);
                break;
        }
    }

}
