/*
 * Builds and updates the footer row at the end of a list. create inflates the footer layout and
 * caches its progress view and label. updateState then shows a loading spinner with text, shows a
 * finished message, or hides the row. The label colour is set for dark mode only once, at
 * creation.
 */
package com.jd.lib.search.shoplist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.common.utils.DeepDarkUtils;

public class FooterViewHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE = 0;

    private View pbLoading;
    private TextView tvLoading;

    public FooterViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Inflates without attaching to parent, as RecyclerView expects. Dark mode is read only here,
     * so the label colour does not follow a later mode change.
     */
    public static FooterViewHolder create(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.jshop_search_footer,
                parent, false);
        FooterViewHolder holder = new FooterViewHolder(itemView);
        holder.pbLoading = itemView.findViewById(R.id.pb_loading);
        holder.tvLoading = itemView.findViewById(R.id.tv_loading);
        if (ViewUtil.isDarkMode()) {
            holder.tvLoading.setTextColor(DeepDarkUtils.getDarkColor_8C8C8C());
        }
        return holder;
    }


    /**
     * @param state 0:加载中；1:已加载全部；3:隐藏
     */
    public final void updateState(int state) {
        final TextView tv = this.tvLoading;
        View pbLoading = this.pbLoading;

        // Any other state, such as 2, changes nothing. State 3 hides the whole row and leaves the
        // spinner and text as they were, so a later state 0 or 1 sets them again.
        switch (state) {
            case 0:
                itemView.setVisibility(View.VISIBLE);
                pbLoading.setVisibility(View.VISIBLE);
                tv.setText(SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_loading));
                break;
            case 1:
                itemView.setVisibility(View.VISIBLE);
                pbLoading.setVisibility(View.GONE);
                tv.setText(SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_finally));
                break;
            case 3:
                itemView.setVisibility(View.GONE);
                break;
        }
    }


}
