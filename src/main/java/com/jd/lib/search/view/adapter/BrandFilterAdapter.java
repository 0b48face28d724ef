/*
 * Lays out the brand options of one filter as buttons, three per row, and caps how many appear.
 * The cap comes from two row limits chosen by compact mode and switched by the filter's isOpen
 * flag. In the open state the slot at index expandedRows*3-1 becomes an all-brands entry whose tap
 * goes to BrandMoreClickListener. Every other slot binds a brand, with a logo only in compact mode
 * when the filter asks for logos. Checkbox changes go to per-position listener objects that
 * receive this adapter, whose listener field holds the BrandFilterListener callback.
 */
package com.jd.lib.search.view.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.Item;
import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.core.util.ViewUtils;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

public class BrandFilterAdapter extends RecyclerView.Adapter<BrandFilterAdapter.BrandViewHolder>{
    private final UnifiedFilter filter;
    /**
     * Fetched once from the filter in the constructor; it may be null, which getItemCount treats
     * as zero rows.
     */
    final List<Item> items;
    BrandFilterListener listener;

    private int expandedRows;
    private int collapsedRows;

    private final boolean compact;

    public BrandFilterAdapter(UnifiedFilter filter, boolean compact) {
        this.filter = filter;
        this.compact = compact;
        // 展开和收起时的行数，每行3个按钮
        if (this.compact) {
            // Compact mode allows 8 rows open and 3 collapsed, that is 24 and 9 slots; otherwise
            // the limits are 3 and 1 rows, that is 9 and 3 slots.
            expandedRows = 8;
            collapsedRows = 3;
        } else {
            expandedRows = 3;
            collapsedRows = 1;
        }
        this.items = filter.getItems();
    }

