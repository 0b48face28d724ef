/*
 * Binds a two-column product grid mixed with title rows, on top of a multi-item quick adapter that
 * has load-more enabled. View type 8 uses a title layout that shows subTitle and desc, and any
 * other type gets a product card. On that card the image, name, price or rent price, price-behind
 * labels, comment counts and attribute lines are fitted to widths measured at bind time. setup
 * must run before binding, because it sets the context, resources, column width and footer that
 * convert and updateFooter read. Taps on a card go to an ItemClickListener built with this
 * adapter, the item and its layout position.
 */
package com.jd.lib.search.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.util.ItemPaddingUtils;
import com.jd.lib.search.ui.helpers.LoadMoreFooter;
import com.jd.lib.search.view.baseview.ListFooterView;
import com.jd.lib.search.view.viewholder.KaKillerBaseViewHolder;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDFadeInBitmapDisplayer;
import com.weltetia.common.baseRecycleAdapter.BaseMultiItemQuickAdapter;
import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

public class KaKillerSecondAdapter extends BaseMultiItemQuickAdapter<WareInfoBean, KaKillerBaseViewHolder> {
    /**
     * Null until setup runs; convert and the footer text both read it.
     */
    private Context context;
    private Resources resources;
    /**
     * Stored by setOnWareClickListener.
     */
    OnWareClickListener itemClickListener;
    /**
     * 是否使用长焦图
     */
    private boolean useLongImage = false;
    /**
     * 商品列表宽度
     */
    private int listWidth;
    /**
     * 单个item宽
     */
    private int itemWidth;
    /**
     * Built once, on the first setup call, and reused; updateFooter re-adds this same instance.
     */
    private ListFooterView footerView;
    BaseQuickAdapter.SpanSizeLookup spanSizeLookup;

    public KaKillerSecondAdapter(List<WareInfoBean> data) {
        super(data);
        // Only type 8 is registered with a layout here, and onCreateDefViewHolder builds the
        // holder for it and for every other type.
        addItemType(8, R.layout.lib_search_kakiller_title_recycle_item);
        setEnableLoadMore(true);
        setLoadMoreView(new LoadMoreFooter());
        // Stable ids let RecyclerView treat an item id as naming the same item across data
        // changes.
        setHasStableIds(true);
    }

