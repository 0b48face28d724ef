/*
 * Feeds a multi-type list of buying-strategy entries. Type 0 rows show one cover image with a
 * title; type 1 rows show a title over up to three square product images; both show visit and
 * product counts. The constructor registers a layout per type, onCreateDefViewHolder builds the
 * matching holder subclass, and convert casts to that subclass to fill it, so the type numbers
 * must agree in all three places. Images are reloaded only when a holder's remembered URL changes
 * or its view has no drawable. Each bind also sets the title colour by browsed state, attaches a
 * click object given this adapter, and reports exposure if a listener is set.
 */
package com.jd.lib.search.view.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.callback.ExposureListener;
import com.jd.lib.search.core.model.entity.productlist.BuyStrategyBean;
import com.jd.lib.search.core.util.DimenUtils;
import com.jd.lib.search.core.util.ListUtils;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.core.util.ViewUtils2;
import com.jd.lib.search.view.baseview.ProductListFooterView;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDFadeInBitmapDisplayer;
import com.weltetia.common.baseRecycleAdapter.BaseMultiItemQuickAdapter;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;
import com.weltetia.common.utils.JDImageUtils;

import java.util.List;

public class BuyStrategyAdapter extends BaseMultiItemQuickAdapter<BuyStrategyBean.DicsBean, BaseViewHolder> {

    /**
     * Used to build the footer view and the empty fallback holder.
     */
    private Context context;
    private ProductListFooterView footerView;
    /**
     * Package-visible, so click objects created with this adapter can reach it through the
     * adapter; it is set with setListener.
     */
    ItemClickListener listener;
    /**
     * Optional; while it is null, binding reports no exposures.
     */
    private ExposureListener exposureListener;

    public BuyStrategyAdapter(Context context, List<BuyStrategyBean.DicsBean> data) {
        super(data);
        this.context = context;
        addItemType(0,
                R.layout.lib_search_strategy_article_type_item);
        addItemType(1,
                R.layout.lib_search_strategy_product_list_type_item);
        // Declares item ids stable, so RecyclerView may match rows across data changes by
        // getItemId instead of by position.
        setHasStableIds(true);
    }

