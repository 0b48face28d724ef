/*
 * Binds one brand row of the search results, with a brand title and up to eight brand logo images
 * taken from the item's hotTagList. Both bind entry points first call the base class, then return
 * early when ViewUtils.shouldSkip says so, and then run bindBrandTags. Only the listener path also
 * reports an exposure with a 1-based row number. bindBrandTags resets all eight slots and writes a
 * location string onto each entry that has a logo URL. It then hands that entry to bindTagImage,
 * which loads the logo, stores the entry as the view tag and attaches a click listener.
 */
package com.jd.lib.search.view.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.listener.LabelClickListener;
import com.jd.lib.search.core.listener.ItemActionListener;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.core.model.entity.Search.ProductTagEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDFadeInBitmapDisplayer;
import com.weltetia.common.utils.JDImageUtils;

/**品牌
 */
public class BrandViewHolder extends ProductBaseViewHolder {

    private TextView mTitle;//自定义品牌名
    private ImageView mtag01,mtag02,mtag03,mtag04, mtag11, mtag12,mtag13,mtag14;//自定义品牌tag
    /**
     * All eight logo slots share these image options: a fade-in displayer built with 300, and the
     * default brand drawable shown while each logo loads.
     */
    private JDDisplayImageOptions options = JDDisplayImageOptions.createSimple().displayer(new JDFadeInBitmapDisplayer(300)).showImageOnLoading(R.drawable.lib_search_brand_default);

    public BrandViewHolder(View itemView) {
        super(itemView);
        //品牌
        mTitle = convertView.findViewById(R.id.txt_title);
        // The eight slots form two rows of four, with ids ending 01–04 and 11–14, and
        // bindBrandTags maps list indices 0–7 onto them in that order.
        mtag01 = convertView.findViewById(R.id.img_tag_01);
        mtag02 = convertView.findViewById(R.id.img_tag_02);
        mtag03 = convertView.findViewById(R.id.img_tag_03);
        mtag04 = convertView.findViewById(R.id.img_tag_04);

        mtag11 = convertView.findViewById(R.id.img_tag_11);
        mtag12 = convertView.findViewById(R.id.img_tag_12);
        mtag13 = convertView.findViewById(R.id.img_tag_13);
        mtag14 = convertView.findViewById(R.id.img_tag_14);
    }

    /**
     * 重写方法
     *
     * @param context
     * @param WareInfoBean
     * @param eventListener
     * @param res
     * @param index
     */
    @Override
    public final void bindWithListener(final Context context, final WareInfoBean WareInfoBean, final ItemActionListener eventListener, final Resources res, int index) {
        // The base class binds first, so its work is done even when the skip check below returns
        // early.
        super.bindWithListener(context, WareInfoBean, eventListener, res,index);
        if(ViewUtils.shouldSkip(new Object[0])){
            return;
        }
        // getAdapterPosition() is 0-based, so the first row reports 1; if the holder has no
        // position it returns -1 and viewIndex becomes 0.
        final int viewIndex = getAdapterPosition() + 1;//具体第N行商品，从1开始累加
        // Tags are bound before the exposure report, so the tag entities inside the bean already
        // carry their location strings when reportExposure receives it.
        bindBrandTags(WareInfoBean,eventListener);
        //曝光埋点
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
        // Same tag binding as the listener path, but no exposure is reported here.
        bindBrandTags(wareInfoBean,eventListener);
    }

    /**
     * 品牌
     */
    private void bindBrandTags(WareInfoBean entity,LabelClickListener eventListener) {
        // 初始化隐藏所有tag位置
        ViewUtils.hideViews(mtag01,mtag02,mtag03,mtag04,mtag11,mtag12,mtag13,mtag14);
        // When hotTagList is empty, the title is not set here and every slot stays as reset above.
        if (ViewUtils.isNotEmpty(entity.hotTagList)) {
            ViewUtils.setText(mTitle,entity.brandTitle);
            String location;//品牌传参数据结构
            for (int i = 0; i < entity.hotTagList.size(); i++) {
                ProductTagEntity productTagEntity = entity.hotTagList.get(i);
                // Entries with no logo URL are skipped and their slot stays hidden. Slots follow
                // the list index, not the count of shown logos, so a null at index 1 leaves mtag02
                // empty while index 2 still fills mtag03.
                if(productTagEntity == null || TextUtils.isEmpty(productTagEntity.brandLogoUrl)){
                   continue;
                }
                // The location is the click floor plus the 1-based list position, so click_floor 2
                // at i = 4 gives "2-5". It is written into the entity itself.
                location = productTagEntity.click_floor + "-" + (i + 1);
                productTagEntity.location = location;
                // Only indices 0 to 7 have a slot, so entries from index 8 on get a location but
                // are never shown.
                switch (i){
                    case 0:
                        bindTagImage(mtag01,productTagEntity,eventListener);
                        break;
                    case 1:
                        bindTagImage(mtag02,productTagEntity,eventListener);
                        break;
                    case 2:
                        bindTagImage(mtag03,productTagEntity,eventListener);
                        break;
                    case 3:
                        bindTagImage(mtag04,productTagEntity,eventListener);
                        break;
                    case 4:
                        bindTagImage(mtag11,productTagEntity,eventListener);
                        break;
                    case 5:
                        bindTagImage(mtag12,productTagEntity,eventListener);
                        break;
                    case 6:
                        bindTagImage(mtag13,productTagEntity,eventListener);
                        break;
                    case 7:
                        bindTagImage(mtag14,productTagEntity,eventListener);
                        break;
                }
            }
        }
    }


    private void bindTagImage(ImageView view,ProductTagEntity productTagEntity,LabelClickListener eventListener){
        if(view != null){
            // Callers pass only entries with a non-empty brandLogoUrl, so the loader always gets a
            // URL. A null view makes the whole call a no-op.
            JDImageUtils.displayImage(productTagEntity.brandLogoUrl, view, options);
            view.setTag(productTagEntity);
            view.setVisibility(View.VISIBLE);//显示出来
            // The entity is stored as the view's tag before the listener is attached, so it is in
            // place for any click, and each bind replaces the previous listener.
            view.setOnClickListener(new BrandTagClickListener(BrandViewHolder.this, eventListener));
        }
    }

}
