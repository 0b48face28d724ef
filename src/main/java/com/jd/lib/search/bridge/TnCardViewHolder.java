/*
 * Binds one search-result product to a TaroNative card inside a RecyclerView item and connects
 * that card's callbacks back to the search list. show() prepares the product JSON, collects
 * display options in otherData and request context in requestParams, and then uses the
 * "switchSearchTnJdJson15280" switch to choose a data path. With the switch on, org.json jsonData
 * goes to updateTaroCard; with it off, JDJSON jdJsonData is serialised into a data wrapper and
 * loaded through loadTaroCard. refreshPrice, loadTnCardConfig and batchUpdateData check the same
 * switch, so they write to whichever object show() filled. Data the card changes is kept on the
 * ware (updatedData, updatedJsonData, tnCacheData), and the next bind of that ware reads it back.
 */
package com.jd.lib.search.bridge;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.accessibility.BridgeArgs;
import com.jd.lib.search.callback.DelayedActionRunnable;
import com.jd.lib.search.callback2.SearchListCallback;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.TaroInfo;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.jump.CornerMeasure;
import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.mta.ProductListMtaReporter;
import com.jd.lib.search.task.ListOperateTask;
import com.jd.lib.search.util.DisplayUtil;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchFlowMapUtil;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.view.tn.SearchTnContainerView;
import com.jd.lib.search.view.tncustomview.searchscrollpriceview.SearchScrollPriceViewManager;
import com.jd.lib.search.view.tncustomview.searchscrollpriceview.SearchTNScrollPriceView;
import com.jd.silk.api.TNDataUtils;
import com.jd.silk.utils.TNRecyclerViewPool;
import com.jd.taronative.api.TaroNative;
import com.jd.taronative.api.interfaces.LoadCallback;
import com.jd.taronative.api.interfaces.view.TNExternalApi;
import com.weltetia.common.corepage.core.ITnc;
import com.weltetia.common.search.exceptionreport.ExceptionBuryPointEntity;
import com.weltetia.common.search.exceptionreport.ExceptionBuryPointUtil;
import com.weltetia.common.search.view.PriceInfoBean;
import com.weltetia.common.tnhelper.TaroNativeHelper;
import com.weltetia.common.tnhelper.event.EventBody;
import com.weltetia.common.tnhelper.helper.TNContainerHelper;
import com.weltetia.common.tnhelper.helper.TNInteractionHelper;
import com.weltetia.common.utils.inter.JDOverseasUtil;
import com.weltetia.jdma.minterface.FlowMapInterfaceBean;
import com.weltetia.jdma.widget.MtaPopUtil;
import com.weltetia.sdk.bmode.util.JDBModeUtils;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * releaseViewHolder below implements TNRecyclerViewPool.ReleaseAbleViewHolder by destroying
 * whatever card the container currently holds.
 */
public class TnCardViewHolder extends BaseWareViewHolder implements TNRecyclerViewPool.ReleaseAbleViewHolder {

    public static final int ITEM_TYPE = 0;

    /**
     * Display options for the card, sent under the key taroOtherData. The object is created once
     * per holder and refilled on each bind; setListCardCornerStyle also writes listCornerType into
     * it.
     */
    private final JDJSONObject otherData = new JDJSONObject();
    /**
     * Site, population type and experiment label, filled in show() and sent to the card under the
     * key requestParams.
     */
    private final JDJSONObject requestParams = new JDJSONObject();

    private SearchTnContainerView containerView;
    private TNContainerHelper containerHelper;
    private TaroInfo taroInfo;
    /**
     * Card data for the org.json path, used when switchSearchTnJdJson15280 is on.
     */
    private JSONObject jsonData;
    /**
     * Card data for the JDJSON path, used when that switch is off; a given bind fills only one of
     * these two fields.
     */
    private JDJSONObject jdJsonData;
    private int itemWidth;

    private boolean isList;
    /**
     * Index among the products, not the raw adapter position: show() subtracts basePosition, so
     * adapter position 5 with basePosition 2 gives position 3.
     */
    private int position;
    private final int basePosition;

    private ProductListPresenter searchPresenter;
    private WareInfoBean wareInfo;
    private ProductListEntity.PageLayoutParam pageLayoutParam;
    private String tabName;

    @Override
    public final boolean isHandleItemOtherExpo() {
        return false;
    }

