/*
 * Binds one store entry of a search result list into a recycled row. The constructor looks up the
 * image, text and tag views once, and bindStore fills them from a StoreEntity each time the row is
 * reused. The image and the category tag cloud are optional, so each bind either shows or
 * collapses them, and a reused row never keeps the previous store's content. Each bind also
 * replaces the row's click listener with one that carries the store's goUrl, the context and the
 * current search word.
 */
package com.jd.lib.search.view.holder.store;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.productlist.StoreEntity;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.core.view.custom.CloudTagLayout;
import com.jd.lib.search.util.ItemPaddingUtils;
import com.jd.lib.search.view.adapter.StoreTagAdapter;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;
import com.weltetia.common.utils.JDImageUtils;

import java.util.List;

public class StoreViewHolder extends BaseViewHolder {

    private ImageView storeImage;
    private TextView distanceView;
    private TextView nameView;
    private TextView openingHoursView;
    private TextView scoreView;
    private TextView addressView;
    private CloudTagLayout tagLayout;

    public StoreViewHolder(View itemView) {
        super(itemView);
        this.storeImage = (ImageView) itemView.findViewById(R.id.store_image);
        this.distanceView = (TextView) itemView.findViewById(R.id.store_distance);
        this.nameView = (TextView) itemView.findViewById(R.id.store_name);
        this.openingHoursView = (TextView) itemView.findViewById(R.id.store_opening_hours);
        this.scoreView = (TextView) itemView.findViewById(R.id.store_score);
        this.addressView = (TextView) itemView.findViewById(R.id.store_address);
        this.tagLayout = (CloudTagLayout) itemView.findViewById(R.id.store_tags);

        // Padding is applied only once, at construction, so rebinding never adds it again. The
        // null check covers layouts that have no distance view.
        if (this.distanceView != null) {
            ItemPaddingUtils.applyPadding(this.distanceView);
        }
    }

    /**
     * Call this on every reuse of the holder. A null entity returns early and leaves the previous
     * store's views and click listener in place.
     */
    public final void bindStore(Context context, StoreEntity entity, String pageCurrentSearchWord) {
        if (entity == null) {
            return;
        }

        String storeImg = entity.storeImg;
        // A null or empty image URL collapses the image view rather than leaving a blank slot.
        if (TextUtils.isEmpty(storeImg)) {
            ViewUtils.collapseView(storeImage);
        } else {
            ViewUtils.showView(storeImage);
            JDImageUtils.displayImage(storeImg, this.storeImage);
        }

        List<String> mainCateTags = entity.mainCateTags;
        // A new adapter is built on every bind from the current tag list. A null or empty list
        // collapses the cloud instead.
        if (mainCateTags != null && !mainCateTags.isEmpty()) {
            ViewUtils.showView(tagLayout);
            StoreTagAdapter adapter = new StoreTagAdapter(itemView.getContext(), mainCateTags, R.layout.lib_search_view_store_tag);
            // The null check covers layouts that lack the tag cloud view.
            if (this.tagLayout != null) {
                this.tagLayout.setAdapter(adapter);
            }
        } else {
            ViewUtils.collapseView(tagLayout);
        }

        ViewUtils.bindText(distanceView, entity.distance);

        ViewUtils.bindText(nameView, entity.storeName);

        ViewUtils.bindText(openingHoursView, entity.openingHours);

        ViewUtils.bindText(scoreView, entity.score);

        ViewUtils.bindText(addressView, entity.address);

        // The URL is passed to the listener exactly as read from the entity, even when it is null
        // or empty.
        String goUrl = entity.goUrl;
        itemView.setOnClickListener(new StoreClickListener(this, goUrl, context, pageCurrentSearchWord));
    }
}