    public final void setup(Context context, int listWidth, boolean useLongImage) {
        this.listWidth = listWidth;
        this.useLongImage = useLongImage;
        // Two columns share the list width minus a 3dp gap. Example: listWidth 1080 with 3dp = 9
        // px gives (1080 - 9) / 2 = 535, and integer division drops the half pixel.
        itemWidth = (listWidth - DPIUtil.dip2px(3.0F)) / 2;
        this.context = context;
        resources = context.getResources();
        // Calling setup again keeps the existing footer and whatever text it has now.
        if (footerView == null) {
            footerView = new ListFooterView(this.context, null);
            footerView.setFooterText(resources.getString(R.string.lib_search_productlist_no_more_result));
        }
        // This lookup is registered with the base adapter, while onAttachedToRecyclerView gives a
        // GridLayoutManager its own GridSpanSizeLookup.
        spanSizeLookup = new KaKillerSpanSizeLookup(this);
        setSpanSizeLookup(spanSizeLookup);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // 重设GridLayoutManager的spanSizeLookup
        RecyclerView.LayoutManager mgr = recyclerView.getLayoutManager();
        // Only a grid layout manager gets the lookup, and any other manager is left as it is.
        if (mgr instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) mgr;
            // This is set after the super call, so it takes the place of any lookup the base class
            // gave the manager.
            gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this, gridLayoutManager));
        }
    }

    @Override
    protected void convert(KaKillerBaseViewHolder holder, WareInfoBean item) {
        //处理数据绑定
        if (item == null || holder == null) {
            // A null item or holder leaves the row untouched.
            return;
        }
        // The layout position read here is the one handed to the click listener at the end of the
        // bind.
        int position = holder.getLayoutPosition();
        if (holder instanceof ProductViewHolder) {
            ProductViewHolder productHolder = (ProductViewHolder) holder;
            if (item == null) {
                if (productHolder != null) {
                    productHolder.itemLayout.setBackgroundResource(R.color.lib_search_color_F0F2F5);
                    ViewUtils.showView(productHolder.coverView);
                }
            } else {
                if (productHolder != null) {
                    // The background and cover are reset on every bind because recycled holders
                    // keep the previous row's state.
                    productHolder.itemLayout.setBackgroundResource(R.drawable.lib_search_product_list_item_selector);
                    ViewUtils.hideView(productHolder.coverView);
                    // The square image is itemWidth on each side, and FIT_CENTER keeps the
                    // picture's own proportions inside it.
                    if (!useLongImage && productHolder.productImage.getLayoutParams() != null) {
                        productHolder.productImage.getLayoutParams().width = itemWidth;
                        productHolder.productImage.getLayoutParams().height = itemWidth;
                        productHolder.productImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                    if (useLongImage && productHolder.productImage.getLayoutParams() != null) {
                        productHolder.productImage.getLayoutParams().width = itemWidth;
                        // The long image keeps a 536:687 proportion. Example: itemWidth 536 gives
                        // height 536 * 687 / 536 = 687, and multiplying before dividing avoids
                        // losing precision to integer division. FIT_XY then stretches the picture
                        // to fill that box.
                        productHolder.productImage.getLayoutParams().height = itemWidth * 687 / 536;
                        productHolder.productImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                    // The same options are built on each bind: a fade-in displayer created with
                    // 300, plus placeholder 17.
                    JDDisplayImageOptions options = JDDisplayImageOptions
                            .createSimple()
                            .displayer(new JDFadeInBitmapDisplayer(300))
                            .setPlaceholder(17);
                    if (useLongImage) {
                        // The image is reloaded only when the view has no drawable, the holder has
                        // no recorded URL, or the URL changed, so rebinding the same item does not
                        // restart the load.
                        if (productHolder.productImage.getDrawable() == null || productHolder.imageUrl == null || !productHolder.imageUrl.equals(item.longImgUrl)) {
                            productHolder.imageUrl = item.longImgUrl;
                            JDImageUtils.displayImage(productHolder.imageUrl, productHolder.productImage, options);
                        }
                    } else {
                        if (productHolder.productImage.getDrawable() == null || productHolder.imageUrl == null || !productHolder.imageUrl.equals(item.imageurl)) {
                            productHolder.imageUrl = item.imageurl;
                            JDImageUtils.displayImage(productHolder.imageUrl, productHolder.productImage, options);
                        }
                    }
                    //设置商品名字
                    ArrayList<String> iconArray = new ArrayList<>();
                    // An empty icon list is passed, so this adapter adds no icon ids to the name.
                    CharSequence pName = UnIconConfigHelper
                            .getSpanableString(iconArray, item.getName(), productHolder.productName);
                    productHolder.productName.setText(pName);

                    //展示价格控件
                    ViewUtils.showView(productHolder.priceText);

                    // The rent and price helpers below take the context stored by setup.
                    Context context = this.context;
                    //租赁价格展示区域
                    if (TextUtils.equals(item.priceType, "3") && item.rent != null) {
                        //隐藏购买价控件
                        ViewUtils.hideView(productHolder.priceText);
                        //初始化租赁View
                        if (productHolder.rentContainer == null && productHolder.rentStub != null) {
                            // The rent views are inflated from the ViewStub only the first time a
                            // holder needs them. Later binds reuse rentContainer and the three
                            // TextViews cached here.
                            productHolder.rentContainer = productHolder.rentStub.inflate();
                            productHolder.rentPriceText = (TextView) productHolder.rentContainer.findViewById(R.id.product_item_rent_price);
                            productHolder.rentTextView = (TextView) productHolder.rentContainer.findViewById(R.id.product_item_rent_text);
                            productHolder.rentLabelView = (TextView) productHolder.rentContainer.findViewById(R.id.product_item_rent_label);
                        }
                        //显示租赁view
                        ViewUtils.showView(productHolder.rentContainer);

                        //租赁价格
                        CharSequence rentPrice = ViewUtils.getRentPriceText(context, item.rent.rentPrice, item.rent.ccySymbol, item.rent.priceTailTxt);
                        // Rent price text is built from the price, the currency symbol and the
                        // tail text.
                        ViewUtils.setText(productHolder.rentPriceText, rentPrice);

                        //展示分几期
                        if (!TextUtils.isEmpty(item.rent.multStageTxt) && ViewUtils.hasPrice(item.rent.rentPrice)) {
                            // The instalment text is shown only when it is non-empty and hasPrice
                            // accepts the rent price, and otherwise it is hidden so a recycled row
                            // does not keep it.
                            ViewUtils.setText(productHolder.rentTextView, item.rent.multStageTxt);
                            ViewUtils.showView(productHolder.rentTextView);
                        } else {
                            ViewUtils.hideView(productHolder.rentTextView);
                        }
                        //最长租赁期
                        if (!TextUtils.isEmpty(item.rent.longestStage) && ViewUtils.hasPrice(item.rent.rentPrice)) {
                            // The longest rent term follows the same rule as the instalment text
                            // above.
                            ViewUtils.setText(productHolder.rentLabelView, item.rent.longestStage);
                            ViewUtils.showView(productHolder.rentLabelView);
                        } else {
                            ViewUtils.hideView(productHolder.rentLabelView);
                        }
                    } else {
                        //隐藏租赁view，展示购买价控件
                        ViewUtils.showView(productHolder.priceText);
                        // A non-rent item hides the rent container so a holder that showed a rent
                        // item earlier does not keep it.
                        ViewUtils.hideView(productHolder.rentContainer);
                    }

                    // The price text is built in both modes, since it decides the padding and the
                    // width budget below.
                    CharSequence price = ViewUtils.getPriceText(context, item);
                    //有无价提示或价格为无价文案时，价格单独占一行
                    if (TextUtils.isEmpty(item.noPriceMsg)
                            && !TextUtils.equals(price, resources.getString(R.string.product_no_price_text))) {
                        //价格和PriceBehind在同一行，去掉padding
                        productHolder.priceText.setPadding(0, 0, 0, 0);
                        // When there is no noPriceMsg and the price is not the no-price string,
                        // the price shares a line with the price-behind labels and has no padding.
                        // Otherwise it stands on its own line with 2.5dp bottom padding.
                        ItemPaddingUtils.alignInline(productHolder.priceText);
                    } else {
                        //价格单独占一行，底部padding 2.5个dip
                        productHolder.priceText.setPadding(0, 0, 0, DPIUtil.dip2px(2.5f));
                        ItemPaddingUtils.alignStandalone(productHolder.priceText);
                    }
                    productHolder.priceText.setText(price);
                    // The measured price width plus 5dp is taken out of the room left for the
                    // price-behind labels.
                    int priceWidth = ViewUtils.getViewWidth(productHolder.priceText) + DPIUtil.dip2px(5.0F);
                    //販促语
                    int mai = ViewUtils.getMaiWidth(item);
                    // Budget example: listWidth 1080 at 3x density gives 540 - 39 (13dp) - mai 0 -
                    // priceWidth 200 = 301 px. bindConfigLabels fills the container within that
                    // width, and its returned string is kept on the item as priceBehindMai.
                    if (item != null && item.configDatas != null) {
                        //限制宽度为半个列表宽 - 13dp - mai宽度 - 价格宽度
                        item.priceBehindMai = ViewUtils.bindConfigLabels(context,
                                item.configDatas.priceBehind,
                                productHolder.priceBehindContainer,
                                listWidth / 2 - DPIUtil.dip2px(13.0F) - mai - priceWidth,
                                false);
                    } else {
                        // Without config data the item gets "-100" and the container is hidden.
                        item.priceBehindMai = "-100";
                        ViewUtils.hideView(productHolder.priceBehindContainer);
                    }
                    //========================================================//
                    //==================== 评论信息  前置  标签 ================//
                    //========================================================//
                    String good = item.good;//好评率
                    // The good rate is shown only when both good and reviews are non-empty, and
                    // otherwise the count view shows the no-comment string.
                    ViewUtils.showView(productHolder.commentCountText);
                    if (TextUtils.isEmpty(good)) {
                        productHolder.commentCountText.setText(this.context.getString(R.string.product_list_no_comment));
                        ViewUtils.hideView(productHolder.goodRateText);
                    } else {
                        if (TextUtils.isEmpty(item.reviews)) {
                            ViewUtils.hideView(productHolder.goodRateText);
                            productHolder.commentCountText.setText(this.context.getString(R.string.product_list_no_comment));
                        } else {
                            ViewUtils.showView(productHolder.goodRateText);
                            productHolder.commentCountText.setText(item.reviews);
                            productHolder.goodRateText.setText(good);
                        }

                    }
                    //评论参数配置动态布局
                    if (item != null && productHolder != null) {
                        // Width budget for the comment row. Example: itemWidth 535 minus 8dp (24)
                        // = 511. A visible tagLayout measuring 150 takes 150 - 60 + 30 = 120,
                        // leaving 391. A commentBefore block of 100 then leaves 291 for the count
                        // and rate texts.
                        int commentCountTxtW = 0;
                        int clW = 0;
                        int marginRight = DPIUtil.dip2px(8.0F);
                        int marginRight2 = DPIUtil.dip2px(20.0F);
                        int bgLeft = DPIUtil.dip2px(10.0F);
                        int width = itemWidth - marginRight;
                        // clW counts only when tagLayout exists and is visible.
                        if (productHolder.tagLayout != null && productHolder.tagLayout.getVisibility() == View.VISIBLE) {
                            clW = ViewUtils.getViewWidth((View) productHolder.tagLayout) - marginRight2 + bgLeft;
                        }
                        width = width - clW;

                        if (item.configDatas != null) {
                            //限制宽度为item宽度减去右边距及标签占用宽度
                            item.commentBeforeMai = ViewUtils.bindConfigLabels(context,
                                    item.configDatas.commentBefore,
                                    productHolder.commentBeforeContainer,
                                    width,
                                    false);
                        } else {
                            item.commentBeforeMai = "-100";
                            ViewUtils.hideView(productHolder.commentBeforeContainer);
                        }


                        if (productHolder.commentBeforeContainer != null
                                && productHolder.commentBeforeContainer.getVisibility() == View.VISIBLE) {
                            // The container is measured after binding, so its width reflects the
                            // labels just bound.
                            commentCountTxtW = ViewUtils.getViewWidth((View) productHolder.commentBeforeContainer);
                        }
                        width = width - commentCountTxtW;

                        // If even the count text does not fit, both texts hide. If the count fits
                        // but count plus rate plus a 9dp gap does not, only the rate hides.
                        if (width < ViewUtils.getTextWidth(productHolder.commentCountText)) {
                            ViewUtils.hideView(productHolder.commentCountText);
                            ViewUtils.hideView(productHolder.goodRateText);
                        } else if (width < ViewUtils.getTextWidth(productHolder.commentCountText) + ViewUtils.getTextWidth(productHolder.goodRateText) + DPIUtil.dip2px(9.0F)) {
                            ViewUtils.hideView(productHolder.goodRateText);
                        }
                    }
                    //========================================================//
                    //==================== 属性 +  editor 标签 ================//
                    //========================================================//
                    //展示属性或编辑内容
                    if (item.isShowNetContent) {
                        // Attribute lines get the same half-list width minus 13dp as the
                        // price-behind budget.
                        int attrWidth = listWidth / 2 - DPIUtil.dip2px(13.0F);
                        //接口返回的属性列表
                        if (item.customAttrList != null) {
                            // The attribute strings are copied into a new list before binding, so
                            // bindAttributes gets its own list rather than the item's.
                            List<String> properties = new ArrayList<>();
                            properties.addAll(item.customAttrList);
                            ViewUtils.showView(productHolder.attrContainer);
                            //绘制属性
                            ViewUtils.bindAttributes(context, productHolder.attrContainer, properties, attrWidth, item);

                        } else if (!TextUtils.isEmpty(item.customAttr)) {
                            List<String> attr = new ArrayList<>();
                            attr.add(item.customAttr);
                            ViewUtils.showView(productHolder.attrContainer);
                            ViewUtils.bindAttributes(context, productHolder.attrContainer, attr, attrWidth, item);
                        } else if (!TextUtils.isEmpty(item.totalScoreInfo)) {
                            // With no attribute strings but a totalScoreInfo, a null list is
                            // passed along with the item.
                            ViewUtils.bindAttributes(context, productHolder.attrContainer, null, attrWidth, item);
                        } else {
                            ViewUtils.hide(productHolder.attrContainer);
                        }
                    } else {
                        ViewUtils.hideView(productHolder.attrContainer);
                    }
                    // A new listener is made on each bind, holding this item and the layout
                    // position read above.
                    productHolder.itemLayout.setOnClickListener(new ItemClickListener(this, item, position));
                }
            }
        } else if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            // Title rows bind only subTitle and desc.
            ViewUtils.setText(titleViewHolder.subtitleText, item.subTitle);
            ViewUtils.setText(titleViewHolder.descriptionText, item.desc);
        }
    }

    @Override
    protected KaKillerBaseViewHolder createBaseViewHolder(View view) {
        // Holders made by the base adapter's own path are plain KaKillerBaseViewHolder, while
        // onCreateDefViewHolder picks the typed holders.
        return new KaKillerBaseViewHolder(view);
    }

    @Override
    public KaKillerBaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        KaKillerBaseViewHolder holder;
        // Type 8 gets a TitleViewHolder, and every other type gets a product holder, so convert's
        // instanceof checks pick the binding.
        switch (viewType) {
            case 8:
                View title = getItemView(R.layout.lib_search_kakiller_title_recycle_item, parent);
                holder = new TitleViewHolder(title);
                break;
            default:
                View productView = ImageUtil.inflate(R.layout.lib_search_kakiller_product_recycle_item, parent, false);
                holder = new ProductViewHolder(productView);
                break;
        }
        return holder;
    }

    /**
     * Product card views are looked up once per holder. rentContainer and the three rent TextViews
     * stay null until convert inflates rentStub, and imageUrl records the URL last sent to the
     * image loader.
     */
    final class ProductViewHolder extends KaKillerBaseViewHolder {
        ImageView productImage;
        String imageUrl;
        TextView productName;
        TextView priceText;
        View rentContainer;
        ViewStub rentStub;

        LinearLayout priceBehindContainer;
        TextView commentCountText;
        TextView goodRateText;
        LinearLayout commentBeforeContainer;
        RelativeLayout tagLayout;
        LinearLayout attrContainer;
        TextView rentPriceText;
        TextView rentTextView;
        TextView rentLabelView;
        RelativeLayout itemLayout;
        View coverView;

        public ProductViewHolder(View itemView) {
            super(itemView);
            productImage = (ImageView) itemView.findViewById(R.id.product_item_image);
            productName = (TextView) itemView.findViewById(R.id.product_item_name);
            priceText = (TextView) itemView.findViewById(R.id.product_item_jdPrice);
            rentStub = (ViewStub) itemView.findViewById(R.id.rent_price);
            priceBehindContainer = (LinearLayout) itemView.findViewById(R.id.product_item_grid_priceBehind_container);
            commentCountText = (TextView) itemView.findViewById(R.id.first_product_item_commentNumber);
            goodRateText = (TextView) itemView.findViewById(R.id.first_product_item_good);
            commentBeforeContainer = (LinearLayout) itemView.findViewById(R.id.product_item_grid_commentBefore_container);
            attrContainer = (LinearLayout) itemView.findViewById(R.id.product_item_container);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.kakiller_second_item_product_layout);
            coverView = itemView.findViewById(R.id.v_cover);
        }
    }

    final class TitleViewHolder extends KaKillerBaseViewHolder {
        TextView subtitleText;
        TextView descriptionText;

        public TitleViewHolder(View itemView) {
            super(itemView);
            subtitleText = (TextView) itemView.findViewById(R.id.tv_subtitle);
            descriptionText = (TextView) itemView.findViewById(R.id.tv_title_description);
        }
    }

    /**
     * 设置item点击监听
     */
    public final void setOnWareClickListener(OnWareClickListener onItemClickListener) {
        // Stores the click callback for product cards.
        this.itemClickListener = onItemClickListener;
    }

    /**
     * 更新footer
     */
    public final void updateFooter() {
        // All footers are removed before the one footer is added back, so repeated calls do not
        // stack copies.
        removeAllFooterView();
        // Before setup runs, footerView is null and no footer is added.
        if (footerView != null) {
            // The text switches only when the data is exactly one item whose wareType is
            // "killer_new_title". Otherwise the footer keeps whatever text it last had.
            if (mData != null && mData.size() == 1 && TextUtils.equals(mData.get(0).wareType, "killer_new_title")) {
                footerView.setFooterText(resources.getString(R.string.lib_search_kakiller_second_no_result));
            }
            addFooterView(footerView);
        }
    }

    /**
     * Receives the tapped product and its position.
     */
    public interface OnWareClickListener {
        void onWareClick(WareInfoBean item, int position);
    }
}