    /**
     * Each new holder installs a fresh interaction helper on its container and registers the
     * scroll-price custom view manager with the TaroNative singleton. It also gives the container
     * a data listener and an API executor that both point back to this holder.
     */
    public TnCardViewHolder(@NonNull SearchTnContainerView view, int basePosition) {
        super(view);
        containerView = view;
        view.setInteractionHelper(TNInteractionHelper.create());
        this.basePosition = basePosition;
        TaroNative.INSTANCE.registerCustomViewManager(new SearchScrollPriceViewManager());
        view.setDataListener(new ArrayCallback(this));
        view.setApiExecutor(new NativeApiHandler(this));
    }

    /**
     * Also stores the style in otherData, so the card receives listCornerType the next time
     * otherData is sent to it.
     */
    @Override
    public final void setListCardCornerStyle(int cornerStyle) {
        super.setListCardCornerStyle(cornerStyle);
        otherData.put("listCornerType", cornerStyle);
    }

    /**
     * A null ware gives an empty event id instead of being passed to the base class.
     */
    @Override
    public final String getExpoEventId(WareInfoBean ware) {
        if (ware == null) {
            return "";
        }
        return super.getExpoEventId(ware);
    }

    @Override
    public final void setPageLayoutParam(ProductListEntity.PageLayoutParam pageLayoutParam) {
        this.pageLayoutParam = pageLayoutParam;
    }