    @Override
    protected void convert(BaseViewHolder holder, BuyStrategyBean.DicsBean item) {
        BaseViewHolder viewHolder = holder;
        BuyStrategyBean.DicsBean data = item;
        // Types other than 0 and 1 bind nothing.
        switch (data.getItemType()) {
            // 文章类型
            case 0:
                // Guards against holders not built for this type by onCreateDefViewHolder, such as
                // the plain BaseViewHolder it returns for unknown types; those holders are left
                // untouched.
                if (viewHolder instanceof ArticleViewHolder) {
                    ArticleViewHolder helper = (ArticleViewHolder) viewHolder;
                    if (data != null) {
                        ViewUtils2.setText(helper.titleText, data.getName());
                        // Fade-in display options; the same options are built again for the
                        // product-list type.
                        JDDisplayImageOptions options = JDDisplayImageOptions.createSimple()
                                .displayer(new JDFadeInBitmapDisplayer(300))
                                .setPlaceholder(17);
                        // Reloading only on a missing drawable, a missing remembered URL or a
                        // changed URL stops a rebind of the same entry from restarting the image
                        // load. The URL is stored on the holder so the next bind can compare
                        // against it.
                        if (helper.image.getDrawable() == null
                                || helper.imageUrl == null
                                || !TextUtils.equals(helper.imageUrl, data.indexImage)) {
                            helper.imageUrl = data.indexImage;
                            JDImageUtils.displayImage(helper.imageUrl, helper.image, options);
                        }
                        // An empty visits value falls back to a fixed string resource rather than
                        // leaving the previous row's text.
                        if (!TextUtils.isEmpty(data.visits)) {
                            ViewUtils2.setText(helper.browseText, data.visits);
                        } else {
                            ViewUtils2.setText(helper.browseText,
                                    SearchResourceUtil.getString(R.string.lib_search_no_scan));
                        }
                        // Hidden when empty, because holders are recycled and would otherwise keep
                        // the last entry's count visible.
                        if (!TextUtils.isEmpty(data.skuNum)) {
                            ViewUtils2.setText(helper.productNumText, data.skuNum);
                            ViewUtils2.show(helper.productNumText);
                        } else {
                            ViewUtils2.hide(helper.productNumText);
                        }
                        helper.itemView.setOnClickListener(
                                new ArticleItemClickListener(this, data, helper));
                    }
                    ArticleViewHolder helper2 = (ArticleViewHolder) viewHolder;
                    if (data != null) {
                        // Applied on every bind, so a recycled title never keeps another entry's
                        // browsed colour.
                        if (data.isBrowsed) {
                            ViewUtils2.setTextColor(helper2.titleText, R.color.lib_search_color_a0a3a7);
                        } else {
                            ViewUtils2.setTextColor(helper2.titleText, R.color.lib_search_color_232326);
                        }
                    }

                    // Runs on every bind, so a row scrolled back into view is reported again, with
                    // its layout position at bind time.
                    if (exposureListener != null) {
                        exposureListener.onExposure(viewHolder.getLayoutPosition(), data);
                    }
                }

                break;
            // 商品列表类型
            case 1:
                if (viewHolder instanceof ProductListViewHolder) {
                    ProductListViewHolder helper = (ProductListViewHolder) viewHolder;
                    if (data != null) {
                        ViewUtils2.setText(helper.titleText, data.getName());
                        // Sizes the three images as equal squares, whose width is the screen minus
                        // three 10dp gaps, split in three. For example, a 1080px screen at 3x
                        // density gives (1080 - 90) / 3 = 330px each. One params object is shared
                        // by all three views.
                        if (helper.imageOne.getLayoutParams()
                                instanceof LinearLayout.LayoutParams) {
                            LinearLayout.LayoutParams params =
                                    (LinearLayout.LayoutParams) helper.imageOne.getLayoutParams();
                            params.width = (DimenUtils.getScreenWidth()
                                    - DimenUtils.dip2px(10.0F) * 3) / 3;
                            params.height = params.width;
                            helper.imageOne.setLayoutParams(params);
                            helper.imageTwo.setLayoutParams(params);
                            helper.imageThree.setLayoutParams(params);
                        }

                        // Fills up to three images from listImages in order and clears slots
                        // without a URL. Clearing leaves the remembered URL in place, but
                        // loadImage reloads whenever the view has no drawable, so a later entry
                        // with that same URL still loads.
                        if (ListUtils.isNotEmpty(data.listImages)) {
                            JDDisplayImageOptions options = JDDisplayImageOptions.createSimple()
                                    .displayer(new JDFadeInBitmapDisplayer(300))
                                    .setPlaceholder(17);
                            helper.imageOneUrl = loadImage(helper.imageOne,
                                    helper.imageOneUrl, data.listImages.get(0), options);
                            if (data.listImages.size() >= 2) {
                                helper.imageTwoUrl = loadImage(helper.imageTwo,
                                        helper.imageTwoUrl, data.listImages.get(1), options);
                            } else {
                                helper.imageTwo.setImageDrawable(null);
                            }
                            if (data.listImages.size() >= 3) {
                                helper.imageThreeUrl = loadImage(helper.imageThree,
                                        helper.imageThreeUrl, data.listImages.get(2), options);
                            } else {
                                helper.imageThree.setImageDrawable(null);
                            }
                        } else {
                            helper.imageOne.setImageDrawable(null);
                            helper.imageTwo.setImageDrawable(null);
                            helper.imageThree.setImageDrawable(null);
                        }
                        if (!TextUtils.isEmpty(data.visits)) {
                            ViewUtils2.setText(helper.browseText, data.visits);
                        } else {
                            ViewUtils2.setText(helper.browseText,
                                    SearchResourceUtil.getString(R.string.lib_search_no_scan));
                        }
                        if (!TextUtils.isEmpty(data.skuNum)) {
                            ViewUtils2.setText(helper.productNumText, data.skuNum);
                            ViewUtils2.show(helper.productNumText);
                        } else {
                            ViewUtils2.hide(helper.productNumText);
                        }
                        helper.itemView.setOnClickListener(
                                new ProductListItemClickListener(this, data, helper));
                    }
                    ProductListViewHolder helper2 = (ProductListViewHolder) viewHolder;
                    if (data != null) {
                        if (data.isBrowsed) {
                            ViewUtils2.setTextColor(helper2.titleText, R.color.lib_search_color_a0a3a7);
                        } else {
                            ViewUtils2.setTextColor(helper2.titleText, R.color.lib_search_color_232326);
                        }
                    }
                    if (exposureListener != null) {
                        exposureListener.onExposure(viewHolder.getLayoutPosition(), data);
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Loads newUrl into the view unless the view already shows that URL, then returns the URL the
     * caller should remember. That is newUrl after a load; otherwise it is the unchanged oldUrl,
     * which then equals newUrl.
     */
    private static String loadImage(ImageView imageView, String oldUrl, String newUrl,
            JDDisplayImageOptions options) {
        if (imageView.getDrawable() == null
                || oldUrl == null
                || !TextUtils.equals(oldUrl, newUrl)) {
            JDImageUtils.displayImage(newUrl, imageView, options);
            oldUrl = newUrl;
        }
        return oldUrl;
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new BaseViewHolder(view);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Creates the holder subclass for each registered type so the instanceof checks in convert
        // succeed; these layouts must match those passed to addItemType.
        BaseViewHolder holder;
        switch (viewType) {
            case 0:
                holder = new ArticleViewHolder(getItemView(
                        R.layout.lib_search_strategy_article_type_item, parent));
                break;
            case 1:
                holder = new ProductListViewHolder(getItemView(
                        R.layout.lib_search_strategy_product_list_type_item, parent));
                break;
            default:
                // Unknown types get an empty view, which convert then leaves unbound.
                holder = new BaseViewHolder(new View(context));
                break;
        }
        return holder;
    }

    /**
     * Reuses one lazily created footer view and removes existing footers before adding it, so
     * repeated calls keep a single footer.
     */
    public final void showFooter() {
        if (footerView == null) {
            footerView = new ProductListFooterView(context);
        }
        footerView.setFooterText("");
        removeAllFooterView();
        addFooterView(footerView);
    }

    public final void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public final void setExposureListener(ExposureListener exposureListener) {
        this.exposureListener = exposureListener;
    }

    /**
     * Caches the views of an article row; imageUrl is the last URL loaded into image and is
     * compared on the next bind.
     */
    final static class ArticleViewHolder extends BaseViewHolder {
        View itemView;
        ImageView image;
        TextView titleText;
        TextView productNumText;
        TextView browseText;
        String imageUrl;

        public ArticleViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.titleText =
                    (TextView) itemView.findViewById(R.id.tv_strategy_title);
            this.productNumText =
                    (TextView) itemView.findViewById(R.id.tv_product_num);
            this.browseText =
                    (TextView) itemView.findViewById(R.id.tv_strategy_browse);
            this.image =
                    (ImageView) itemView.findViewById(R.id.img_strategy);
        }
    }

    /**
     * Caches the views of a product-list row; each image URL field remembers what was last loaded
     * into the matching image view, for comparison in loadImage.
     */
    final static class ProductListViewHolder extends BaseViewHolder {
        View itemView;
        ImageView imageOne;
        ImageView imageTwo;
        ImageView imageThree;
        TextView titleText;
        TextView productNumText;
        TextView browseText;
        String imageOneUrl;
        String imageTwoUrl;
        String imageThreeUrl;

        public ProductListViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.titleText = (TextView) itemView.findViewById(R.id.tv_strategy_title);
            this.productNumText = (TextView) itemView.findViewById(R.id.tv_strategy_product_num);
            this.browseText = (TextView) itemView.findViewById(R.id.tv_strategy_browse);
            this.imageOne = (ImageView) itemView.findViewById(R.id.iv_strategy_product_image_one);
            this.imageTwo = (ImageView) itemView.findViewById(R.id.iv_strategy_product_image_two);
            this.imageThree = (ImageView) itemView.findViewById(
                    R.id.iv_strategy_product_image_three);
        }
    }

    /**
     * Receives a tapped entry together with an opCode.
     */
    public interface ItemClickListener {
        public void onItemClick(BuyStrategyBean.DicsBean item, int opCode);
    }
}
