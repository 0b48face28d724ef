/*
 * Lists filter choices in one of two modes: plain brand names, or alphabet items whose rows show a
 * letter header where each letter begins. setBrandData and setLetterData switch the mode, keep the
 * caller's data and selection arrays by reference, and refresh the whole list. Counting and
 * binding then read only the active mode's data. In letter mode, the SectionIndexer methods map a
 * row to the code of its first sort letter, and a letter back to its first row; binding uses this
 * to place headers. Row clicks go to listeners built with this adapter, the position and the
 * holder.
 */
package com.jd.lib.search.view.adapter.secondfilter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.core.model.entity.AlphabeItem;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.jdsdk.widget.ToastUtils;

import java.util.List;

public class ProductBrandAdapter extends RecyclerView.Adapter<ProductBrandAdapter.ProductBrandViewHolder> implements SectionIndexer {
    Context context;
    int topLimit;
    private String[] brandNames;
    private List<AlphabeItem> alphabeItems;
    SparseBooleanArray brandSelection;
    SparseBooleanArray letterSelection;
    private boolean isBrandMode;

    public ProductBrandAdapter(Context context, int topLimit) {
        this.context = context;
        this.topLimit = topLimit;
    }

    // Shows the selection top-limit toast when a limit is set
    static void showTopLimitToast(ProductBrandAdapter adapter) {
        // A topLimit of zero or less shows nothing; otherwise the limit is inserted as text into
        // the string resource.
        if (adapter.topLimit > 0) {
            ToastUtils.shortToast(adapter.context, SearchResourceUtil.getString(R.string.product_filter_toplimit, String.valueOf(adapter.topLimit)));
        }
    }


    @Override
    public ProductBrandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = ImageUtil.inflate(R.layout.lib_search_product_brand_filter_item_layout, parent, false);
        return new ProductBrandViewHolder(inflate);
    }


    @Override
    public void onBindViewHolder(ProductBrandViewHolder holder, int position) {
        if (holder != null) {
            if (isBrandMode) {
                // Binding is skipped unless a name exists at this position and a selection array
                // is set. SparseBooleanArray.get returns false for positions never stored, so
                // those rows appear unselected.
                if (position <= brandNames.length && brandNames[position] != null && brandSelection != null) {
                    ViewUtils.hide(holder.indexContainer);
                    ViewUtils.setText(holder.nameText, brandNames[position]);
                    boolean isSelect = brandSelection.get(position);
                    ViewUtils.setSelected(holder.brandContainer, isSelect);
                    ViewUtils.setVisible(holder.selectIcon, isSelect);
                    // Selection, icon and text style are all rewritten on every bind because
                    // holders are recycled between rows.
                    if (isSelect) {
                        ViewUtils.setTextStyle(holder.nameText, 1);
                    } else {
                        ViewUtils.setTextStyle(holder.nameText, 0);
                    }
                    holder.itemView.setOnClickListener(new BrandItemClickListener(this, position, holder));
                }
            } else {
                if (position <= alphabeItems.size() && alphabeItems.get(position) != null && letterSelection != null) {
                    AlphabeItem item = alphabeItems.get(position);
                    // A header shows only on the first row of its letter. For example, with sort
                    // letters "A", "A", "B", row 1 has section 'A', which maps back to row 0. So
                    // row 1 hides its header, while rows 0 and 2 show theirs.
                    int section = getSectionForPosition(position);
                    int letterPosition = getPositionForSection(section);
                    if (position == letterPosition) {
                        ViewUtils.show(holder.indexContainer);
                        ViewUtils.setText(holder.indexText, item.sortLetters);
                    } else {
                        ViewUtils.hide(holder.indexContainer);
                    }
                    ViewUtils.setText(holder.nameText, item.showName);
                    boolean isSelect = letterSelection.get(position);
                    ViewUtils.setSelected(holder.brandContainer, isSelect);
                    ViewUtils.setVisible(holder.selectIcon, isSelect);
                    if (isSelect) {
                        ViewUtils.setTextStyle(holder.nameText, 1);
                    } else {
                        ViewUtils.setTextStyle(holder.nameText, 0);
                    }
                    holder.itemView.setOnClickListener(new LetterItemClickListener(this, position, holder));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (isBrandMode) {
            if (brandNames != null) {
                count = brandNames.length;
            }
        } else {
            if (alphabeItems != null) {
                count = alphabeItems.size();
            }
        }
        return count;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // This is a linear scan that compares the code of each row's uppercased first sort letter
        // with sectionIndex. It returns the first match, or -1 when no row matches, and it runs
        // once per bound letter row.
        for (int i = 0; i < getItemCount(); i++) {
            if (alphabeItems != null && alphabeItems.get(i) != null) {
                String sortStr = alphabeItems.get(i).sortLetters;
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == sectionIndex) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        if (alphabeItems != null && alphabeItems.get(position) != null) {
            // The section is the raw first character's code, with no upper-casing; a null list or
            // null item gives 0.
            return alphabeItems.get(position).sortLetters.charAt(0);
        }
        return 0;
    }

    static final class ProductBrandViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private RelativeLayout indexContainer;
        RelativeLayout brandContainer;
        private ImageView selectIcon;
        private TextView indexText;

        private ProductBrandViewHolder(View itemView) {
            super(itemView);
            indexContainer = itemView.findViewById(R.id.rl_character_index_container);
            brandContainer = itemView.findViewById(R.id.rl_brand_content_container);
            indexText = itemView.findViewById(R.id.txt_character_index);
            nameText = itemView.findViewById(R.id.txt_brand_filter_name);
            selectIcon = itemView.findViewById(R.id.img_left_select_icon);
        }

    }


    public final void setBrandData(String[] names, SparseBooleanArray brandSelection) {
        // The mode flag is set before the full refresh, so every row binds from the brand array.
        this.isBrandMode = true;
        this.brandNames = names;
        this.brandSelection = brandSelection;
        notifyDataSetChanged();
    }

    public final void setLetterData(List<AlphabeItem> items, SparseBooleanArray letterSelection) {
        // Switching to letter mode leaves any earlier brand data stored but unused until
        // setBrandData runs again.
        this.isBrandMode = false;
        this.alphabeItems = items;
        this.letterSelection = letterSelection;
        notifyDataSetChanged();
    }
}