    /**
     * Binds the ware in a fixed order: prepare the JSON, pick the template, compute position and
     * width, fill otherData and requestParams, build the card data, configure the container, load
     * the data, then schedule follow-up tasks. Any early return before the final block leaves the
     * container showing its previous content.
     */
    @Override
    public final void show(Context context, WareInfoBean ware, final SearchListCallback callback, Resources resources, int deviceType) {
        super.show(context, ware, callback, resources, deviceType);
        // The presenter is refreshed only when the context is the product list activity; otherwise
        // the value from an earlier bind is kept.
        if (context instanceof ProductListActivity) {
            searchPresenter = ((ProductListActivity) context).getPresenter();
        }
        // Wares that are not Taro-style get only the base-class binding.
        if (ware == null || containerView == null || !ware.isTaroStyle()) {
            return;
        }

        // The JDJSON form of the ware is built once and cached on the ware. If conversion throws,
        // the field stays null and the check below ends the bind.
        try {
            if (ware.oneProductJDJSONObject == null) {
                ware.oneProductJDJSONObject = SearchDataUtils.toJDJSONObject(ware);
            }
        } catch (Exception e) {}
        JDJSONObject oneProductJDJSONObject = ware.oneProductJDJSONObject;
        if (oneProductJDJSONObject == null) {
            return;
        }

        // cardUUID is the ware's hashCode and is rewritten on every bind.
        oneProductJDJSONObject.put("cardUUID", ware.hashCode());

        // deviceType 0 means list layout; any other value means grid. If the ware has no template
        // for that layout, the bind stops here.
        boolean islist = deviceType == 0;
        WareInfoBean.TnTemplate template = ware.tnTemplate;
        TaroInfo taroInfo = islist ? template.list : template.grid;
        if (taroInfo == null) {
            return;
        }

        // The container helper is fetched once from the presenter's request helper and then reused
        // by this holder on later binds.
        if (containerHelper == null) {
            if (searchPresenter != null && searchPresenter.getRequestHelper() != null) {
                containerHelper = searchPresenter.getRequestHelper().getContainerHelper();
            }
        }

        // Example: adapter position 5 with basePosition 2 gives position 3, positonForMai 4 and
        // isv_pageData index "4".
        this.position = getAdapterPosition() - basePosition;
        this.wareInfo = ware;
        this.wareInfo.positonForMai = getAdapterPosition() - basePosition + 1;
        this.taroInfo = taroInfo;
        this.isList = islist;
        this.itemWidth = islist ? getProductListItemWidth() : getProductGridItemWidth();

        if (wareInfo != null && wareInfo.oneProductJDJSONObject != null) {
            JDJSONObject isv_pageData = wareInfo.oneProductJDJSONObject.optJSONObject("isv_pageData");
            if (isv_pageData != null) {
                isv_pageData.put("index", String.valueOf(position + 1));
                JDJSONObject outUet = isv_pageData.optJSONObject("outUet");
                if (outUet != null) {
                    // Pass a copy without the tracking entry to the card
                    JDJSONObject newOutUet = new JDJSONObject();
                    // outUet is copied before "tracking" is removed, so the original object is
                    // left intact. If the copy throws, isv_pageData keeps the original outUet.
                    try {
                        newOutUet.putAll(outUet);
                        newOutUet.remove("tracking");
                        isv_pageData.put("outUet", newOutUet);
                    } catch (Exception e) {}
                }
                wareInfo.oneProductJDJSONObject.put("isv_pageData", isv_pageData);
                // tabName is kept for reportTnMta, which uses it as the extra floor id for
                // short-video wares.
                tabName = isv_pageData.optString("tabName");
            }
        }

        boolean isListStyle = deviceType == 0;
        try {
            otherData.put("boldTitle", ware.isTitleBold ? "1" : "0");
            otherData.put("isList", isListStyle);
            // cardWidth is the item width in pixels, converted to dp and sent as a string.
            otherData.put("cardWidth", String.valueOf(DPIUtil.px2dip(isListStyle ? getProductListItemWidth() : getProductGridItemWidth())));
            otherData.put("use14UI", CornerMeasure.isNewUiEnabled());
            otherData.put("isFood", ware.isFood ? "1" : "0");
            otherData.put("addCartButtonStyle", isListStyle ? ware.addCartButtonStyleJson : ware.addCartButtonStyleVJson);
            otherData.put("adMoveFlag", ware.localAdMoveFlag);
            otherData.put("addCartFlag", ware.localAddCartFlag);
            otherData.put("feedbackStyle", ware.mFeedbackStyle);
            otherData.put("feedbackConfig", ware.feedBackConfigLocal);
            otherData.put("mainImgMaskStyle", ware.mainImgMaskStyle);
            otherData.put("cornerIconLabelOpt", ware.cornerIconLabelOpt);
            otherData.put("adEventID", ware.adeventid);
            otherData.put("curPage", ware.currentPageNum);
            otherData.put("adIconStyle", ware.locAdIconStyle);
            otherData.put("wnameDisTranslate", ware.wnameDisTranslate);
            otherData.put("ctmStyle", ware.ctmStyle);
            otherData.put("hideGaia", ware.hideGaia);
            otherData.put("bColorStyle", ware.bColorStyle);
            otherData.put("addCarButtonPosition", ware.addCartBtnUnderPriceTagLine ? "1" : "0");
            otherData.put("spPriceConfig", ware.spPriceConfig);
            otherData.put("underPriceNewStyle", ware.underPriceNewStyle);
            otherData.put("logID", ware.logid);
            otherData.put("adapterPosition", getAdapterPosition());
            otherData.put("cardLayoutParam", ware.locCardLayoutParams);
            if (pageLayoutParam != null) {
                otherData.put("pageLayoutParam", SearchDataUtils.toJSONObject(pageLayoutParam));
            }
            if (ware.operateText != null) {
                otherData.put("collect", ware.operateText.collect);
            }
            // The picSize string is parsed and cast to an int before DisplayUtil.fontScale is
            // applied, so any fraction is dropped first. An unparseable value falls back to -1
            // before scaling. The key is skipped when the iPad degrade switch is on.
            if (ware.cardLayoutParams != null && !TextUtils.isEmpty(ware.cardLayoutParams.picSize)
                        && !SearchPageUtils.isMobileConfigSwitchOn("switchIpadFontSizeAdapterDegrade1502")) {
                otherData.put("card_picSize", String.valueOf((int) SearchDataUtils.parseFloat(ware.cardLayoutParams.picSize, -1.0f) * DisplayUtil.fontScale));
            }
        } catch (Exception e) {}

        try {
            requestParams.put("globalSite", String.valueOf(JDOverseasUtil.getCurrentOverseasArea()));
            requestParams.put("populationType", JDBModeUtils.getPopulationType());
            requestParams.put("buriedExpLabel", JDBModeUtils.getBuriedExpLabel());
        } catch (Exception e) {}

        // The switch selects org.json card data instead of JDJSON card data
        if (SearchPageUtils.isMobileConfigSwitchOn("switchSearchTnJdJson15280")) {
            // When updatedData exists (written by batchUpdateData), it becomes the card data, so
            // card-side updates survive rebinding. tnCacheData is copied into it unless the
            // degrade switch is on. Otherwise the freshly converted oriData is used. In both cases
            // putExtraData attaches otherData and requestParams.
            JSONObject oriData = SearchDataUtils.toJSONObject(wareInfo.oneProductJDJSONObject);
            if (wareInfo != null && wareInfo.updatedData != null) {
                jsonData = wareInfo.updatedData;
                if (!SearchPageUtils.isMobileConfigSwitchOn("switchSearchTnCacheDataFixDegrade15260") && wareInfo.oneProductJDJSONObject != null) {
                    try {
                        JDJSONObject tnCacheData = wareInfo.oneProductJDJSONObject.optJSONObject("tnCacheData");
                        if (tnCacheData != null) {
                            jsonData.put("tnCacheData", tnCacheData);
                        }
                    } catch (Exception e) {}
                }
                putExtraData();
            } else {
                jsonData = oriData;
                if (jsonData != null) {
                    putExtraData();
                }
            }
        } else {
            if (wareInfo != null && wareInfo.oneProductJDJSONObject != null) {
                try {
                    // updatedJsonData is preferred. Without it, the ware's own JDJSON object
                    // becomes the card data, so tnCacheData, taroOtherData and requestParams are
                    // written straight into that object.
                    jdJsonData = (wareInfo.updatedJsonData != null) ? wareInfo.updatedJsonData : wareInfo.oneProductJDJSONObject;
                    JDJSONObject tnCacheData = wareInfo.oneProductJDJSONObject.optJSONObject("tnCacheData");
                    if (tnCacheData != null) {
                        jdJsonData.put("tnCacheData", tnCacheData);
                    }
                    jdJsonData.put("taroOtherData", otherData);
                    jdJsonData.put("requestParams", requestParams);
                } catch (Exception e) {}
            }
        }

        // The rest of the bind runs only if the branch picked by the switch produced data.
        if (SearchPageUtils.isMobileConfigSwitchOn("switchSearchTnJdJson15280") ? jsonData != null : jdJsonData != null) {
            ITnc resourceMap = null;
            if (mContext instanceof ProductListActivity) {
                resourceMap = ((ProductListActivity) mContext).getPresenter().getRequestHelper().getTnc();
            }
            // A ware marked tnNeedReload has its current card destroyed before configuring, unless
            // switchSearchProductTnCardLoad15320 is on.
            if (wareInfo.tnNeedReload && !SearchPageUtils.isMobileConfigSwitchOn("switchSearchProductTnCardLoad15320")) {
                containerView.destroyCard();
            }
            containerView.setContainerHelper(containerHelper);
            // On load failure, a B2C TN ware falls back to a native card unless the hold-back
            // switch is on. The failure is then reported with this bind's template plus the
            // holder's position and layout. The ware, position and layout are read from the holder
            // when the failure happens, so they reflect the holder's current bind.
            containerView.configure(itemWidth, new LoadCallback() {
                @Override
                public void onSuccess() {}

                @Override
                public void onFail(@NonNull ErrorInfo errorInfo) {
                    if (!SearchPageUtils.isMobileConfigSwitchOn("switchSearchListB2CTnCardHoldBack15230")) {
                        if (getWareInfo(TnCardViewHolder.this).isB2CTnProductCard()) {
                            callback.loadWithNativeCard(getWareInfo(TnCardViewHolder.this));
                        }
                    }
                    try {
                        JDJSONObject extraJson = new JDJSONObject();
                        extraJson.put("taroInfo", SearchDataUtils.toJDJSONObject(taroInfo));
                        extraJson.put("pos", getPosition(TnCardViewHolder.this));
                        extraJson.put("isList", isList(TnCardViewHolder.this));
                        ExceptionBuryPointEntity exceptionReport = new ExceptionBuryPointEntity();
                        exceptionReport.errorCode = ExceptionBuryPointUtil.SEARCH_ERROR_CODE;
                        exceptionReport.errorType = "2";
                        exceptionReport.errorMsg = "4007";
                        exceptionReport.reserved1 = extraJson.toJSONString();
                        ExceptionBuryPointUtil.reportException(exceptionReport);
                    } catch (Exception e) {}
                }
            }, resourceMap);

            // The JDJSON path serialises jdJsonData into the ware's data wrapper and loads it. The
            // org.json path creates or updates that wrapper and passes it to updateTaroCard. In
            // both paths the wrapper is cached on the ware and reused on later binds.
            if (!SearchPageUtils.isMobileConfigSwitchOn("switchSearchTnJdJson15280")) {
                updateTnData();
            } else {
                if (wareInfo.mTNDataWrapper == null) {
                    wareInfo.mTNDataWrapper = TNDataUtils.Companion.generateDataWrapper(jsonData);
                } else {
                    wareInfo.mTNDataWrapper.updateData(jsonData);
                }
                containerView.updateTaroCard(taroInfo, jsonData, wareInfo.mTNDataWrapper);
            }

            // The entrance animation runs once: the item starts 100 px up and transparent, then
            // slides down and fades in over 600 ms. Clearing the flag stops a rebind from
            // replaying it; an insertAnimStyle of "0" disables it.
            if (wareInfo != null && wareInfo.clickRecAnimationOpen && !TextUtils.equals(wareInfo.insertAnimStyle, "0")) {
                itemView.setTranslationY(-100);
                itemView.setAlpha(0);
                itemView.animate().translationY(0).alpha(1f).setDuration(600).withLayer().start();
                wareInfo.clickRecAnimationOpen = false;
            }

            // Runs after the current frame. B2C cards also schedule a ListOperateTask 500 ms
            // later.
            convertView.post(new DelayedActionRunnable(this, 2));
            if (ware.isB2CTnProductCard()) {
                convertView.postDelayed(new ListOperateTask(TnCardViewHolder.this, callback, context, 2), 500);
            }
        }
    }