    @Override
    public BrandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = ImageUtil.inflate(parent.getContext(), R.layout.lib_search_filter_button, parent, false);
        return new BrandViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BrandViewHolder viewHolder, final int position) {

        // Logos are used only in compact mode with showLogoStyle equal to "1", and the button
        // background is chosen to match.
        boolean showLogo = this.compact && TextUtils.equals(filter.showLogoStyle, "1");

        if (showLogo) {
            viewHolder.checkBox.setBackgroundDrawable(
                    viewHolder.checkBox.getResources().getDrawable(
                    R.drawable.lib_search_filter_brand_btn_white));
        } else {
            viewHolder.checkBox.setBackgroundDrawable(
                    viewHolder.checkBox.getResources().getDrawable(
                            com.weltetia.common.R.drawable.button_r_b));
        }

        // Clearing the old listener first means the setChecked calls below, which restore this
        // position's state on a recycled box, cannot fire the listener of the position the box was
        // bound to before.
        viewHolder.checkBox.setOnCheckedChangeListener(null);

        // Only reachable when open, since both collapsed counts are smaller than this index. For
        // example, compact mode gives 24 slots, and index 23 becomes the more entry once there are
        // at least 24 items, leaving 23 brands visible.
        if (position == (expandedRows * 3) - 1) {
            viewHolder.checkBox.setVisibility(View.GONE);
            viewHolder.moreLayout.setVisibility(View.VISIBLE);
            viewHolder.logoImage.setVisibility(View.GONE);
            viewHolder.titleText.setText(
                    viewHolder.titleText.getContext().getString(R.string.product_filter_all_brand));
            viewHolder.titleText.setOnClickListener(new BrandMoreClickListener(this));
        } else {
            // Out-of-range or null items return before any visibility is set, so such a row keeps
            // its recycled state.
            if ((items == null) || (position >= items.size())) {
                return;
            }
            if (items.get(position) == null) {
                return;
            }
            Item item = items.get(position);

            // The logo path needs both a logo URL and logo mode; otherwise the logo view is hidden
            // and only the text checkbox is shown.
            if (!TextUtils.isEmpty(item.logourl) && showLogo) {
                viewHolder.checkBox.setLines(1);
                viewHolder.checkBox.setVisibility(View.VISIBLE);
                viewHolder.moreLayout.setVisibility(View.GONE);
                viewHolder.logoImage.setVisibility(View.VISIBLE);
                bindTitle(items.get(position).showName, viewHolder.checkBox);
                JDDisplayImageOptions options = new JDDisplayImageOptions()
                    .setPlaceholder(4);
                JDImageUtils.displayImage(item.logourl, viewHolder.logoImage, options,
                    new BrandLogoLoadingListener(this, viewHolder));
                viewHolder.checkBox.setChecked(items.get(position).isChecked());
                viewHolder.checkBox.setOnCheckedChangeListener(new BrandLogoCheckedChangeListener(this, position));
            } else {
                viewHolder.checkBox.setLines(1);
                viewHolder.logoImage.setVisibility(View.GONE);
                viewHolder.checkBox.setVisibility(View.VISIBLE);
                viewHolder.moreLayout.setVisibility(View.GONE);
                bindTitle(items.get(position).showName, viewHolder.checkBox);
                viewHolder.checkBox.setChecked(items.get(position).isChecked());
                viewHolder.checkBox.setOnCheckedChangeListener(new BrandCheckedChangeListener(this, position));
            }
        }
    }

    /**
     * In compact mode, a name with exactly one opening parenthesis such as "Foo(Bar)" splits into
     * "Foo" and "Bar)". It is then shown on two lines as "Foo\nBar" at 10sp, after all parentheses
     * are stripped. Names that split into any other number of parts are shown unchanged on one
     * line.
     */
    final void bindTitle(String brandName, CheckBox checkBox) {
        String splitStr = null;
        boolean isForeign = false;

        if (brandName.contains("(")) {
            splitStr = "\\(";
        } else if (brandName.contains("")) {
            splitStr = "";
        }
        if (this.compact && !TextUtils.isEmpty(splitStr)) {
            String[] fir = brandName.split(splitStr);
            if (fir.length == 2) {
                try {
                    // Width of one of three buttons once 52dp of horizontal space is taken off;
                    // the first part, measured at text size 10, must leave more than 26dp of that
                    // width spare.
                    int totalWidth = (ViewUtils.getScreenWidth(checkBox.getContext()) - DPIUtil.dip2px(52)) / 3;
                    // With the pre-decrement in the loop below, this lets the loop run at most
                    // five times, removing up to five trailing characters.
                    int maxCount = 5;

                    // 名称过长时逐字截短，最多5次
                    while (totalWidth - ViewUtils.measureTextWidth(checkBox.getContext(), fir[0], 10) - DPIUtil.dip2px(26) <= 0 && --maxCount >= 0) {
                        fir[0] = fir[0].substring(0, fir[0].length() - 1);
                        isForeign = true;
                    }
                    // After any trimming, three more characters are dropped and "..." is appended,
                    // so a trimmed first part ends up to eight characters shorter plus the
                    // ellipsis.
                    if (isForeign) {
                        fir[0] = fir[0].substring(0, fir[0].length() - 3) + "...";
                    }
                    String name = (fir[0] + "\n" + fir[1]).replace("(", "")
                            .replace(")", "").replace("", "").replace("", "");
                    SpannableString ss = new SpannableString(name);
                    AbsoluteSizeSpan ass = new AbsoluteSizeSpan(
                            DPIUtil.sp2px(checkBox.getContext(), 10));
                    ss.setSpan(ass, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    checkBox.setLines(2);
                    checkBox.setText(ss);
                } catch (Exception e) {
                    // Any failure here, such as substring on a first part shorter than three
                    // characters, falls back to the untouched name on one line.
                    checkBox.setLines(1);
                    checkBox.setText(brandName);
                }
            } else {
                checkBox.setLines(1);
                checkBox.setText(brandName);
            }
        } else {
            checkBox.setLines(1);
            checkBox.setText(brandName);
        }
    }

    public final void setListener(BrandFilterListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Shows the smaller of the item count and the slot limit; for example, 5 items in
        // collapsed non-compact mode gives min(5, 3) = 3 rows.
        return items == null ? 0 : Math.min(items.size(),
                (filter.isOpen) ? expandedRows * 3
                        : collapsedRows * 3);
    }

    public interface BrandFilterListener {
        void onItemChecked(List<Item> items, int position, boolean checked);

        void onMoreClick();
    }

    final class BrandViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        TextView titleText;
        RelativeLayout moreLayout;
        SimpleDraweeView logoImage;

        public BrandViewHolder(View itemView) {
            super(itemView);
            this.checkBox = (CheckBox) itemView.findViewById(R.id.product_filter_checkable_item);
            this.titleText = (TextView) itemView.findViewById(R.id.product_filter_textview_item);
            this.moreLayout =  (RelativeLayout) itemView.findViewById(R.id.rl_product_filter_more);
            this.logoImage = (SimpleDraweeView) itemView.findViewById(R.id.iv_logo);
        }
    }
}
