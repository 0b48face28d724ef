/*
 * Binds a list of brand tiles, each an image with rounded corners and a name, into a RecyclerView.
 * The list and a style state are fixed at construction. The style state picks one of two item
 * layouts when each holder is created, and every bound tile gets a click-listener object that
 * receives the adapter, holder and entity.
 */
package com.jd.lib.search.view.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.listener.TagActionListener;
import com.jd.lib.search.core.model.entity.productlist.TiledFilterTagsEntity;
import com.jd.lib.search.core.model.state.ActivityDataState;
import com.jd.lib.search.core.util.DimenUtils;
import com.jd.lib.search.core.util.ViewUtils2;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;

import java.util.List;

public class NewBrandFlatAdapter extends RecyclerView.Adapter<NewBrandFlatAdapter.BrandFlatViewHolder> {
    private List<TiledFilterTagsEntity> tagList;
    TagActionListener listener;
    private ActivityDataState config;

    public NewBrandFlatAdapter(List<TiledFilterTagsEntity> tagList, TagActionListener listener, ActivityDataState config) {
        this.tagList = tagList;
        this.listener = listener;
        this.config = config;
    }

    @Override
    public int getItemCount() {
        return tagList!= null? tagList.size() : 0;
    }

    @Override
    public BrandFlatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // config is read here without a null check, so the constructor must receive a non-null
        // state; the layout is chosen per holder, so a style change reaches only holders created
        // afterwards.
        if (config.isNewStyle()) {
            return new BrandFlatViewHolder(ImageUtil.inflate(R.layout.lib_search_800_brand_flat_item, parent, false));
        } else {
            return new BrandFlatViewHolder(ImageUtil.inflate(R.layout.lib_search_old_brand_flat_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final BrandFlatViewHolder holder, int position) {
        // Positions past the end and null entries are skipped rather than bound.
        if (tagList != null && position < tagList.size() && tagList.get(position) != null) {
            final TiledFilterTagsEntity entity = tagList.get(position);
            // Images load with the placeholder setting 2 and a corner radius of 4dp converted to
            // pixels.
            JDImageUtils.displayImage(entity.tiledTagImgUrl, holder.imageView, new JDDisplayImageOptions().setPlaceholder(2).displayer(new JDRoundedBitmapDisplayer(DimenUtils.dip2px(4.0f))));
            ViewUtils2.setText(holder.nameView, entity.tiledTagName);
            holder.itemView.setOnClickListener(new CouponRequestHelper(this, holder, entity));
        }
    }

    static final class BrandFlatViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ImageView imageView;

        BrandFlatViewHolder(View itemView) {
            super(itemView);
            // Both views are looked up once per holder, so binding only sets their content.
            nameView = (TextView) itemView.findViewById(R.id.txt_brand_flat_item_name);
            imageView = (ImageView) itemView.findViewById(R.id.img_brand_flat_item);
        }
    }
}
