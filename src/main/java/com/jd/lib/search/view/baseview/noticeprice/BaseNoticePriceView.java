/*
 * Base for the notice-price belt views that are shown in a list (type 100) or grid (type 101). The
 * constructor stores the type, inflates the subclass layout chosen by getLayoutResId and finds the
 * background image. A subclass's bindData calls loadBgImage, which either applies a built-in
 * drawable chosen by noticeStyle and displayType or starts loading a URL. imageUrl records what is
 * currently shown so that repeated binds skip reloading.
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
import com.jd.lib.search.util.SearchResourceUtil;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;

public abstract class BaseNoticePriceView extends RelativeLayout {

    protected int displayType; // 列表类型：100 列表，101 网格
    /**
     * 对应的商品信息对象
     */
    protected WareInfoBean wareInfo;
    protected ImageView bgImage;
    protected String noticeStyle, imageUrl;

    public BaseNoticePriceView(Context context, int type) {
        super(context);
        displayType = type;
        // displayType must be assigned first, because subclass getLayoutResId implementations read
        // it during this super constructor call.
        ImageUtil.inflate(getContext(), getLayoutResId(), this);
        bgImage = findViewById(R.id.notice_price_bg);
    }

    public BaseNoticePriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 返回列表/网格布局
     *
     * @return ID
     */
    public abstract int getLayoutResId();

    /**
     * 绑定商品数据
     */
    public abstract void bindData(WareInfoBean data);

    /**
     * 更新文字信息
     */
    public abstract void updateTexts();

    /**
     * Empty URL: show the built-in background and fill the texts now. Same URL with an image
     * already shown: only refresh the texts. Otherwise the load is handed to
     * NoticeBgImageListener, and updateTexts is not called here.
     */
    protected final void loadBgImage(String url) {
        if (TextUtils.isEmpty(url)) {
            // 设置默认的背景
            applyDefaultDrawable();
            updateTexts();
        } else {
            // 防止相同url反复加载
            if (TextUtils.equals(imageUrl, url) && bgImage.getDrawable() != null) {
                updateTexts();
            } else {
                JDImageUtils.displayImage(url, bgImage, new NoticeBgImageListener(this));
                // Remembering the URL makes the next bind with the same URL skip the reload once a
                // drawable is present.
                imageUrl = url;
            }
        }
    }

    private void applyDefaultDrawable() {
        Drawable drawable = null;
        // Skips the work when the built-in background was already applied and an image is still
        // set, using the same imageUrl field as a marker.
        if (!TextUtils.equals(imageUrl, "default_image") || bgImage.getDrawable() == null) {
            if (TextUtils.equals(noticeStyle, "1")) {
                if (displayType == 100) {
                    drawable = SearchResourceUtil.getDrawable(R.drawable.lib_search_list_type_1);
                } else if (displayType == 101) {
                    drawable = SearchResourceUtil.getDrawable(R.drawable.lib_search_grid_type_1);
                }
            } else if (TextUtils.equals(noticeStyle, "2")) {
                if (displayType == 100) {
                    drawable = SearchResourceUtil.getDrawable(R.drawable.lib_search_list_type_2);
                } else if (displayType == 101) {
                    drawable = SearchResourceUtil.getDrawable(R.drawable.lib_search_grid_type_2);
                }
            } else if (TextUtils.equals(noticeStyle, "3")) {
                if (displayType == 100) {
                    drawable = SearchResourceUtil.getDrawable(R.drawable.lib_search_list_type_3);
                } else if (displayType == 101) {
                    drawable = SearchResourceUtil.getDrawable(R.drawable.lib_search_grid_type_3);
                }
            }
            // An unknown style or display type leaves the current image in place but is still
            // marked as the default.
            if (drawable != null) {
                bgImage.setImageDrawable(drawable);
            }
            imageUrl = "default_image";
        }
    }
}
