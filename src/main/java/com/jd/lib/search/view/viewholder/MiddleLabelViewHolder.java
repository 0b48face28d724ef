/*
 * Renders a floor of hot tags in a nested grid: the bean decides the span count, the header and
 * the tag style, and MiddleLabelAdapter displays the tags. It can be bound in two ways:
 * bindWithListener uses a one-based position, while bindWithCallback uses a zero-based one wrapped
 * in beforeItemBound and onItemBound. Both paths go through bindLabels, which records the
 * listener, position and bean. onLabelClick, called back by the adapter, then reports a tap with
 * that floor's context.
 */
package com.jd.lib.search.view.viewholder;

import android.content.Context;
import android.content.res.Resources;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.listener.ItemActionListener;
import com.jd.lib.search.core.listener.LabelClickListener;
import com.jd.lib.search.core.model.entity.Search.ProductTagEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.core.util.ListUtils;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.core.util.ViewUtils2;
import com.jd.lib.search.core.view.custom.MiddleLabelItemDecor;
import com.jd.lib.search.view.adapter.MiddleLabelAdapter;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDFadeInBitmapDisplayer;

public class MiddleLabelViewHolder extends ProductBaseViewHolder implements MiddleLabelAdapter.OnLabelClickListener {
    private JDDisplayImageOptions displayOptions = JDDisplayImageOptions.createSimple()
            .displayer(new JDFadeInBitmapDisplayer(300))
            .showImageOnLoading(R.drawable.lib_search_brand_default);
    private LinearLayout headerLayout;
    private TextView titleText;
    private View emptyView;
    private RecyclerView labelRecycler;
    private LabelClickListener labelListener;
    /**
     * currentBean, labelListener and position are overwritten by each bindLabels call and read by
     * onLabelClick; the two references are null until the first bind.
     */
    private WareInfoBean currentBean;
    private int position;
    private final int defaultSpanCount = 4;
    private GridLayoutManager layoutManager;
    private final MiddleLabelItemDecor itemDecor;
    private MiddleLabelAdapter labelAdapter;

    public MiddleLabelViewHolder(View view) {
        super(view);
        headerLayout = (LinearLayout) convertView.findViewById(R.id.layout_tag_header);
        titleText = (TextView) convertView.findViewById(R.id.txt_title);
        emptyView = convertView.findViewById(R.id.view_empty);
        labelRecycler = (RecyclerView) convertView.findViewById(R.id.rv_label);
        // Nested scrolling is off so the inner grid does not scroll on its own inside the outer
        // list.
        labelRecycler.setNestedScrollingEnabled(false);
        layoutManager = new MiddleLabelGridLayoutManager(this, convertView.getContext());
        itemDecor = new MiddleLabelItemDecor();
        // The decoration is kept in a field because bindLabels updates its span count to match the
        // layout manager.
        labelRecycler.addItemDecoration(itemDecor);
        labelRecycler.setLayoutManager(layoutManager);
        labelAdapter = new MiddleLabelAdapter();
        labelRecycler.setAdapter(labelAdapter);
        // The holder itself receives label taps from the adapter.
        labelAdapter.setOnLabelClickListener(this);
    }

    @Override
    public final void bindWithListener(Context activityContext, WareInfoBean wareInfo, ItemActionListener listener, Resources resources, int envType) {
        if (ListUtils.isInvalid(activityContext, listener, wareInfo, resources)) return;

        super.bindWithListener(activityContext, wareInfo, listener, resources, envType);

        // An ItemActionListener is passed where bindLabels expects a LabelClickListener, so it
        // must be a LabelClickListener subtype; this path uses getAdapterPosition() + 1.
        bindLabels(wareInfo, listener, getAdapterPosition() + 1);

        listener.onItemBound(activityContext, getAdapterPosition() + 1, wareInfo);
    }

    @Override
    public final void bindWithCallback(Context activityContext, WareInfoBean wareInfo, LabelClickListener labelListener, Resources resources) {
        if (ListUtils.isInvalid(activityContext, labelListener, wareInfo, resources)) return;

        super.bindWithCallback(activityContext, wareInfo, labelListener, resources);

        // This path uses the raw zero-based adapter position for both callbacks and for the stored
        // position.
        labelListener.beforeItemBound(activityContext, getAdapterPosition(), wareInfo);
        bindLabels(wareInfo, labelListener, getAdapterPosition());
        labelListener.onItemBound(activityContext, getAdapterPosition(), wareInfo);
    }

