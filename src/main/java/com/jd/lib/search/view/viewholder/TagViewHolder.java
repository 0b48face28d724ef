/*
 * Binds one text-tag row of the search results, with an optional floor header and up to eight
 * clickable text tags taken from the item's hotTagList. bindWithListener and bindWithCallback each
 * call the base class, return early when ViewUtils.shouldSkip says so, and then run bindTags. Only
 * bindWithListener also reports an exposure. bindTags resets the slots and picks either the header
 * or a spacer based on floorName. For each named entry it writes floorPosition and location onto
 * the entity, then bindTagText sets the tag's text, its view tag and a click listener that carries
 * the row position and the item's logid.
 */
package com.jd.lib.search.view.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.listener.LabelClickListener;
import com.jd.lib.search.core.listener.ItemActionListener;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.core.model.entity.Search.ProductTagEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

/**文字tag
 */
public class TagViewHolder extends ProductBaseViewHolder {

    /**
     * Header row that holds the floor title. It is shown only when floorName is set, and mTagEmpty
     * takes its place otherwise.
     */
    private LinearLayout mTagTitle;
    private TextView mTitle;
    private View mTagEmpty;
    /**
     * Eight text slots in two rows of four; list indices 0–7 map onto them in declaration order.
     */
    private TextView mtag01,mtag02,mtag03,mtag04, mtag11, mtag12,mtag13,mtag14;

    public TagViewHolder(View itemView) {
        super(itemView);
        //文字tag
        mTagTitle = convertView.findViewById(R.id.layout_tag_header);
        mTitle = convertView.findViewById(R.id.txt_title);
        mTagEmpty = convertView.findViewById(R.id.view_empty);
        mtag01 = convertView.findViewById(R.id.txt_tag_01);
        mtag02 = convertView.findViewById(R.id.txt_tag_02);
        mtag03 = convertView.findViewById(R.id.txt_tag_03);
        mtag04 = convertView.findViewById(R.id.txt_tag_04);
        mtag11 = convertView.findViewById(R.id.txt_tag_11);
        mtag12 = convertView.findViewById(R.id.txt_tag_12);
        mtag13 = convertView.findViewById(R.id.txt_tag_13);
        mtag14 = convertView.findViewById(R.id.txt_tag_14);
    }

    @Override
    public final void bindWithListener(final Context context, final WareInfoBean WareInfoBean, final ItemActionListener eventListener, final Resources res, int index) {
        super.bindWithListener(context, WareInfoBean, eventListener, res,index);
        if(ViewUtils.shouldSkip(new Object[0])){
            return;
        }
        // This is a 1-based row number, so adapter position 0 gives 1. The same value goes both to
        // bindTags and to the exposure report.
        final int viewIndex = getAdapterPosition() + 1;//具体第N行商品，从1开始累加
        bindTags(WareInfoBean,eventListener,viewIndex);
        // The call to reportExposure compiles with an ItemActionListener because that type is
        // passed where bindTags expects a LabelClickListener.
        eventListener.reportExposure(0, viewIndex, WareInfoBean);
    }

    /**
     * 重写方法
     *
     * @param context
     * @param wareInfoBean
     * @param eventListener
     */
    @Override
    public final void bindWithCallback(Context context, final WareInfoBean wareInfoBean, final LabelClickListener eventListener, Resources res) {
        super.bindWithCallback(context, wareInfoBean, eventListener, res);
        if(ViewUtils.shouldSkip(new Object[0])){
            return;
        }
        // This path passes the raw 0-based adapter position. For the same row, the listeners built
        // here get a value one lower than those from bindWithListener.
        bindTags(wareInfoBean,eventListener,getAdapterPosition());
    }
    /**
     * 文字tag
     * @param wareInfoBean
     */
    private void bindTags(WareInfoBean wareInfoBean, LabelClickListener eventListener, int position) {
        // The item's logid is passed unchanged to every tag's click listener as middleTextTagPos.
        String middleTextTagPos = wareInfoBean.logid;
        // Slots are reset on every bind because a recycled holder may still show the tags of an
        // earlier item.
        ViewUtils.hideViews(mtag01,mtag02,mtag03,mtag04,mtag11,mtag12,mtag13,mtag14);
        // With an empty hotTagList, neither the header nor the spacer is touched, so both keep the
        // state left by the previous bind.
        if (ViewUtils.isNotEmpty(wareInfoBean.hotTagList)) {
            if (!TextUtils.isEmpty(wareInfoBean.floorName)) {
                ViewUtils.showView(mTagTitle);
                ViewUtils.hideViews(mTagEmpty);
                ViewUtils.setText(mTitle,wareInfoBean.floorName);
            } else {
                ViewUtils.hideViews(mTagTitle);
                ViewUtils.showView(mTagEmpty);
            }
            for (int i = 0; i < wareInfoBean.hotTagList.size(); i++) {
                ProductTagEntity productTagEntity = wareInfoBean.hotTagList.get(i);
                // Entries with no tag name are skipped and their slot stays hidden. Slots follow
                // the list index, not the count of shown tags.
                if(productTagEntity == null || TextUtils.isEmpty(productTagEntity.tagname)){
                    continue;
                }
                // An empty middleTagFloorPosition becomes "0". The value is written only into
                // entries that pass the check above.
                productTagEntity.floorPosition = TextUtils.isEmpty(wareInfoBean.middleTagFloorPosition) ? "0"
                        : wareInfoBean.middleTagFloorPosition;
                // For example, click_floor 3 at i = 0 gives the location "3-1". The location is
                // stored on the entity itself.
                String location = productTagEntity.click_floor + "-" + (i + 1);
                productTagEntity.location = location;
                // Indices beyond 7 have no case, so those entries still get floorPosition and
                // location but stay off screen.
                switch (i){
                    case 0:
                        bindTagText(mtag01, productTagEntity, eventListener, position, middleTextTagPos);
                        break;
                    case 1:
                        bindTagText(mtag02, productTagEntity, eventListener, position, middleTextTagPos);
                        break;
                    case 2:
                        bindTagText(mtag03, productTagEntity, eventListener, position, middleTextTagPos);
                        break;
                    case 3:
                        bindTagText(mtag04, productTagEntity, eventListener, position, middleTextTagPos);
                        break;
                    case 4:
                        bindTagText(mtag11, productTagEntity, eventListener, position, middleTextTagPos);
                        break;
                    case 5:
                        bindTagText(mtag12, productTagEntity, eventListener, position, middleTextTagPos);
                        break;
                    case 6:
                        bindTagText(mtag13, productTagEntity, eventListener, position, middleTextTagPos);
                        break;
                    case 7:
                        bindTagText(mtag14, productTagEntity, eventListener, position, middleTextTagPos);
                        break;
                }


            }
        }
    }

    /**
     * 绑定数据
     * @param view
     * @param productTagEntity
     * @param eventListener
     * @param position
     * @param middleTextTagPos
     */
    private void bindTagText(TextView view,ProductTagEntity productTagEntity,LabelClickListener eventListener, int position, String middleTextTagPos){
        if(view != null){
            // Text, tag and visibility are all set before the click listener, so the entity is
            // attached to the view before it becomes clickable.
            view.setText(productTagEntity.tagname);
            view.setTag(productTagEntity);
            view.setVisibility(View.VISIBLE);//显示出来
            // Each bind builds a new listener that carries the row position and logid passed in,
            // and it replaces the listener set by any earlier bind.
            view.setOnClickListener(new TagTextClickListener(TagViewHolder.this, eventListener, position, middleTextTagPos));
        }
    }

}
