/*
 * Feeds a RecyclerView with checkable name cells in two columns, plus one trailing cell that shows
 * caller-supplied text while the list is under its cap. setData stores the list, that text and the
 * cap together and triggers a full rebind; until it is called the adapter reports no items. Each
 * bound cell gets its own click-listener object built from the adapter and holder, and real
 * entries also pass their entity.
 */
package com.jd.lib.search.view.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jd.lib.search.R;
import com.jd.lib.search.core.listener.ProductActionListener;
import com.jd.lib.search.core.model.entity.productlist.MyIdPlusEntity;
import com.jd.lib.search.core.util.DimenUtils;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.view.viewholder.MyIdPlusViewHolder;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.List;

public class MyIdPlusRcvAdapter extends RecyclerView.Adapter<MyIdPlusViewHolder> {
    List<MyIdPlusEntity> entities;
    ProductActionListener itemListener;
    private Context context;
    private String emptyText;
    private int itemWidth;
    private int maxCount;


    public MyIdPlusRcvAdapter(Context context, ProductActionListener itemListener) {
        this.context = context;
        this.itemListener = itemListener;
        // The two columns share the screen: 12dp on each outer edge plus 6dp on each side of the
        // gap makes three 12dp strips. At 1080px wide with 36px per 12dp, each cell is (1080 -
        // 108) / 2 = 486px.
        this.itemWidth = (DimenUtils.getScreenWidth() - DPIUtil.dip2px(12)*3)/2;
    }

    @Override
    public int getItemCount() {
        if (entities == null) {return 0;}
        // A list below the cap gets one extra trailing cell; at or over the cap the count is
        // clamped and no extra cell appears. With maxCount 6, three entries give 4 cells and eight
        // entries give 6.
        return entities.size()>=maxCount?maxCount:entities.size()+1;
    }

    @Override
    public MyIdPlusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyIdPlusViewHolder(ImageUtil.inflate(context, R.layout.lib_search_filter_out_myidplus_rcvlist_item, null));
    }

    @Override
    public void onBindViewHolder(final MyIdPlusViewHolder holder, final int position) {
        // Recycled holders are first reset to invisible and unchecked, so only the branches below
        // decide what shows; a null entry stays invisible.
        ViewUtils.invisible(holder.checkBox);
        holder.checkBox.setWidth(itemWidth);
        holder.checkBox.setChecked(false);
        ViewGroup.LayoutParams lp = holder.checkBox.getLayoutParams();
        if (lp instanceof LinearLayout.LayoutParams) {
            if (position%2==0) {
                ((LinearLayout.LayoutParams)lp).leftMargin = DPIUtil.dip2px(12);
                ((LinearLayout.LayoutParams)lp).rightMargin = DPIUtil.dip2px(6);
            } else {
                ((LinearLayout.LayoutParams)lp).leftMargin = DPIUtil.dip2px(6);
                ((LinearLayout.LayoutParams)lp).rightMargin = DPIUtil.dip2px(12);
            }
        }

        // Positions at or past the list end form the trailing cell, with the stored text at 14sp
        // instead of 11sp and its own listener.
        if (entities.size() <= position) {
            ViewUtils.show(holder.checkBox);
            holder.checkBox.setText(emptyText);
            holder.checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            holder.checkBox.setOnClickListener(new MyCouponClickListener(this, holder));
        } else {
            MyIdPlusEntity entity = entities.get(position);
            if (entity != null) {
                holder.checkBox.setText(entity.getName());
                holder.checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
                ViewUtils.show(holder.checkBox);
                holder.checkBox.setChecked(entity.checked);
                holder.checkBox.setOnClickListener(new SignGuideClickListener(this, holder, entity));
            }
        }
    }

    public final void setData(List<MyIdPlusEntity> entities, String emptyText, int maxCount) {
        this.emptyText = emptyText;
        this.maxCount = maxCount;
        this.entities = entities;
        notifyDataSetChanged();
    }
}
