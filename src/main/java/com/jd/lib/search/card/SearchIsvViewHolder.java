/*
 * View holder that hosts an ISV card view inside a SearchIsvContainerView and feeds it product
 * data. On each show it points the holder's ProductListCardInterfaceImp at the new bean and view.
 * It then rebuilds a "layoutConst" block of size and style hints inside the bean's product JSON
 * and sends that JSON to the card as "onBindView". reloadViewHolderItem later pushes partial
 * refresh events through the same card view without rebuilding the layout block.
 */
package com.jd.lib.search.card;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.bridge.BaseWareViewHolder;
import com.jd.lib.search.callback2.SearchListCallback;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.util.SearchDataUtils;
import com.weltetia.common.search.isvList.SearchIsvBaseView;

public class SearchIsvViewHolder extends BaseWareViewHolder{
    public static final int DEFAULT_STYLE = 0;
    private SearchIsvBaseView isvBaseView;

    private Context context;
    private ProductListCardInterfaceImp cardInterfaceImp;


    public SearchIsvViewHolder(Context context, SearchIsvContainerView itemView, SearchIsvBaseView isvBaseView, ProductListCardInterfaceImp cardInterfaceImp) {
        super(itemView);
        this.context = context;
        this.isvBaseView = isvBaseView;
        this.cardInterfaceImp = cardInterfaceImp;

        // The card view fills the container in both directions and is centered; it is added once
        // here, not on every bind.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        itemView.addView(isvBaseView, lp);
    }

    @Override
    public boolean isHandleItemOtherExpo() {
        return false;
    }

    /**
     * Uses the inherited showStyle and listener fields rather than the parameters passed to show.
     */
    private void handleItemData(WareInfoBean infoBean) {
        if (infoBean != null) {
            if (infoBean.oneProductJDJSONObject != null) {
                // Position and layout hints are written into the bean's own JSON, so the card
                // reads them from the object it renders. The old "layoutConst" is dropped and
                // rebuilt on every bind.
                infoBean.oneProductJDJSONObject.put("position" , getAdapterPosition());
                infoBean.oneProductJDJSONObject.remove("layoutConst");
                JDJSONObject jsonObject = new JDJSONObject();
                //showStyle为0时为列表样式，否则为网格样式
                boolean isGridForm = showStyle != 0;

                jsonObject.put("titleTextSize", String.valueOf(14));
                jsonObject.put("titleTextTypeFace", Integer.valueOf(infoBean.isTitleBold ? 1 : 0));
                // For list style (showStyle 0), the card gets the list-item width, a 132 by 132
                // image with right margin 10, corner radius 8 and paddings of 10. Grid style sets
                // the image width to the grid item width, radius 12 and paddings of 8, with no
                // height or margin. Values are strings except the title type face, which is 1 for
                // a bold title and 0 otherwise.
                jsonObject.put("cardWidth", String.valueOf(isGridForm ? getProductGridItemWidth() : getProductListItemWidth()));
                jsonObject.put("imageWidth", String.valueOf(isGridForm ? getProductGridItemWidth() : 132));
                if (showStyle == 0) {
                    jsonObject.put("imageHeight", String.valueOf(132));
                    jsonObject.put("imageMarginRight", "10");
                    jsonObject.put("imageCornerRadius", "8");
                }
                else {
                    jsonObject.put("imageCornerRadius", "12");
                }
                jsonObject.put("contentPaddingLeft", isGridForm ? "8" : "10");
                jsonObject.put("contentPaddingRight", isGridForm ? "8" : "10");


                if(listener != null) {
                    // The price configuration is added only when a listener is present; otherwise
                    // the key is absent.
                    jsonObject.put("spPriceConfig", listener.getSpPriceConfig());
                }

                infoBean.oneProductJDJSONObject.put("layoutConst", jsonObject);

            }
        }
    }

    public void reloadViewHolderItem(WareInfoBean infoBean, String sign) {
        // Does nothing when the bean or card view is null. Otherwise only the three listed signs
        // are forwarded, each as an event with the same name, and any other sign is ignored.
        if (SearchDataUtils.hasNullArg(infoBean, isvBaseView)){
            return;
        }
        if (TextUtils.equals(sign, "strSkuRefreshMainPrice")) {
            isvBaseView.handleEvent(infoBean.oneProductJDJSONObject, "strSkuRefreshMainPrice",showStyle);
        }else if (TextUtils.equals(sign, "strSkuRefreshPriceUnderTags")) {
            isvBaseView.handleEvent(infoBean.oneProductJDJSONObject, "strSkuRefreshPriceUnderTags",showStyle);
        }else if (TextUtils.equals(sign, "refreshIsvCard")) {
            isvBaseView.handleEvent(infoBean.oneProductJDJSONObject, "refreshIsvCard", showStyle);
        }
    }


    @Override
    public void show(Context activity, final WareInfoBean infoBean, SearchListCallback listener, Resources res, int showStyle) {
        super.show(activity, infoBean, listener,res, showStyle);

        // Updated before the bind event below, so card events raised from then on refer to this
        // item.
        if (cardInterfaceImp != null) {
            //传递每一个listItem的信息
            cardInterfaceImp.setInfoBean(infoBean);
            cardInterfaceImp.setIsvBaseView(isvBaseView);
        }

        if (isvBaseView != null) {
            handleItemData(infoBean);
            isvBaseView.handleEvent(infoBean.oneProductJDJSONObject, "onBindView", showStyle);
        }
    }
}
