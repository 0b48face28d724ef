/*
 * Builds the RecyclerView holder for one product card from its template code and layout type.
 * Codes in the TN range get a SearchTnContainerView holder carrying the stored page layout
 * parameters. Codes 20000 to 29999 that are registered in CodeRegistry get a view created from a
 * class name resolved through ProductCardMapper, wrapped in SearchIsvContainerView. Every other
 * case, including lookup failures, yields an empty placeholder holder. Call the two setters before
 * createCard so new holders receive their values. fillIsvPageData separately stamps a card's
 * isv_pageData JSON with its index and tab name.
 */
package com.jd.lib.search.filter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.tracker.ExposureTracker;
import com.jd.lib.search.bridge.BaseWareViewHolder;
import com.jd.lib.search.bridge.TnCardViewHolder;
import com.jd.lib.search.callback2.SearchListCallback;
import com.jd.lib.search.card.ProductCardMapper;
import com.jd.lib.search.card.ProductListCardInterfaceImp;
import com.jd.lib.search.card.SearchIsvContainerView;
import com.jd.lib.search.card.SearchIsvViewHolder;
import com.jd.lib.search.codes.CodeRegistry;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.productlist2.ProductListController;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.view.tn.SearchTnContainerView;
import com.jd.lib.search.view.topview.HeaderCreator;
import com.weltetia.common.search.isvList.SearchIsvBaseView;

import java.util.HashMap;

/**
 * 卡片工厂
 * <p>
 * 负责创建不同类型的商品卡片的 ViewHolder
 * <p>
 * 支持的卡片类型：
 * <ul>
 *   <li>TN 卡片（原生模板卡片，列表布局 70000 及以上，网格布局 60000-79999）</li>
 *   <li>5x 卡片（集团卡片，TICO 卡片，20000-29999）</li>
 *   <li>默认卡片（其他类型）</li>
 * </ul>
 */
public class ProductCardFactory {

    // Activity 引用（用于获取 Context）
    private ProductListActivity activity;

    // 数据管理器
    private ExposureTracker dataManager;

    // 卡片点击监听器（多接口回调）
    private SearchListCallback cardListener;

    // 页面布局参数（用于 TN 卡片布局配置）
    private ProductListEntity.PageLayoutParam pageLayoutParam;

    public ProductCardFactory(ProductListActivity activity, ExposureTracker dataManager) {
        this.activity = activity;
        this.dataManager = dataManager;
    }

