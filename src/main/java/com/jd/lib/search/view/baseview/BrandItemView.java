/*
 * One tile in the brand strip that inflates an image-and-name layout. bind loads the tag image
 * with 4dp rounded corners and sets the name text. A click listener is attached only if
 * setCallback ran before bind, which is the order BrandFlatView uses.
 */
package com.jd.lib.search.view.baseview;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.listener.BrandFlatItemListener;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.core.model.entity.productlist.TiledFilterTagsEntity;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 品牌栏专用item
 */

public class BrandItemView extends LinearLayout {
    private ImageView image;
    private TextView nameView;
    /**
     * Package-private and null until setCallback is called. bind reads it to decide whether the
     * tile is clickable.
     */
    BrandFlatItemListener callback;

    public BrandItemView(Context context) {
        this(context, null);
    }

    public BrandItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ImageUtil.inflate(getContext(), R.layout.lib_search_brand_tile_gallery_item_layout, this);
        image = findViewById(R.id.gallery_item_image);
        nameView = findViewById(R.id.gallery_item_name);
    }

    public final void bind(TiledFilterTagsEntity entity, int position) {
        if (entity != null) {
            // The image is loaded through JDImageUtils with rounded corners whose 4dp radius is
            // converted to pixels. Nothing is loaded when the entity is null.
            JDImageUtils.displayImage(entity.tiledTagImgUrl, image, new JDDisplayImageOptions()
                    .setPlaceholder(2).displayer(new JDRoundedBitmapDisplayer(DPIUtil.dip2px(4))));

            ViewUtils.setText(nameView, entity.tiledTagName);

            if (callback != null) {
                // The listener receives this view, the entity and its position. When callback is
                // null no listener is set, and one from an earlier bind is left in place.
                setOnClickListener(new BrandItemClickListener(this, entity, position));
            }
        }
    }

    public final void setCallback(BrandFlatItemListener callback) {
        this.callback = callback;
    }
}
