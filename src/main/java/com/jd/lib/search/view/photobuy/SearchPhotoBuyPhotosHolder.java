/*
 * Binds one photo thumbnail. It loads the image and switches between a selected look, used for
 * normal photos flagged "1", and a normal look. It reports exposure once per entity, forwards taps
 * with the bound entity and position, and shows the scan-code overlay for scan-code entities.
 * Every branch resets the views it touches, so a recycled holder does not keep state from an
 * earlier bind.
 */
package com.jd.lib.search.view.photobuy;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.search.R;
import com.jd.lib.search.accessibility.AddressHelper;
import com.jd.lib.search.core.model.entity.photobuy.PhotoInfoEntity;
import com.jd.lib.search.util.GradientDrawableUtil;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.cornerview.CornerRelativeLayout;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.regex.Pattern;

public class SearchPhotoBuyPhotosHolder extends BaseViewHolder {

    /**
     * 默认值为0
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * The frame resized to 54 dp when selected and 45 dp otherwise.
     */
    private CornerRelativeLayout mRlIvBg;
    private SimpleDraweeView mIvLink;
    private View mTriangleView;
    private View mViewStroke;
    private SimpleDraweeView mIvImg;
    private RelativeLayout mScanCodeContainer;

    public SearchPhotoBuyPhotosHolder(View view) {
        super(view);
        mRlIvBg = view.findViewById(R.id.rl_iv_bg);
        mIvImg = view.findViewById(R.id.iv_img);
        mViewStroke = view.findViewById(R.id.view_stroke);
        mTriangleView = view.findViewById(R.id.view_triangle);
        mIvLink = view.findViewById(R.id.scale_code_link_img);
        mScanCodeContainer = view.findViewById(R.id.scan_code_container);

    }

    /**
     * Sets width and height to the same dp value and does nothing when the frame or its layout
     * params are missing. requestLayout is needed because the params are changed in place.
     */
    private void setViewSize(int widthHeightDp) {
        if (mRlIvBg != null && mRlIvBg.getLayoutParams() != null) {
            mRlIvBg.getLayoutParams().height = DPIUtil.dip2px(widthHeightDp);
            mRlIvBg.getLayoutParams().width = DPIUtil.dip2px(widthHeightDp);
            mRlIvBg.requestLayout();

        }
    }

    public void show(final PhotoInfoEntity entity, final int position, final SearchPhotoBuyPhotoItemClickListener mListener) {
        if (entity == null) {
            return;
        }
        JDImageUtils.displayImage(entity.imgUrl, mIvImg);
        // Scan-code entities always get the normal look, even when flagged "1".
        if (TextUtils.equals("1", entity.selected) && !entity.isScanCode) {
            //如果是被选中状态需要设置边框和底部的三角形
            String solidColor = "#FFFFFF";
            String strokeColor = "#00000000";
            // The stroke view is drawn with a white fill and a transparent stroke, rebuilt on
            // every selected bind.
            GradientDrawable strokedDrawable = GradientDrawableUtil.strokedDrawableFromColors(solidColor, strokeColor, 2, 7);
            ViewUtil.setBackgroundDrawable(mViewStroke, strokedDrawable);
            setViewSize(54);

            ViewUtil.setVisibleAll(mTriangleView, mViewStroke);

        } else {
            // This reset matters because a recycled holder may still show an earlier selected
            // bind.
            setViewSize(45);
            View[] views = {mTriangleView, mViewStroke};
            for (View view : views) {
                ViewUtil.setInvisible(view);
            }
        }
        // isExpo lives on the entity, so the report happens once per entity across rebinds and
        // recycling, not once per bind. It is set before the callback.
        if (mListener != null && !entity.isExpo) {
            entity.isExpo = true;
            mListener.photoExpo(entity, itemView, position);
        }

        // A new click listener is made on each bind, capturing that bind's entity and position.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.photoClick(entity, itemView, position);
                }


            }
        });

        // 如果是扫码状态展示扫码布局
        if (entity.isScanCode) {
            // The link image is cleared each time a scan-code entity is bound.
            ViewUtil.setVisible(mScanCodeContainer);
            Pattern pattern = AddressHelper.PRICE_PATTERN;
            if (mIvLink != null) {
                ViewUtil.setImageDrawableSafe(mIvLink, null);
            }
        } else {
            // Hidden for normal photos so a recycled holder drops the overlay.
            ViewUtil.setGone(mScanCodeContainer);
        }
    }


}