    /**
     * 创建卡片 ViewHolder
     *
     * <p><b>卡片类型路由</b>：
     * <ul>
     *   <li>TN 卡片（原生模板卡片）：列表布局 {@code code >= 70000}，网格布局 {@code code >= 60000 && code < 80000}</li>
     *   <li>5x 卡片（集团卡片，TICO）：{@code code >= 20000 && code < 30000}</li>
     *   <li>默认卡片：其他类型</li>
     * </ul>
     *
     * @param code 模板代码（业务类型标识）
     * @param layoutType 布局类型（0=列表布局，其他=网格布局）
     * @param viewType 视图类型（RecyclerView 框架参数）
     * @return BaseWareViewHolder 实例
     */
    public BaseWareViewHolder createCard(int code, int layoutType, int viewType) {
        // 路由：根据 code 判断卡片类型
        if ((layoutType == 0)?code >= 70000 : code >= 60000 && code < 80000) {
            // TN 卡片：原生模板卡片
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
            // Worked ranges: with layoutType 0, codes 75000 and 90000 both come here; in grid
            // layout 65000 does but 85000 does not. A list-layout code between 60000 and 69999
            // falls through to the placeholder.
            SearchTnContainerView containerView = new SearchTnContainerView(this.activity,null);
            containerView.setLayoutParams(layoutParams);
            TnCardViewHolder tnCardViewHolder = new TnCardViewHolder(containerView, viewType);
            // Still null if setPageLayoutParam has not been called yet.
            tnCardViewHolder.setPageLayoutParam(pageLayoutParam);
            return tnCardViewHolder;
        } else if(code >= 20000 && code < 30000) {
            // An exception during lookup or view creation is caught and replaced by a placeholder
            // holder.
            try {
                HashMap<Integer,String> hashMap = CodeRegistry.codeToKeywordFilter;
                if(hashMap.containsKey(code)){
                    // Created only for registered codes; the card view and its holder share this
                    // same instance.
                    ProductListCardInterfaceImp productListCardInterfaceImp = new ProductListCardInterfaceImp(
                            activity,
                            cardListener,
                            layoutType);
                    // The registry value gets the suffix _LIST when layoutType is 0, and _GRID for
                    // any other value.
                    String className = hashMap.get(code)+(layoutType == 0 ? "_LIST" : "_GRID");
                    //获取类名
                    SearchIsvBaseView searchIsvBaseView = HeaderCreator.createListCardView(activity,productListCardInterfaceImp, ProductCardMapper.getInstance().getClassById(activity,className));
                    BaseWareViewHolder isvViewHolder = null;
                    // A null view from HeaderCreator counts as a load failure and gets an empty
                    // placeholder.
                    if(searchIsvBaseView == null){
                        //加载失败
                        isvViewHolder = new BaseWareViewHolder(new View(activity));
                    }else {
                        SearchIsvContainerView containerView = new SearchIsvContainerView(activity);
                        // A new container may have no layout params; when it has none, it gets
                        // full width and wrapped height, as in the TN branch.
                        ViewGroup.LayoutParams layoutParams = containerView.getLayoutParams();
                        if(layoutParams == null){
                            layoutParams = new RecyclerView.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            containerView.setLayoutParams(layoutParams);
                        }


                        isvViewHolder = new SearchIsvViewHolder(activity,containerView,searchIsvBaseView,productListCardInterfaceImp);
                    }
                    return isvViewHolder;
                }else {
                    // Codes in range but missing from the registry also get a placeholder.
                    return new BaseWareViewHolder(new View(activity));
                }
            }catch (Exception e){
                return new BaseWareViewHolder(new View(activity));
            }
        } else {
            // 默认卡片：返回空占位符 ViewHolder（用于不支持的卡片类型）
            return new BaseWareViewHolder(new View(activity));
        }
    }


    /**
     * 更新卡片回调监听器
     *
     * @param listener 卡片回调监听器
     */
    public void setCardListener(SearchListCallback listener) {
        this.cardListener = listener;
    }

    /**
     * 更新页面布局参数
     *
     * @param layoutParam 页面布局参数（包含 TN 卡片样式配置）
     */
    public void setPageLayoutParam(ProductListEntity.PageLayoutParam layoutParam) {
        this.pageLayoutParam = layoutParam;
    }

    /**
     * Returns quietly if the bean, its JSON or isv_pageData is missing; otherwise it edits that
     * JSON object in place.
     */
    public static void fillIsvPageData(int pos, WareInfoBean wareInfoBean, ProductListController mController) {
        if(wareInfoBean == null) return;
        JDJSONObject jdjsonObject = wareInfoBean.oneProductJDJSONObject;
        if(jdjsonObject == null) return;
        JDJSONObject isvPageData = jdjsonObject.optJSONObject("isv_pageData");
        if(isvPageData == null) return;

        // The stored index is one-based: position 0 is written as the string for 1.
        isvPageData.put("index", SearchDataUtils.intToString(pos+1));
        // tabName is written only when both the controller and its search context exist, and the
        // name goes through MtaReporter.valueOrDefault first.
        if(mController != null){
            if(mController.getSearchContext() != null){
                String word = mController.getSearchContext().getSelectedTabName();
                isvPageData.put("tabName", MtaReporter.valueOrDefault(word));
            }
        }
    }

}
