/*
 * RecyclerView adapter that shows tiled filter tags, each as an image with a name, a mask and an
 * optional hot icon. Binding writes a 1-based titleIndex into each entity and reports the item's
 * exposure to the BrandFlatHolder. It also attaches a TiledTagClickListener, which reaches that
 * same holder through getClickListener to report clicks. The constructor stores the given list
 * itself, so later changes to it show on the next bind.
 */
package com.jd.lib.search.filter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.search.R;
import com.jd.lib.search.accessibility.AccessibilityHelper;
import com.jd.lib.search.core.model.entity.productlist.TiledFilterTagsEntity;
import com.jd.lib.search.sort.BrandFlatHolder;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.sdk.talritia.util.JDTalriTiaUtils;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.List;

public class BrandFlatAdapter extends RecyclerView.Adapter<BrandFlatAdapter.BrandFlatViewHolder> {
    public static final int DEFAULT_VIEW_TYPE = 0;
    private List<TiledFilterTagsEntity> items;
    private BrandFlatHolder itemClickListener;

    public BrandFlatAdapter(List<TiledFilterTagsEntity> items, BrandFlatHolder listener) {
        this.items = items;
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? this.items.size() : 0;
    }

    public void onBindViewHolder(BrandFlatViewHolder holder, int position) {
        List<TiledFilterTagsEntity> items = this.items;
        // Positions outside the list and null entries are skipped, which leaves the recycled view
        // showing whatever it was last bound to.
        if (items != null && position < items.size() && items.get(position) != null) {
            final TiledFilterTagsEntity entity = items.get(position);
            // titleIndex is 1-based and is rewritten on every bind; for example, position 0 gets
            // "1".
            entity.titleIndex = "" + (position + 1);
            // The hot icon is shown only when the entity has an icon URL. Otherwise it is hidden,
            // so a recycled view does not keep an earlier item's icon.
            if (!TextUtils.isEmpty(entity.tiledTagIcon)) {
                ViewUtil.setVisible(BrandFlatViewHolder.getHotImage(holder));
                JDImageUtils.displayImage(entity.tiledTagIcon, BrandFlatViewHolder.getHotImage(holder), new ImageLoadListener2(holder));
            } else {
                ViewUtil.setGone(BrandFlatViewHolder.getHotImage(holder));
            }

            // The item image gets rounded corners of 4dp, converted to pixels by DPIUtil.
            JDImageUtils.displayImage(entity.tiledTagImgUrl, BrandFlatViewHolder.getItemImage(holder), new JDDisplayImageOptions()
                            .setPlaceholder(2)
                            .displayer(new JDRoundedBitmapDisplayer(DPIUtil.dip2px(4.0F))));
            ViewUtil.setTextSafe(BrandFlatViewHolder.getNameText(holder), entity.tiledTagName);
            // Both branches set the text color and the mask background, so a recycled view always
            // matches the current dark mode.
            if (ViewUtil.isDarkMode()) {
                ViewUtil.setTextColorRes(BrandFlatViewHolder.getNameText(holder), R.color.lib_search_color_848383);
                ViewUtil.setBackgroundDrawableRes(BrandFlatViewHolder.getMaskView(holder), R.drawable.lib_search_o2o_pop_fg_dark);
            } else {
                ViewUtil.setBackgroundDrawableRes(BrandFlatViewHolder.getMaskView(holder), R.drawable.lib_search_o2o_pop_fg);
                ViewUtil.setTextColorRes(BrandFlatViewHolder.getNameText(holder), R.color.lib_search_color_808080);
            }
            AccessibilityHelper.setSelectedDescription(entity.tiledTagName, holder.itemView);
            // A new listener is made on each bind, so a click reports the entity bound now and not
            // one from an earlier bind of this holder.
            holder.itemView.setOnClickListener(
                    new TiledTagClickListener(this, holder, entity));
            // Exposure is reported on every bind, so an item that scrolls back into view is
            // reported again.
            if (this.itemClickListener != null) {
                this.itemClickListener.reportFlatExpo(entity);
            }
        }
    }

    @Override
    public BrandFlatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = ImageUtil.inflate(parent.getContext(), R.layout.lib_search_930_brand_flat_item, parent, false);
        return new BrandFlatViewHolder(itemView);
    }

    /**
     * Static accessor used by TiledTagClickListener to reach the listener.
     */
    static BrandFlatHolder getClickListener(BrandFlatAdapter adapter) {
        return adapter.itemClickListener;
    }

    /**
     * Looks up the item views by id once per inflated view; the static getters give the adapter
     * access to them.
     */
    static final class BrandFlatViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private SimpleDraweeView hotImage;
        private ImageView itemImage;

        private View maskView;

        BrandFlatViewHolder(View itemView) {
            super(itemView);
            this.nameText = itemView.findViewById(R.id.txt_brand_flat_item_name);
            this.hotImage = itemView.findViewById(R.id.img_brand_flat_hot);
            this.itemImage = itemView.findViewById(R.id.img_brand_flat_item);
            this.maskView = itemView.findViewById(R.id.img_brand_flat_item_mask);
            // Shrinks the name text to size 10 when JDTalriTiaUtils.isTalriTia() returns true.
            if (JDTalriTiaUtils.isTalriTia()) {
                ViewUtil.setTextSizeSmall(this.nameText, 10.0F);
            }

        }

        static ImageView getItemImage(BrandFlatViewHolder holder) {
            return holder.itemImage;
        }

        static View getMaskView(BrandFlatViewHolder holder) {
            return holder.maskView;
        }

        static TextView getNameText(BrandFlatViewHolder holder) {
            return holder.nameText;
        }

        static SimpleDraweeView getHotImage(BrandFlatViewHolder holder) {
            return holder.hotImage;
        }
    }

}