    /**
     * Forwards a function called by the card to the list listener; nothing happens when there is
     * no listener. The first JSON argument, or a new object, gets "pos" set to the raw adapter
     * position, and positonForMai is set to that raw value as well. With basePosition 2 and
     * adapter position 5, show() set positonForMai to 4 and this sets it to 5. The container
     * helper and the ware travel in paramsJson. Any exception is swallowed.
     */
    static void dispatchTnAction(final TnCardViewHolder holder, TNExternalApi api, final String function, Object[] args) {
        if (holder.listener != null) {
            try {
                JSONObject jsonObject = (JSONObject) BridgeArgs.getFirstJsonObject(args);
                if (jsonObject == null) {
                    jsonObject = new JSONObject();
                }
                jsonObject.put("pos", holder.getAdapterPosition());
                if (holder.wareInfo != null) {
                    holder.wareInfo.positonForMai = holder.getAdapterPosition();
                }
                JSONObject paramsJson = new JSONObject();
                paramsJson.put("tnContainerHelper", holder.containerHelper);
                paramsJson.put("product", holder.wareInfo);
                holder.listener.excuteTNAction(function, jsonObject, api, paramsJson);
            } catch (Exception e) {}
        }
    }

    /**
     * Binds a flow-map tracking bean to a view, but only when the first argument is a JSON object
     * with a non-empty tn_mta and flow map is enabled. The target is the card view whose ref
     * matches viewId, or the item's convert view otherwise. The position is 1-based from the
     * offset position, the floor id is fixed, and the traffic type comes from adStatus.
     */
    static void reportTnMta(final TnCardViewHolder holder, TNExternalApi api, Object[] args) {
        if (api == null) {
            return;
        }
        JSONObject objData = BridgeArgs.getJsonObject(0, args);
        if (objData == null) {
            return;
        }
        String eventId = objData.optString("tn_mta");
        if (TextUtils.isEmpty(eventId)) {
            return;
        }

        String viewId = objData.optString("viewId");
        String adMovement = objData.optString("adStatus");

        View targetView = api.getRefObj(viewId);
        if (targetView == null) {
            targetView = holder.getConvertView();
        }
        if (targetView == null) {
            return;
        }
        if (!SearchFlowMapUtil.isFlowMapEnabled()) {
            return;
        }
        FlowMapInterfaceBean bean = new FlowMapInterfaceBean();
        MtaPopUtil mtaPopUtil = null;
        if (holder.getConvertView().getContext() instanceof ProductListActivity) {
            mtaPopUtil = ((ProductListActivity)holder.getConvertView()
                    .getContext()).getMtaPopUtil();
        }

        bean.setEventId(eventId);
        bean.setPositionId("" + (holder.position + 1));
        bean.setViewHolderPos(holder.position + 1);
        bean.setFloorId("849");
        if (TextUtils.equals(holder.wareInfo.wareType, "DYN_shortVideo")) {
            bean.setExtFloorId(holder.tabName);
        }
        SearchFlowMapUtil.applyBeanMaterialNameFromEvent(bean);

        String traffic_type = SearchFlowMapUtil.getTrafficType(adMovement);
        if (!TextUtils.isEmpty(traffic_type)) {
            bean.setSearch_source(traffic_type);
        }
        SearchFlowMapUtil.bindFlowBeanToView(mtaPopUtil, targetView, bean);
    }

