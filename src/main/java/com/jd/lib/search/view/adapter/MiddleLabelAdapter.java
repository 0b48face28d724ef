/*
 * Shows product tag labels in a RecyclerView, each row in exactly one of three forms. When
 * showExplain is set, the row shows an explanation layout with the name and its explanation;
 * otherwise it shows a brand logo image if showBrandLogo is set and a logo URL exists; failing
 * both, it shows the plain tag name. setTags sets the list and both flags together and redraws
 * every row. Taps go to a LabelClickListener built with this adapter and the holder's adapter
 * position, with the callback stored by setOnLabelClickListener.
 */
package com.jd.lib.search.view.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.search.R;
import com.jd.lib.search.core.util.ViewUtils2;
import com.jd.lib.search.core.model.entity.Search.ProductTagEntity;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDFadeInBitmapDisplayer;
import com.weltetia.common.utils.JDImageUtils;

import java.util.List;

/**
 * 标签列表
 */
public class MiddleLabelAdapter extends RecyclerView.Adapter<MiddleLabelAdapter.LabelViewHolder> {
    List<ProductTagEntity> tags;
    OnLabelClickListener onLabelClickListener;
    /**
     * One options object is shared by every row: a fade-in displayer created with 300, and the
     * default brand drawable while loading.
     */
    private JDDisplayImageOptions imageOptions = JDDisplayImageOptions.createSimple()
            .displayer(new JDFadeInBitmapDisplayer(300))
            .showImageOnLoading(R.drawable.lib_search_brand_default);
    private boolean showBrandLogo;
    private boolean showExplain;

    @Override
    public void onBindViewHolder(LabelViewHolder labelHolder, int position) {
        // getItemCount reports 0 for a null list, so binding only happens once tags is set.
        ProductTagEntity entity = tags.get(position);
        String tagname = entity.tagname;
        String brandLogoUrl = entity.brandLogoUrl;
        String tagExplain = entity.tagExplain;

        //先隐藏全部UI，再按当前配置展示
        ViewUtils2.hideView(labelHolder.labelText);
        // Hiding all three forms first means a recycled row never shows two forms at once.
        ViewUtils2.hideView(labelHolder.logoView);
        ViewUtils2.hide(labelHolder.explainLayout);

        //优先显示说明文案
        if (showExplain) {
            // The explanation form wins even when a logo URL is present.
            ViewUtils2.showView((View) labelHolder.explainLayout);
            labelHolder.labelNameText.setText(tagname);
            // A null or empty explanation becomes an empty string, so the view does not keep the
            // previous row's text.
            labelHolder.explainText.setText(TextUtils.isEmpty(tagExplain) ? "" : tagExplain);
        } else if (showBrandLogo && !TextUtils.isEmpty(brandLogoUrl)) {
            ViewUtils2.showView(labelHolder.logoView);
            JDImageUtils.displayImage(brandLogoUrl, labelHolder.logoView, imageOptions);
        } else {
            ViewUtils2.showView((View) labelHolder.labelText);
            labelHolder.labelText.setText(tagname);
        }
        // The position is read at bind time, and getAdapterPosition returns
        // RecyclerView.NO_POSITION while the holder has no adapter position.
        final int clickPosition = labelHolder.getAdapterPosition();
        labelHolder.itemView.setOnClickListener(new LabelClickListener(this, clickPosition));
    }

    @Override
    public LabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without a parent, so its root layout attributes are not applied
        // from XML and the layout manager supplies default layout params.
        View view = View.inflate(parent.getContext(), R.layout.lib_search_middle_label_item, null);
        return new LabelViewHolder(view);
    }

    public final void setTags(List<ProductTagEntity> tags, boolean showBrandLogo, boolean showExplain) {
        // Both flags change together with the list, and a single redraw applies them to every row.
        this.tags = tags;
        this.showBrandLogo = showBrandLogo;
        this.showExplain = showExplain;
        notifyDataSetChanged();
    }

    public final void setOnLabelClickListener(OnLabelClickListener onLabelClickListener) {
        this.onLabelClickListener = onLabelClickListener;
    }

    @Override
    public int getItemCount() {
        return tags == null ? 0 : tags.size();
    }

    public interface OnLabelClickListener {
        void onLabelClick(ProductTagEntity entity);
    }

    final class LabelViewHolder extends RecyclerView.ViewHolder {
        TextView labelText;
        SimpleDraweeView logoView;
        RelativeLayout explainLayout;
        TextView labelNameText;
        TextView explainText;

        public LabelViewHolder(View itemView) {
            super(itemView);
            logoView = (SimpleDraweeView) itemView.findViewById(R.id.label_logo);
            labelText = (TextView) itemView.findViewById(R.id.label_text);
            explainLayout = (RelativeLayout) itemView.findViewById(R.id.rl_label_explain);
            labelNameText = (TextView) itemView.findViewById(R.id.tv_label_text);
            explainText = (TextView) itemView.findViewById(R.id.tv_label_text_explain);
        }
    }
}
