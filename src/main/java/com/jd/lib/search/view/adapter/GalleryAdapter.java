/*
 * Adapts a list of tiled filter tags to RecyclerView rows that show a rounded tag image above its
 * name. onCreateViewHolder inflates a row and caches its image and name views in the holder, and
 * onBindViewHolder fills them from the tag at the row position. Row clicks are wired only while
 * clickListener is set, and both binding and item count treat a null or empty list as no rows.
 */
package com.jd.lib.search.view.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.listener.ItemClickListener;
import com.jd.lib.search.core.model.entity.productlist.TiledFilterTagsEntity;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
    private Context context;
    /**
     * A null list and an empty list both give zero rows.
     */
    List<TiledFilterTagsEntity> tiledTags;
    ItemClickListener clickListener;

    @Override
    public void onBindViewHolder(ViewHolder galleryVH, int i) {
        // This guard keeps get(i) from running on a null or empty list.
        if (tiledTags != null && tiledTags.size() != 0) {
            // Image corners are rounded by 4 dp converted to pixels for the device density.
            JDImageUtils.displayImage(tiledTags.get(i).tiledTagImgUrl, galleryVH.imageView, new JDDisplayImageOptions().setPlaceholder(2).displayer(new JDRoundedBitmapDisplayer(DPIUtil.dip2px(4.0f))));
            galleryVH.nameView.setText(tiledTags.get(i).tiledTagName);
            if (clickListener != null) {
                // A new listener is created on every bind, so a recycled row carries the current
                // holder and position; when clickListener is null, a recycled row keeps the
                // listener set on its earlier bind.
                galleryVH.itemView.setOnClickListener(new GalleryItemClickListener(this, galleryVH, i));
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = ImageUtil.inflate(viewGroup.getContext(), R.layout.gallery_item_for_search, viewGroup, false);
        ViewHolder vh = new ViewHolder(view);
        // Views are looked up once per holder so binds reuse the cached references.
        vh.imageView = (ImageView) view.findViewById(R.id.gallery_item_image);
        vh.nameView = (TextView) view.findViewById(R.id.gallery_item_name);
        return vh;
    }

    @Override
    public int getItemCount() {
        // For example, a list of three tags gives 3, and null gives 0.
        return (tiledTags == null || tiledTags.size() == 0) ? 0 : tiledTags.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView nameView;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