    /**
     * Applies the card's update array to whichever data object the switch selects. It then stores
     * that object on the ware, so the next show() of the same ware starts from the updated data. A
     * null data object means nothing is done.
     */
    static void batchUpdateData(final TnCardViewHolder holder, JSONArray jsonArray) {
        if (!SearchPageUtils.isMobileConfigSwitchOn("switchSearchTnJdJson15280")) {
            if (holder.jdJsonData != null) {
                TaroNativeHelper.batchUpdate(holder.jdJsonData, jsonArray);
                if (holder.wareInfo != null) {
                    holder.wareInfo.updatedJsonData = holder.jdJsonData;
                }
            }
        } else {
            if (holder.jsonData != null) {
                TaroNative.INSTANCE.batchUpdate(holder.jsonData, jsonArray);
                if (holder.wareInfo != null) {
                    holder.wareInfo.updatedData = holder.jsonData;
                }
            }
        }
    }

    /**
     * Stores the card's first JSON argument on the ware under tnCacheData. show() copies it into
     * the card data on the next bind. Missing argument or ware data means nothing is done.
     */
    static void cacheTnData(final TnCardViewHolder holder, Object[] args) {
        JSONObject jsonObject = BridgeArgs.getJsonObject(0, args);
        if (jsonObject == null) {
            return;
        }
        if (holder.wareInfo == null || holder.wareInfo.oneProductJDJSONObject == null) {
            return;
        }
        holder.wareInfo.oneProductJDJSONObject.put("tnCacheData", jsonObject);
    }

