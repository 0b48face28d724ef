/*
 * Shows a price-notice background, either from a URL or from a bundled drawable chosen by style
 * and displayType, with subclasses supplying the layout and the data binding. imageUrl records the
 * last source shown, so a repeated bind with the same source skips reloading unless the ImageView
 * has lost its drawable.
 */
package com.jd.lib.search.view.baseview.noticeprice;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;

public abstract class NoticePriceBaseView extends RelativeLayout {

    protected ImageView backgroundView;
    protected int displayType;
    protected String style;
    protected String imageUrl;

    /**
     * This marker is stored in imageUrl when the bundled-drawable path runs; it is only compared
     * against and is never loaded.
     */
    protected final String defaultImage = "default_image";

    public NoticePriceBaseView(Context context, int displayType) {
        super(context);
        this.displayType = displayType;
        // getLayoutId runs before the subclass's field initializers, so it should return a
        // constant id.
        ImageUtil.inflate(getContext(),getLayoutId(),this);
        this.backgroundView = findViewById(R.id.notice_price_bg);
    }
    public NoticePriceBaseView(Context context,
                               AttributeSet attrs) {
        // Only the super call runs here; backgroundView is assigned only by the other constructor.
        super(context, attrs);
    }

    public abstract void bindData(WareInfoBean wareInfoBean);

    protected final void loadImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            // For example, binding url A twice reloads only if the ImageView has no drawable,
            // while switching to url B reloads.
            if (!TextUtils.equals(imageUrl, url) || backgroundView.getDrawable() == null) {
                JDImageUtils.displayImage(url, backgroundView, new NoticePriceImageListener(this));
                imageUrl = url;
            }
        } else {
            showDefaultImage();
        }
    }

    private void showDefaultImage() {
        if (!TextUtils.equals(imageUrl, defaultImage) || backgroundView.getDrawable() == null) {
            Drawable drawable = null;
            if (TextUtils.equals(style, "1")) {
                // displayType 100 picks a list_type drawable and 101 picks a grid_type one; any
                // other value or style leaves drawable null.
                if (displayType == 100) {
                    drawable = getResources().getDrawable(R.drawable.lib_search_list_type_1);
                } else if (displayType == 101) {
                    drawable = getResources().getDrawable(R.drawable.lib_search_grid_type_1);
                }
            } else if (TextUtils.equals(style, "2")) {
                if (displayType == 100) {
                    drawable = getResources().getDrawable(R.drawable.lib_search_list_type_2);
                } else if (displayType == 101) {
                    drawable = getResources().getDrawable(R.drawable.lib_search_grid_type_2);
                }
            } else if (TextUtils.equals(style, "3")) {
                if (displayType == 100) {
                    drawable = getResources().getDrawable(R.drawable.lib_search_list_type_3);
                } else if (displayType == 101) {
                    drawable = getResources().getDrawable(R.drawable.lib_search_grid_type_3);
                }
            }
            if (drawable != null) {
                backgroundView.setImageDrawable(drawable);
            }
            // The marker is set even when no drawable matched, so a later call retries only if the
            // view still has no drawable.
            imageUrl = defaultImage;
        }
    }

    public abstract int getLayoutId();
}