    private void bindLabels(WareInfoBean wareInfo, LabelClickListener labelListener, int position) {
        if (ViewUtils.isAnyNull(new Object[]{})) {
            return;
        }

        // Span count: the image style (subtype "1") uses 2 columns; otherwise it is 3 when the tag
        // count divides by 3, else 4. For example, 6 tags give 3, 5 tags give 4, and a null list
        // counts as 0 and gives 3.
        boolean isImageStyle = TextUtils.equals(wareInfo.middleLabelTagSubType, "1");
        int size = wareInfo.hotTagList != null ? wareInfo.hotTagList.size() : 0;
        int mod3 = size % 3;
        int targetSpanCount;
        if (isImageStyle) {
            targetSpanCount = 2;
        } else if (0 == mod3) {
            targetSpanCount = 3;
        } else {
            targetSpanCount = 4;
        }
        // The layout manager's span is set even when there are no tags; the header, decoration and
        // adapter below are updated only for a non-empty list.
        layoutManager.setSpanCount(targetSpanCount);

        this.labelListener = labelListener;
        this.position = position;
        this.currentBean = wareInfo;

        // Brand type "1" always shows the header with brandTitle. Other types show floorName when
        // present, or hide the header and show the spacer view instead.
        boolean isBrand = TextUtils.equals(wareInfo.middleLabelType, "1");
        boolean isImage = TextUtils.equals(wareInfo.middleLabelTagSubType, "1");

        if (ViewUtils.isNotEmpty(wareInfo.hotTagList)) {
            //设置Title
            if (isBrand) {
                ViewUtils2.show((View) headerLayout);
                ViewUtils2.hide(emptyView);
                ViewUtils.setText(titleText, wareInfo.brandTitle);
            } else {
                if (!TextUtils.isEmpty(wareInfo.floorName)) {
                    ViewUtils2.show((View) headerLayout);
                    ViewUtils2.hide(emptyView);
                    ViewUtils.setText(titleText, wareInfo.floorName);
                } else {
                    ViewUtils2.hide(headerLayout);
                    ViewUtils2.show(emptyView);
                }
            }


            //设置楼层曝光信息
            for (int i = 0; i < wareInfo.hotTagList.size(); i++) {
                ProductTagEntity item = wareInfo.hotTagList.get(i);
                if (item != null) {
                    // Each tag gets the floor's middleTagFloorPosition, or "0" when that is empty,
                    // and a location of click_floor plus its one-based index; click_floor "2" on
                    // the third tag gives "2-3". This changes the tag objects inside the bean.
                    item.floorPosition = !TextUtils.isEmpty(wareInfo.middleTagFloorPosition) ? wareInfo.middleTagFloorPosition : "0";
                    item.location = item.click_floor + "-" + (i + 1);
                }
            }

            int subTagCount = wareInfo.hotTagList != null ? wareInfo.hotTagList.size() : 0;

            // Same span rule as the layout manager, repeated so that item spacing matches the
            // column count.
            if (isImage) {
                itemDecor.setSpanCount(2);
            } else {
                int subTagTypeInt = subTagCount % 3;
                if (0 == subTagTypeInt) {
                    itemDecor.setSpanCount(3);
                } else {
                    itemDecor.setSpanCount(4);
                }
            }

            labelAdapter.setTags(wareInfo.hotTagList, isBrand, isImage);
        }
    }

    @Override
    public final void onLabelClick(ProductTagEntity label) {
        // Taps within one second of the previous one are dropped.
        if (ViewUtils.isFastClick(1000L)) return;

        try{
            if (null != labelListener) {
                // Brand floors report without floorName, while other floors add it. Any exception
                // thrown while reporting is caught and printed, so a failing listener does not end
                // the tap handling with a crash.
                if (TextUtils.equals(currentBean.middleLabelType, "1")) {
                    labelListener.onLabelClick(label, position, currentBean.logid);
                } else {
                    labelListener.onLabelClick(label, position, currentBean.floorName, currentBean.logid);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