    /**
     * The arguments are read by index: 0 is prv, 1 is the JSON parameters, 2 is the page
     * parameters and 3 is a click tag. The tag "Searchlist_Product_Live" marks a live click. Only
     * B2C TN wares report the click from here, using parameters built by the presenter's event
     * dispatcher. The presenter's adapter is cast to ProductListMtaReporter.
     */
    public final void onCardClick(Object... args) {
        if (SearchDataUtils.hasNullArg(searchPresenter, wareInfo)) {
            return;
        }

        View view = containerView.findViewByRefId("search_price_view");
        if (view instanceof SearchTNScrollPriceView) {
            wareInfo.priceInfoMta = ((SearchTNScrollPriceView) view).mPriceInfoMta;
        }
        JSONObject bussCardClickPrv = BridgeArgs.getJsonObject(0, args);
        JSONObject bussCardClickJson = BridgeArgs.getJsonObject(1, args);
        JSONObject bussCardClickPage = BridgeArgs.getJsonObject(2, args);

        String itemClickTag = BridgeArgs.getStringArg(3, args);
        wareInfo.isClickProductLive = "Searchlist_Product_Live".equals(itemClickTag);
        wareInfo.bussCardClickPrvMta = SearchDataUtils.toJDJSONObject(bussCardClickPrv);
        wareInfo.bussCardClickJsonParamMta = SearchDataUtils.toJDJSONObject(bussCardClickJson);
        wareInfo.bussCardClickPageParamMta = SearchDataUtils.toJDJSONObject(bussCardClickPage);

        if (wareInfo.isB2CTnProductCard()) {
            ProductListPresenter presenter = searchPresenter;
            WareInfoBean ware = wareInfo;
            JSONObject clickJson = presenter.getEventDispatcher().buildClickParams(ware, getAdapterPosition(), isList);
            ProductListMtaReporter reporter = (ProductListMtaReporter) presenter.getAdapter();
            String clickEventParam = presenter.getEventDispatcher().buildPageParam(ware);
            if (ware.isClickProductLive) {
                reporter.reportProductLive(ware, null, clickEventParam, clickJson);
            } else {
                reporter.reportProductClick(ware, null, clickEventParam, clickJson);
            }
        }
    }

    /**
     * Merges the exposure maps into any already stored on the ware, so repeated calls add keys,
     * and a later value for the same key replaces the earlier one. The first call stores the
     * converted object.
     */
    public final void putCardExpoMta(Object... args) {
        if (wareInfo == null) {
            return;
        }

        JSONObject exprPrv = BridgeArgs.getJsonObject(0, args);
        JSONObject exprJson = BridgeArgs.getJsonObject(1, args);

        View view = containerView.findViewByRefId("search_price_view");
        if (view instanceof SearchTNScrollPriceView) {
            wareInfo.priceInfoMta = ((SearchTNScrollPriceView) view).mPriceInfoMta;
        }

        if (wareInfo.bussCardExpoPrvMta != null) {
            wareInfo.bussCardExpoPrvMta.putAll(SearchDataUtils.toJDJSONObject(exprPrv));
        } else {
            wareInfo.bussCardExpoPrvMta = SearchDataUtils.toJDJSONObject(exprPrv);
        }

        if (wareInfo.bussCardExpoJsonMta != null) {
            wareInfo.bussCardExpoJsonMta.putAll(SearchDataUtils.toJDJSONObject(exprJson));
        } else {
            wareInfo.bussCardExpoJsonMta = SearchDataUtils.toJDJSONObject(exprJson);
        }
    }

    /**
     * Records the item's measured height for tracking. It calls the card's cardAppear JS method
     * for B2C TN or immersive-news wares unless the degrade switch is on. It then publishes a
     * specialAccessCard event with action ExclusiveCard through the container helper.
     */
    public static void onCardAppear(final TnCardViewHolder holder) {
        holder.wareInfo.skuHeightForMta = holder.itemView != null ? holder.itemView.getMeasuredHeight() : 0;
        if (!SearchPageUtils.isMobileConfigSwitchOn("switchSearchAppearNoticeTnDegrade15260")) {
            if (holder.containerView != null && holder.containerView.getCardContainer() != null) {
                if (holder.wareInfo.isB2CTnProductCard() || TextUtils.equals(holder.wareInfo.wareType, "News_tab_immersive")) {
                    String action = "cardAppear";
                    holder.containerView.getCardContainer().executeJSMethod(action, new TnJsCallback(), 60, 60);
                }
            }
        }

        String eventscope = "ExclusiveCard";
        String action = "specialAccessCard";
        if (!SearchPageUtils.isMobileConfigSwitchOn("switchInsertCardExpoNotifyDegrade15330") &&
                !TextUtils.isEmpty(eventscope) && holder.containerHelper != null) {
            try {
                JSONObject json = new JSONObject();
                json.put("action", eventscope);
                EventBody event = new EventBody(action, json);
                holder.containerHelper.publishEvent(event);
            } catch (Exception e) {}
        }
    }

    /**
     * Passes the raw adapter position, not the offset position, to the browse-depth exposure
     * handler.
     */
    public static void reportBrowseExpo(final TnCardViewHolder holder, SearchListCallback callback, Context context) {
        if (callback != null) {
            callback.handleBrowseDeepItemExpo(context, holder.getAdapterPosition(), holder.wareInfo, false);
        }
    }

    /**
     * Needs jdJsonData to be set, which show() does on the JDJSON path. The data is serialised to
     * a string on every call; the ware's wrapper is created on first use and updated afterwards.
     */
    private void updateTnData() {
        if (wareInfo.mTNDataWrapper == null) {
            wareInfo.mTNDataWrapper = TNDataUtils.Companion.generateDataWrapper(jdJsonData.toJSONString());
        } else {
            wareInfo.mTNDataWrapper.updateData(jdJsonData.toJSONString());
        }
        containerView.loadTaroCard(taroInfo, wareInfo.mTNDataWrapper);
    }

    /**
     * Attaches otherData and requestParams to jsonData in org.json form. A conversion failure is
     * swallowed, leaving the keys that were already present.
     */
    private void putExtraData() {
        try {
            jsonData.put("taroOtherData", SearchDataUtils.toJSONObject(otherData));
            jsonData.put("requestParams", SearchDataUtils.toJSONObject(requestParams));
        } catch (Exception e) {}
    }

    /** The target of a card event posted through CallbackRunnable: the holder whose container publishes it. */
    static final class EventHost {
        final TnCardViewHolder holder;

        EventHost(TnCardViewHolder holder) {
            this.holder = holder;
        }
    }

    /**
     * Static accessors that let the anonymous callbacks and helper objects read this holder's
     * current state.
     */
    static boolean isList(final TnCardViewHolder holder) {
        return holder.isList;
    }

    static int getPosition(final TnCardViewHolder holder) {
        return holder.position;
    }

    static SearchTnContainerView getContainerView(final TnCardViewHolder holder) {
        return holder.containerView;
    }

    static WareInfoBean getWareInfo(final TnCardViewHolder holder) {
        return holder.wareInfo;
    }

    /**
     * Picks the price list for the scroll-price view. List layout uses renewVersionPrice. Grid
     * layout uses renewVersionPriceV, falling back to renewVersionPrice when that list is empty.
     * Both lists are written into the card data and the card is reloaded, then the view is
     * refreshed directly. Without the "search_price_view" view nothing happens.
     */
    public final void refreshPrice() {
        if (containerView == null || wareInfo == null) {
            return;
        }
        View view = containerView.findViewByRefId("search_price_view");
        if (!(view instanceof SearchTNScrollPriceView)) {
            return;
        }

        SearchTNScrollPriceView scrollPriceView = (SearchTNScrollPriceView) view;
        try {
            List<PriceInfoBean> priceInfos = isList ? wareInfo.renewVersionPrice :
                    SearchDataUtils.isEmptyList(wareInfo.renewVersionPriceV) ? wareInfo.renewVersionPrice : wareInfo.renewVersionPriceV;

            if (!SearchPageUtils.isMobileConfigSwitchOn("switchSearchTnJdJson15280")) {
                jdJsonData.put("renewVersionPrice", SearchDataUtils.toJDJSONArray(wareInfo.renewVersionPrice));
                jdJsonData.put("renewVersionPriceV", SearchDataUtils.toJDJSONArray(wareInfo.renewVersionPriceV));
                updateTnData();
            } else {
                jsonData.put("renewVersionPrice", SearchDataUtils.toJDJSONArray(wareInfo.renewVersionPrice));
                jsonData.put("renewVersionPriceV", SearchDataUtils.toJDJSONArray(wareInfo.renewVersionPriceV));
                containerView.updateTaroCard(taroInfo, jsonData, null);
            }
            scrollPriceView.refreshProductPrice(priceInfos);
        } catch (Exception e) {}
    }

    /**
     * Writes configDatas and needAnimationLegao into the active card data and reloads the card.
     * After a successful load, a showLabelAnimation event is posted to this holder 300 ms later
     * through CallbackRunnable.
     */
    public final void loadTnCardConfig() {
        if (containerView == null || wareInfo == null) {
            return;
        }
        try {
            if (!SearchPageUtils.isMobileConfigSwitchOn("switchSearchTnJdJson15280")) {
                jdJsonData.put("configDatas", JDJSONObject.toJSON(wareInfo.configDatas));
                jdJsonData.put("needAnimationLegao", wareInfo.needAnimationLegao);
                updateTnData();
            } else {
                jsonData.put("configDatas", SearchDataUtils.toJSONObject(wareInfo.configDatas));
                jsonData.put("needAnimationLegao", wareInfo.needAnimationLegao);
                containerView.updateTaroCard(taroInfo, jsonData, null);
            }
            containerView.addLoadCallback(new LoadCallback() {
                @Override
                public void onSuccess() {
                    try {
                        JSONObject paramsJson = new JSONObject();
                        paramsJson.put("action", "showLabelAnimation");
                        getContainerView(TnCardViewHolder.this).postDelayed(new CallbackRunnable(new EventHost(TnCardViewHolder.this), paramsJson, 1), 300);
                    } catch (Exception e) {}
                }

                @Override
                public void onFail(@NonNull ErrorInfo errorInfo) {}
            });
        } catch (Exception e) {}
    }

    /**
     * Reports whether a card was destroyed; returns false when there is no container.
     */
    @Override
    public final boolean releaseViewHolder() {
        return containerView != null ? containerView.destroyCardIfAny() : false;
    }
}
