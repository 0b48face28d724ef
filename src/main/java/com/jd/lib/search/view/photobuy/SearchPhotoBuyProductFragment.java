/*
 * Shows the product results of a photo search: a collapsible header (a strip of detected photo
 * subjects, a red-packet banner, sort and category tabs, a filter bar) above a product
 * RecyclerView. The header is built either from native views or from TN template views, chosen by
 * the view model's switches. Header data arrives through setHeaderData. In TN style,
 * loadTnHeaderView gives the TN views a shared page container and TNContainerHelper, registers
 * them as floors with a TNFloorManager, and routes their callbacks through
 * SearchPhotoBuyTnEventManager into taroViewClickListener, which turns them into view model
 * requests. State goes out to the host page through getIsvForOtherInterface().handleIsvEvent with
 * string event types such as "searchViewNeedFold" and "changeEntityToPhotoBuy", and comes back in
 * through this class's own handleIsvEvent. Fields such as needPhotoBuyPageScroll, mVerticalOffset,
 * isPhotosOneTime and isBannerOneTime carry state between these calls.
 */
package com.jd.lib.search.view.photobuy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.R;
import com.jd.lib.search.callback.TNFloorCallBack;
import com.jd.lib.search.callback.ViewCallbackAdapter;
import com.jd.lib.search.core.model.entity.CodeResult;
import com.jd.lib.search.core.model.entity.RedPacketRevTnEntity;
import com.jd.lib.search.core.model.entity.photobuy.PhotoInfoEntity;
import com.jd.lib.search.core.model.entity.photobuy.SearchPhotoBuyCategoryEntity;
import com.jd.lib.search.core.model.entity.photobuy.SearchPhotoBuyGuidesEntity;
import com.jd.lib.search.core.model.entity.photobuy.SearchPhotoBuyRedPacketBannerEntity;
import com.jd.lib.search.core.model.entity.photobuy.SearchPhotoBuySortEntity;
import com.jd.lib.search.core.model.entity.productlist.FilterOutEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.lifecycle.SearchNavigator;
import com.jd.lib.search.redpacket.RedPacketHandler;
import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.util.GradientDrawableUtil;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchFlowMapUtil;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.TouchManagerCoordinatorLayout;
import com.jd.lib.search.view.fragment.SearchBaseFragment;
import com.jd.lib.search.view.photobuy.manager.ISearchTnFloorProtocol;
import com.jd.lib.search.view.photobuy.manager.ITaroViewMethodExecutor;
import com.jd.lib.search.view.photobuy.manager.SearchPhotoBuyTnEventManager;
import com.jd.lib.search.view.photobuy.manager.TNFloorManager;
import com.jd.lib.search.view.photobuy.taroview.BubblePopupTaroView;
import com.jd.lib.search.view.photobuy.taroview.SearchOutFilterTNView;
import com.jd.lib.search.view.photobuy.taroview.SearchPhotoBannerView;
import com.jd.lib.search.view.photobuy.taroview.SearchPhotosHeadTNView;
import com.jd.lib.search.view.photobuy.taroview.SearchSortTNView;
import com.jd.silk.api.ITNPageContainer;
import com.jd.silk.api.TNPageContainer;
import com.jd.silk.api.TNPageContainerConfig;
import com.jd.taronative.api.interfaces.view.TNExternalApi;
import com.weltetia.common.search.isv.ISVPhotoBuyInterface;
import com.weltetia.common.search.isv.ISVTabInterface;
import com.weltetia.common.tnhelper.event.EventBody;
import com.weltetia.common.tnhelper.helper.TNContainerHelper;
import com.weltetia.common.tnhelper.helper.TNInteractionHelper;
import com.weltetia.jdma.minterface.FlowMapInterfaceBean;
import com.weltetia.jdma.widget.MtaPopUtil;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.sdk.oklog.OKLog;
import com.weltetia.sdk.utils.DPIUtil;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class SearchPhotoBuyProductFragment extends SearchBaseFragment<SearchPhotoBuyViewModel, SearchNavigator, ISVPhotoBuyInterface> implements
        SearchPhotoBuyPageListListener, ISVPhotoBuyInterface, SearchPhotoBuyProductFlowListener {

    private static final String TAG = "SearchPhotoBuyProductFr";

    /**
     * Zero, used in two roles: the app bar offset that means fully expanded, and the list position
     * showProgress scrolls back to.
     */
    public static final int DEFAULT_VALUE2 = 0;

    private AppBarLayout mAppBar;
    /**
     * Root coordinator layout; initListener gives it a touch interceptor, and addRotViewBackground
     * repaints it and rounds its corners.
     */
    private TouchManagerCoordinatorLayout mRotView;
    private View mTitleView;
    private SearchPhotoBuyPhotosListView mLlPhotoList;
    private SearchPhotoBuySortTitleView mTitleSortView;
    private SearchPhotoBuyTabListView mTabListView;
    private SearchPhotoBuyListHeaderView mHeaderView;
    /**
     * Detected photo subjects, taken from the guides entity's coordinates list (the same list
     * object, not a copy). It is set once per fragment, and the drag and click handlers mutate its
     * entries and may append to it.
     */
    private List<PhotoInfoEntity> mPhotoEntities;
    /**
     * Null until setHeaderData first fills the native red-packet banner; a non-null value stops
     * later header data from refilling it.
     */
    private SearchPhotoBuyRedPacketBannerEntity mRedPacketData;
    private SearchPhotoBuyRedPacketBanner mRedPacketBanner;
    private RelativeLayout mSortTabContainerView;
    private View mSortTabBg;
    private View mSortTabLine;
    private SearchPhotoBuyViewModel mViewModel;
    /**
     * Last app bar offset seen by the offset listener; 0 means fully expanded. The scroll listener
     * reads it, so a fold change is only announced from the list while the bar is expanded.
     */
    private int mVerticalOffset;
    /**
     * Last "needFold" value sent to the host. Both listeners compare against it so only changes
     * are sent, and sendInitDataToPhotoBuy resets it to true.
     */
    private boolean needPhotoBuyPageScroll = true;
    private boolean needShowFilterPanel = false;
    /**
     * Filled from the "scanCodeResultToSearch" host event and handed back by getScanCodeAllResult.
     */
    private String mAllResult;
    /**
     * Product card at the top of the results; only the TN path sets it, and the current-product
     * and shop callbacks do nothing while it is null.
     */
    private WareInfoBean mPhotoSearchHead;
    /**
     * Supplied by the host through handIsvMtaPopUtil, passed to the view model and to flow-map
     * binding, and dropped in onDestroy.
     */
    private MtaPopUtil mtaPopUtil;
    private SearchPhotoBuyListHeaderView mFilterOutView;
    /**
     * Created once in initTNMethodExecutor; every TN view's method executor forwards its calls
     * here.
     */
    private SearchPhotoBuyTnEventManager mTnMethodExecuter;
    private FilterOutEntity tempFilterOutEntity;
    private int tempRealPosition;
    private SearchSortTNView mSearchSortTitleTaroContainer;
    private SearchPhotosHeadTNView mSearchPhotosHeadTaroView;
    private SearchOutFilterTNView mSearchPhotoBuyOutFilterTaroView;
    private SearchPhotoBuyTaroViewClickListener taroViewClickListener;
    /**
     * True from showProgress until hideProgress.
     */
    public boolean isLoading;
    /**
     * Created lazily by the first TN header load. While it is null, the floor merge methods add
     * nothing and getFloorsMtaParam returns null.
     */
    private TNFloorManager mTNFloorManager;
    private BubblePopupTaroView bubblePopupView;
    /**
     * Publishes events when the view model reports framework degrade; mTNContainerHelper takes
     * over in the other case.
     */
    private TNInteractionHelper tnInteractionHelper;// 保持一个tn实例
    private TNContainerHelper mTNContainerHelper;// 保持一个tn实例
    private SearchPhotoBuyGuidesEntity mSearchPhotoBuyGuidesEntity;
    /**
     * Set after the bottom anchor exposure is reported, so "photoBuyResultPageMoveBottom" reports
     * it only once.
     */
    private boolean mBottomAnchor;
    /**
     * Guards bindPhotoHeadData so the TN photo head, its executor and the red-packet handler are
     * built only on the first header data.
     */
    private boolean isPhotosOneTime = false;
    /**
     * Guards handlePhotoBannerData so the banner is decided only once, whether it ends up shown or
     * hidden.
     */
    private boolean isBannerOneTime = false;
    private SearchPhotoBannerView photoBuyTnBannerView;
    /**
     * Built in bindPhotoHeadData; until then, red-packet pick-up events from TN are ignored.
     */
    private RedPacketHandler photoBuyRedPacketTnHelper;
    /**
     * Page container shared by all TN views of this page; set in onCreateView outside degrade
     * mode, and may stay null without an Activity.
     */
    private ITNPageContainer itnPageContainer;

    public SearchPhotoBuyProductFragment() {
        super();
        // Hands this fragment to the base class as its ISVPhotoBuyInterface, which the class
        // implements below.
        setIsvForSearchInterface(this);
    }

    /**
     * Only used in TN new style. It paints the root with a dark or light plain drawable and then
     * rounds its corners by 12dp. Both loadTnHeaderView and refreshDarkModeUi call it, so a theme
     * change repaints the root.
     */
    private void addRotViewBackground() {
        if (isPhotoSearchUseTnNewStyle()) {
            String mBgColor = ViewUtil.isDarkMode() ? "#0A0A0A" : "#F2F3F5";
            GradientDrawable gradientDrawable;
            gradientDrawable = GradientDrawableUtil.topBottomRadiusDrawable(mBgColor, 0, 0);
            ViewUtil.setBackgroundDrawable(mRotView, gradientDrawable);
            int dp2px = DPIUtil.dip2px(12f);
            mRotView.setCornerRadii(dp2px, dp2px);
        }

    }

    /**
     * Skips an empty event id or a disabled flow map. For position 0 or more it stores the raw
     * position and a 1-based id, so position 2 gives positionId "3". Callers pass -1 for single
     * views (product card, red packet), which leaves both unset.
     */
    private void bindFlowMap(String mta, final View v, int position) {
        if (TextUtils.isEmpty(mta)) return;

        if (!SearchFlowMapUtil.isFlowMapEnabled()) return;

        FlowMapInterfaceBean bean = new FlowMapInterfaceBean();
        MtaPopUtil mtaPop = getMtaPopUtil();
        if (position >= 0) {
            String positionId = "" + (position + 1);
            bean.setViewHolderPos(position);
            bean.setPositionId(positionId);
        }
        bean.setEventId(mta);
        SearchFlowMapUtil.bindFlowBeanToView(mtaPop, v, bean);
    }

    /**
     * Installs the executor on every call, but rebuilds and rebinds the filter bar template only
     * while the view model's isResetOutFilter is set. This keeps plain result reloads from
     * resetting the user's filter bar.
     */
    private void bindOutFilterData(SearchPhotoBuyGuidesEntity searchPhotoBuyGuidesEntity) {
        if (searchPhotoBuyGuidesEntity == null) return;
        // Search actions go to the shared event manager when it exists; the no-thread-check call
        // assumes the manager has already been created by loadTnHeaderView.
        mSearchPhotoBuyOutFilterTaroView.setTaroViewMethodExecutor(new ITaroViewMethodExecutor() {
            @Override
            public void executeSearchAction(TNExternalApi tnExternalApi, String viewTag, JSONObject value, String action) {
                if (mTnMethodExecuter != null) {
                    mTnMethodExecuter.doTnTopViewCallBack(viewTag, value, tnExternalApi, action);
                }
            }


            @Override
            public Object onExecuteTnMethodWithoutCheckThread(TNExternalApi tnExternalApi, String viewTag, JSONObject value, String action) {

                return mTnMethodExecuter.onExecuteTnMethodWithoutCheckThread(viewTag, value);
            }
        });
        // 筛选条的数据
        if (mViewModel.isResetOutFilter) {
            mSearchPhotoBuyOutFilterTaroView.initTnContainerView(getContext());
            mSearchPhotoBuyOutFilterTaroView.bindData(searchPhotoBuyGuidesEntity.tnOutFilterJson, mViewModel.photoSearchOutFilterTnTemplate);
        }
    }

    /**
     * Runs its body only once per fragment. It takes the subjects, header product and red-packet
     * data from the entity, prepares the subject list, then wires and binds the TN photo head.
     */
    private void bindPhotoHeadData(SearchPhotoBuyGuidesEntity guidesEntity) {
        if (guidesEntity == null) return;
        if (!isPhotosOneTime) {
            mPhotoEntities = guidesEntity.coordinates;
            mPhotoSearchHead = guidesEntity.photoSearchHead;
            mRedPacketData = guidesEntity.redPacketBanner;
            dealPhotoListData(mPhotoEntities);
            mSearchPhotosHeadTaroView.setTaroViewMethodExecutor(new ITaroViewMethodExecutor() {
                @Override
                public void executeSearchAction(TNExternalApi tnExternalApi, String viewTag, JSONObject value, String action) {
                    if (mTnMethodExecuter != null) {
                        mTnMethodExecuter.doTnTopViewCallBack(viewTag, value, tnExternalApi, action);
                    }
                    // A "cleanFloor" from the photo head marks both the sort tabs and the filter
                    // bar for rebuilding, so the next header data rebinds them from fresh
                    // templates.
                    if (TextUtils.equals("cleanFloor", viewTag)) {
                        mViewModel.isResetHeader = true;
                        mViewModel.isResetOutFilter = true;
                    }
                }

                @Override
                public Object onExecuteTnMethodWithoutCheckThread(TNExternalApi tnExternalApi, String viewTag, JSONObject value, String action) {
                    return mTnMethodExecuter.onExecuteTnMethodWithoutCheckThread(viewTag, value);
                }
            });
            mSearchPhotosHeadTaroView.initTnContainerView(getContext());
            mSearchPhotosHeadTaroView.bindData(guidesEntity.tnPhotosJson, mViewModel.photoSearchHeadTnTemplate);
            // The red-packet handler shares the interaction helper and the container helper with
            // the TN views, so pick-up results reach the same container.
            photoBuyRedPacketTnHelper = new RedPacketHandler(getActivity(), tnInteractionHelper, mViewModel.getPhotoBuyMtaListener());
            photoBuyRedPacketTnHelper.setContainerHelper(mTNContainerHelper);
            isPhotosOneTime = true;
        }
    }

    /**
     * （坑位1）扫过条码的商品进行曝光
     */
    private void bindProductExpoFlowMap(WareInfoBean photoInfoSearchHead) {
        // The card view is read through a weak reference; if the reference or the view is gone,
        // nothing is bound. Position -1 leaves the flow-map position unset.
        if (photoInfoSearchHead == null) return;
        Reference<?> mtaViewWeakReference = photoInfoSearchHead.mtaViewWeakReference;
        if (mtaViewWeakReference == null) return;
        View view = (View) mtaViewWeakReference.get();
        if (view == null) return;
        bindFlowMap("photo_results_original_info_card_expo", view, -1);
    }

    /**
     * Same executor wiring as the filter bar. The sort and category template is rebuilt only while
     * isResetHeader is set.
     */
    private void bindSortCategoryData(SearchPhotoBuyGuidesEntity searchPhotoBuyGuidesEntity) {
        if (searchPhotoBuyGuidesEntity == null) return;
        mSearchSortTitleTaroContainer.setTaroViewMethodExecutor(new ITaroViewMethodExecutor() {
            @Override
            public void executeSearchAction(TNExternalApi tnExternalApi, String viewTag, JSONObject value, String action) {
                if (mTnMethodExecuter != null) {
                    mTnMethodExecuter.doTnTopViewCallBack(viewTag, value, tnExternalApi, action);
                }
                // 清除tab时，也需要重置筛选条
                if (TextUtils.equals("cleanFloor", viewTag)) {
                    mViewModel.isResetOutFilter = true;
                }
            }

            @Override
            public Object onExecuteTnMethodWithoutCheckThread(TNExternalApi tnExternalApi, String viewTag, JSONObject value, String action) {
                return mTnMethodExecuter.onExecuteTnMethodWithoutCheckThread(viewTag, value);
            }
        });
        if (mViewModel.isResetHeader) {
            mSearchSortTitleTaroContainer.initTnView(getContext());
            mSearchSortTitleTaroContainer.bindData(searchPhotoBuyGuidesEntity.tnTabsJson, mViewModel.photoSearchCategorySortTnTemplate);
        }
    }

    private void changeErrorViewBg() {
        // Only restyles a visible error view, and only when the header is being reset. The radius
        // arguments of 16 match the other rounded drawables built through GradientDrawableUtil.
        if (!ViewUtil.isViewVisible(mErrorView) || !mViewModel.isResetHeader) return;
        boolean isDarkMode = ViewUtil.isDarkMode();
        String color = isDarkMode ? "#141414" : "#F2F2F2";
        GradientDrawable errorViewBgDrawable = GradientDrawableUtil.topBottomRadiusDrawable(color, 16, 16);
        ViewUtil.setBackgroundDrawable(mErrorView, errorViewBgDrawable);
    }

    private void createPageContainer() {
        // Without an attached Activity no container is built and itnPageContainer keeps its old
        // value.
        if (getActivity() != null) {
            TNPageContainerConfig.Builder tnPageContainerConfigBuilder = TNPageContainerConfig.Companion.createBuilder(getActivity());
            itnPageContainer = TNPageContainer.Companion.createPageContainer(tnPageContainerConfigBuilder.build());
        }
    }

    /**
     * Prepares the subject list for display and for the host. With a null or empty list it clears
     * the strip and sends an empty list at once. Otherwise each non-null entry gets id "s-" plus
     * its index and a processed image URL.
     */
    private void dealPhotoListData(final List<PhotoInfoEntity> items) {
        if (SearchDataUtils.isEmptyList(items)) {
            mLlPhotoList.setPhotosData(null);
            sendInitDataToPhotoBuy(new ArrayList());
            return;
        }
        boolean hasSelected = false;
        PhotoInfoEntity photoInfoEntity;
        for (int i = 0, s = items.size(); i < s; i++) {
            photoInfoEntity = items.get(i);
            if (photoInfoEntity != null) {
                photoInfoEntity.id = "s-" + i;
                photoInfoEntity.imgUrl = mViewModel.dealPhotoImageUrl(photoInfoEntity);
                // If several entries are marked "1", the last one wins as the view model's
                // selected entity.
                if (TextUtils.equals("1", photoInfoEntity.selected)) {
                    mViewModel.mSelectedPhotoEntity = photoInfoEntity;
                    hasSelected = true;
                }
            }
        }

        // With no entry marked, the first one is selected. If that first entry is null, nothing is
        // selected.
        if (!hasSelected && items.get(0) != null) {
            items.get(0).selected = "1";
            mViewModel.mSelectedPhotoEntity = items.get(0);
        }
        // The scan-code entry, when present, goes at the end with the next id: three items give
        // "s-3". Because items is the guides list itself, mPhotoEntities grows too.
        PhotoInfoEntity scanCodePhotoInfo = mViewModel.getScanCodePhotoInfoEntity();
        if (scanCodePhotoInfo != null) {
            scanCodePhotoInfo.id = "s-" + items.size();
            items.add(scanCodePhotoInfo);
        }

        mLlPhotoList.setPhotosData(items);
        // Posted through the list view, so the host gets the data on a later pass of the UI
        // thread, after setPhotosData.
        mLlPhotoList.post(() -> sendInitDataToPhotoBuy(items));
    }

    /**
     * Native-style handling of a subject the host page sends back. Entries with the same id are
     * merged with the incoming one, and all other entries are cleared. For example, with s-0
     * selected and s-1 arriving, s-0 is cleared, s-1 becomes selected and is refreshed at position
     * 1, and a new search runs.
     */
    private void executeOriginalDragOrClick(PhotoInfoEntity scanPhotoInfoEntity) {
        boolean hasSelected = false;
        PhotoInfoEntity photoInfoSource = null;
        PhotoInfoEntity lastAddEntity = null;
        int position = 0;
        PhotoInfoEntity photoEntity;
        for (int i = 0, s = mPhotoEntities.size(); i < s; i++) {
            photoEntity = mPhotoEntities.get(i);
            if (photoEntity == null) continue;
            if (TextUtils.equals(photoEntity.id, scanPhotoInfoEntity.id)) {
                if (TextUtils.equals("1", photoEntity.selected)) {
                    hasSelected = true;
                }
                photoInfoSource = photoEntity.changeItem(photoEntity, scanPhotoInfoEntity);
                position = i;
            } else {
                photoEntity.selected = "";
            }

            // Tracks the last user-added rectangle so the next unknown subject can reuse that slot
            // instead of growing the strip.
            if (photoEntity.isAddItem) {
                lastAddEntity = photoEntity;
            }
        }
        // 已经选中过了
        if (hasSelected) return;
        if (photoInfoSource != null) {
            photoInfoSource.selected = "1";
            mLlPhotoList.refreshSelectedItem(photoInfoSource, position);
        } else if (lastAddEntity != null && lastAddEntity.isAddItem) {
            lastAddEntity.changeItem(lastAddEntity, scanPhotoInfoEntity);
            lastAddEntity.selected = "1";
            lastAddEntity.isExpo = false;
            lastAddEntity.imgUrl = mViewModel.dealPhotoImageUrl(lastAddEntity);
            mLlPhotoList.upDateAddItem(lastAddEntity);
        } else {
            scanPhotoInfoEntity.isAddItem = true;
            scanPhotoInfoEntity.selected = "1";
            scanPhotoInfoEntity.isExpo = false;
            scanPhotoInfoEntity.imgUrl = mViewModel.dealPhotoImageUrl(scanPhotoInfoEntity);
            mLlPhotoList.addPhotosData(scanPhotoInfoEntity);
        }
        // Every path that reaches here reports the change and starts a new search for the incoming
        // subject.
        mViewModel.getPhotoBuyMtaListener().photoResultsChangedMta(scanPhotoInfoEntity);
        mViewModel.changePhotoAfreshRequest(scanPhotoInfoEntity);
    }

    /**
     * Forwards a TN photo or scan-code tap to the host as "changeEntityToPhotoBuy" without
     * starting a search. A type of "2" (held in the variable named isScanCode) flags the entry as
     * a scan code and attaches the last scan content and format when a scan result exists.
     */
    private void executePhotoEntityClick(JSONObject photoEntity) {
        if (photoEntity == null) return;
        String type = photoEntity.optString("type");
        String isScanCode = "2";
        if (TextUtils.equals(isScanCode, type)) {
            try {
                photoEntity.put("isScanCode", true);
                CodeResult mScanResult = mViewModel.mScanResult;
                if (mScanResult != null) {
                    photoEntity.put("content", mScanResult.content);
                    photoEntity.put("format", mViewModel.mScanResult.format);
                }
            } catch (Exception e) {
            }
        }
        if (getIsvForOtherInterface() != null) {
            JDJSONObject obj = SearchDataUtils.toJDJSONObject(photoEntity);
            getIsvForOtherInterface().handleIsvEvent(obj, "changeEntityToPhotoBuy");
        }
    }

    /**
     * A tab with an empty name is ignored; cid is passed through even when empty.
     */
    private void executeTnCategoryClick(JSONObject tabEntity) {
        if (tabEntity == null) {
            return;
        }
        String name = tabEntity.optString("name");
        String cid = tabEntity.optString("cid");
        if (!TextUtils.isEmpty(name)) {
            SearchPhotoBuyCategoryEntity entity = new SearchPhotoBuyCategoryEntity();
            entity.name = name;
            entity.cid = cid;
            mViewModel.categoryTabClick(entity);
        }
    }

    /**
     * TN-style counterpart of executeOriginalDragOrClick. It does not clear other entries.
     * Instead, it publishes the chosen subject to the TN banner with publishEventToTn. A new
     * search starts here only in framework degrade mode.
     */
    private void executeTnDragSelected(PhotoInfoEntity scanPhotoInfoEntity) {
        if (scanPhotoInfoEntity == null) return;
        PhotoInfoEntity photoInfoSource = null;
        PhotoInfoEntity lastAddEntity = null;
        PhotoInfoEntity photoEntity;
        boolean isScanHistory = false;
        for (int i = 0, s = mPhotoEntities.size(); i < s; i++) {
            photoEntity = mPhotoEntities.get(i);
            if (photoEntity == null) continue;
            if (TextUtils.equals(photoEntity.id, scanPhotoInfoEntity.id)) {
                photoInfoSource = photoEntity.changeItem(photoEntity, scanPhotoInfoEntity);
                isScanHistory = photoEntity.isScanCode;
            }

            if (photoEntity.isAddItem) {
                lastAddEntity = photoEntity;
            }
        }
        // A match on a scan-code history entry stops here: nothing is published and no request is
        // made.
        if(isScanHistory) return;
        if (photoInfoSource != null) {
            photoInfoSource.selected = "1";
            publishEventToTn(photoInfoSource);
            if (isFrameworkDegrade()) mViewModel.changePhotoAfreshRequest(photoInfoSource);
        } else if (lastAddEntity != null && lastAddEntity.isAddItem) {
            lastAddEntity.changeItem(lastAddEntity, scanPhotoInfoEntity);
            lastAddEntity.selected = "1";
            lastAddEntity.isExpo = false;
            lastAddEntity.imgUrl = mViewModel.dealPhotoImageUrl(lastAddEntity);
            publishEventToTn(lastAddEntity);
            if (isFrameworkDegrade()) mViewModel.changePhotoAfreshRequest(lastAddEntity);
        } else {
            scanPhotoInfoEntity.isAddItem = true;
            scanPhotoInfoEntity.selected = "1";
            scanPhotoInfoEntity.isExpo = false;
            scanPhotoInfoEntity.imgUrl = mViewModel.dealPhotoImageUrl(scanPhotoInfoEntity);
            mPhotoEntities.add(scanPhotoInfoEntity);
            publishEventToTn(scanPhotoInfoEntity);
            if (isFrameworkDegrade()) mViewModel.changePhotoAfreshRequest(scanPhotoInfoEntity);
        }
    }

    /**
     * Merges every registered floor's request parameters into one object before the view model
     * issues the refresh. When two floors use the same key, the later floor wins.
     */
    private void executeTnFloorRequest() {
        JSONObject requestParam = new JSONObject();
        // 合并所有的楼层请求数据
        mergeFloorsRequestParam(requestParam);

        if (mViewModel != null) {
            mViewModel.handleTnFloorRefreshRequest(requestParam);
        }
    }

    /**
     * Parses the tapped TN subject into a PhotoInfoEntity. Type "2" marks it as a scan code with
     * the last scan content and format, and isUserRectangle "1" marks it as user-added. The entity
     * is always forwarded to the host, but only a non-scan-code entity triggers a new search.
     */
    private void executeTnPhotoClick(JSONObject photoEntity) {
        if (photoEntity == null) return;
        PhotoInfoEntity photoInfoEntity = SearchDataUtils.parseObject(photoEntity.toString(), PhotoInfoEntity.class);
        if (photoInfoEntity == null) return;
        String isScanCode = "type";
        String isScanCodeType = "2";
        String type = photoEntity.optString(isScanCode);
        String isUserRectangle = photoEntity.optString("isUserRectangle");
        String IS_ADD_RECTANGLE_TYPE = "1";
        if (TextUtils.equals(isScanCodeType, type)) {
            photoInfoEntity.isScanCode = true;
            CodeResult mScanResult = mViewModel.mScanResult;
            if (mScanResult != null) {
                photoInfoEntity.content = mScanResult.content;
                photoInfoEntity.format = mScanResult.format;
            }
        }

        if (TextUtils.equals(IS_ADD_RECTANGLE_TYPE, isUserRectangle)) {
            photoInfoEntity.isAddItem = true;
        }

        if (getIsvForOtherInterface() != null) {
            JDJSONObject obj = SearchDataUtils.parseJsonObject(JDJSON.toJSONString(photoInfoEntity));
            getIsvForOtherInterface().handleIsvEvent(obj, "changeEntityToPhotoBuy");
        }
        if (!photoInfoEntity.isScanCode) {
            mViewModel.changePhotoAfreshRequest(photoInfoEntity);
        }
    }

    /**
     * An empty sort value is ignored. Otherwise it is parsed with -1 as the fallback passed to
     * SearchDataUtils.parseInt, and the result goes to the view model.
     */
    private void executeTnSortClick(JSONObject interactionBody) {
        if (interactionBody == null) return;
        String sort = interactionBody.optString("sort");
        if (!TextUtils.isEmpty(sort)) {
            int realSort = SearchDataUtils.parseInt(-1, sort);
            mViewModel.handleSortRequest(realSort);
        }
    }

    /**
     * Exposure for the native red-packet banner; -1 leaves the flow-map position unset.
     */
    private void flowMapRedPacketExpo(View redPacketView) {
        bindFlowMap("photo_results_blank_redpacket_expo", redPacketView, -1);
    }


    /**
     * Returns null, not an empty object, when no floor manager exists yet; getTnFloorMtaParams
     * relies on that to skip the merge. A failure while copying one floor is logged, and the
     * remaining floors are still merged.
     */
    private JSONObject getFloorsMtaParam() {

        JSONObject ret = new JSONObject();
        if (mTNFloorManager == null) {
            return null;
        }
        List<ISearchTnFloorProtocol> allFloor = mTNFloorManager.getAllFloors();
        for (ISearchTnFloorProtocol floor : allFloor) {
            JSONObject mtaParam = floor.getMtaParam();
            if (mtaParam == null) {
                continue;
            }
            try {
                Iterator<String> keys = mtaParam.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    ret.put(key, mtaParam.opt(key));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    /**
     * Called from initView and does nothing while flow map is off. It binds whatever mtaPopUtil
     * the host has supplied so far to the view model, and registers this fragment as flow listener
     * on the lazily built header view and the filter view.
     */
    private void handMtaPopUtil() {
        if (!SearchFlowMapUtil.isFlowMapEnabled()) return;
        SearchPhotoBuyViewModel photoBuyViewModel = mViewModel;
        if (photoBuyViewModel != null) photoBuyViewModel.bindMtaPopUtil(mtaPopUtil);

        getHeaderView().setSearchPhotoFlowListener(this);
        if (mFilterOutView != null) mFilterOutView.setSearchPhotoFlowListener(this);
    }

    // 处理tn banner的显示逻辑
    private void handlePhotoBannerData(SearchPhotoBuyGuidesEntity guidesEntity) {
        if (isBannerOneTime) return;
        if (guidesEntity == null || !isTnBanner(guidesEntity) || photoBuyTnBannerView == null) {
            ViewUtil.setGone(photoBuyTnBannerView);
            isBannerOneTime = true;
            return;
        }

        photoBuyTnBannerView.setTaroViewMethodExecutor(new ITaroViewMethodExecutor() {
            @Override
            public void executeSearchAction(TNExternalApi tnExternalApi, String viewTag, JSONObject value, String action) {
                if (mTnMethodExecuter != null) {
                    mTnMethodExecuter.doTnTopViewCallBack(viewTag, value, tnExternalApi, action);
                }
            }


            @Override
            public Object onExecuteTnMethodWithoutCheckThread(TNExternalApi tnExternalApi, String viewTag, JSONObject value, String action) {

                return mTnMethodExecuter.onExecuteTnMethodWithoutCheckThread(viewTag, value);
            }
        });

        photoBuyTnBannerView.initTnContainerView(getContext());
        // The banner needs the nested "tnTemplate" object inside the entity's tnTemplate. Without
        // it the view keeps its visibility, but the check is still marked done.
        JDJSONObject params = guidesEntity.tnTemplate;
        JDJSONObject tnTemplate = params.optJSONObject("tnTemplate");
        if(tnTemplate!=null) {
            photoBuyTnBannerView.bindData(guidesEntity.tnTemplate, tnTemplate);
            ViewUtil.setVisible(photoBuyTnBannerView);
        }
        isBannerOneTime = true;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        mRotView.setTouchInterceptor(new ViewCallbackAdapter(this, 0));

        // 头部展开收缩的监听,排序背景，tab背景，listview,sort标题
        mAppBar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            final View orderBgView = mSortTabBg;
            final View appBarView = mTitleView;
            final RelativeLayout orderTabContainerView = mSortTabContainerView;
            final Object[] needNonNullArr = {orderBgView, appBarLayout, appBarView, orderTabContainerView};
            // If any of the views is missing, the offset is not recorded either.
            if (SearchDataUtils.hasNullArg(needNonNullArr)) return;
            mVerticalOffset = verticalOffset;
            // The host is told about folding only while the product list is at its top (or not
            // inflated). needFold is true exactly when the bar is fully expanded, and only a
            // change is sent.
            if (getIsvForOtherInterface() != null && (ViewUtil.isViewStubGone(mRecyclerView) || !mRecyclerView.canScrollVertically(-1))) {
                boolean needFold = verticalOffset == DEFAULT_VALUE2;
                if (needPhotoBuyPageScroll != needFold) {
                    needPhotoBuyPageScroll = needFold;
                    JDJSONObject obj = new JDJSONObject();
                    obj.put("needFold", needPhotoBuyPageScroll);
                    if (OKLog.D) {
                        OKLog.e("SearchPhotoBuyProductFragment", "appbar-needFold:" + needPhotoBuyPageScroll);
                    }
                    getIsvForOtherInterface().handleIsvEvent(obj, "searchViewNeedFold");
                }
            }
            // While the collapse is less than the title height, the sort background simply matches
            // the sort container's height.
            if (Math.abs(verticalOffset) < mTitleView.getHeight()) {
                if (mSortTabBg.getLayoutParams() != null && mSortTabBg.getHeight() != mSortTabContainerView.getHeight()) {
                    mSortTabBg.getLayoutParams().height = mSortTabContainerView.getHeight();
                    mSortTabBg.requestLayout();
                }
                return;
            }
            // Past the title, the background fills what is left of the app bar: with a 600px bar
            // at offset -450, it becomes 150px.
            int orderBgHeight = appBarLayout.getHeight() - Math.abs(verticalOffset);
            if (mSortTabBg.getLayoutParams() != null && mSortTabBg.getHeight() != orderBgHeight) {
                mSortTabBg.getLayoutParams().height = orderBgHeight;
                mSortTabBg.requestLayout();
            }
        });

        // 图片点击的时候，需要聚焦到当前图片
        mLlPhotoList.setSearchPhotoBuyPhotoItemClickListener(new SearchPhotoBuyPhotoItemClickListener() {
            @Override
            public void photoExpo(PhotoInfoEntity photoInfoEntity, View view, int realPosition) {
                mViewModel.getPhotoBuyMtaListener().photoResultsMultiMta(photoInfoEntity, realPosition, false);
                // 添加flow_map上报
                bindFlowMap("photo_results_multi_agent_expo", view, realPosition);
            }

            @Override
            public void photoClick(final PhotoInfoEntity photoInfoEntity, View view, int realPosition) {
                // Stops if the view model, the entity, the app bar or the list is missing.
                if (SearchDataUtils.hasNullArg(mViewModel, photoInfoEntity, mAppBar, mLlPhotoList))
                    return;



                mViewModel.getPhotoBuyMtaListener().photoResultsMultiMta(photoInfoEntity, realPosition, true);

                // 切换数据到搜索页面上去
                if (getIsvForOtherInterface() != null) {
                    JDJSONObject obj = SearchDataUtils.parseJsonObject(JDJSON.toJSONString(photoInfoEntity));
                    getIsvForOtherInterface().handleIsvEvent(obj, "changeEntityToPhotoBuy");
                }
                // 扫码历史,不需要走搜索请求
                if (photoInfoEntity.isScanCode) return;

                // 解决可能存在的，部分图片选中的时候不在可视区域的问题
                RecyclerView recyclerView = mLlPhotoList.getPhotoListRecyclerView();
                // Uses the tapped view's local visible rect to bring a partly hidden item fully
                // into view before searching.
                if (!SearchDataUtils.hasNullArg(recyclerView, view)) {
                    int viewWidth = view.getMeasuredWidth();
                    Rect viewRect = new Rect();
                    // 是否包含在父View中，可视范围滑动的距离
                    view.getLocalVisibleRect(viewRect);
                    // 左边不完全
                    if (viewRect.left == 0 && viewRect.right < viewWidth) {
                        recyclerView.scrollBy(viewWidth - viewRect.right, 0);
                    } else if (viewRect.right == viewWidth && viewRect.left > 0) {
                        // 右边不完全显示
                        recyclerView.scrollBy(-viewRect.left, 0);
                    }
                }
                mViewModel.changePhotoAfreshRequest(photoInfoEntity);
            }

            @Override
            public void closePage() {
                Activity activity = getActivity();
                if (activity == null) return;
                mViewModel.getPhotoBuyMtaListener().closePage();
                //通知关闭搜索
                if (getIsvForOtherInterface() != null) {
                    getIsvForOtherInterface().handleIsvEvent(null, "closePhotoBuyPage");
                }
            }
        });

        mTitleSortView.setSearchPhotoBuySortClickListener(new SearchPhotoBuySortClickListener() {
            @Override
            public void sortClick(SearchPhotoBuySortEntity searchSortEntity, int index) {

                // Tracking needs the sort entity, but the sort request always goes out with the
                // index.
                if (searchSortEntity != null) {

                    mViewModel.getPhotoBuyMtaListener().photoResultsSortClick(searchSortEntity, index);
                }
                mViewModel.handleSortRequest(index);
            }
        });

        mTabListView.setSearchPhotoBuyTabClickListener(new SearchPhotoBuyCategoryClickListener() {
            @Override
            public void categoryTabClick(SearchPhotoBuyCategoryEntity searchPhotoBuyCategoryEntity, int index) {

                // The click is reported before the view model switches category.
                mViewModel.getPhotoBuyMtaListener().photoResultsFeedsTabClick(searchPhotoBuyCategoryEntity, index);
                mViewModel.categoryTabClick(searchPhotoBuyCategoryEntity);
            }

            @Override
            public void categoryTabExpo(SearchPhotoBuyCategoryEntity searchPhotoBuyCategoryEntity, int index, View view) {

                mViewModel.getPhotoBuyMtaListener().photoResultsFeedsTabExpo(searchPhotoBuyCategoryEntity, index);
                // 添加flow_map上报
                bindFlowMap("photo_results_feeds_tab_expo", view, index);
            }

        });

        // 监听商品列表滑动停止时置顶顶部tab
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // SCROLL_STATE_IDLE - 未滑动
                // SCROLL_STATE_DRAGGING - 正在滑动
                // SCROLL_STATE_SETTLING - 已经离开（抬手），滑动中
                if (RecyclerView.SCROLL_STATE_IDLE == newState) {
                    // Only with a host and products. needFold is true when the list cannot scroll
                    // further up, and it is sent only while the app bar is fully expanded and the
                    // value has changed.
                    if (getIsvForOtherInterface() != null && !mViewModel.isNoProduct()) {
                        boolean needFold = !recyclerView.canScrollVertically(-1);
                        if (mVerticalOffset == DEFAULT_VALUE2 && needPhotoBuyPageScroll != needFold) {
                            needPhotoBuyPageScroll = needFold;
                            JDJSONObject obj = new JDJSONObject();
                            obj.put("needFold",needPhotoBuyPageScroll);
                            if (OKLog.D) {
                                OKLog.e("SearchPhotoBuyProductFragment", "recyclerView-needFold:" + needPhotoBuyPageScroll);
                            }
                            getIsvForOtherInterface().handleIsvEvent(obj, "searchViewNeedFold");
                        }
                    }
                    //处理红包动画
                    mViewModel.handleSkuCouponXxView();
                }
            }
        });

        // The native red-packet banner reports clicks through the view model's tracking listener
        // and flow-map exposure back through this fragment.
        mRedPacketBanner.setMtaListener(mViewModel.getPhotoBuyMtaListener());
        mRedPacketBanner.setFlowMapListener(this);
    }

    // 相机容器服务
    private void initPageContainer() {
        if (SearchPageUtils.isMobileConfigSwitchOn("switchSearchPhotoGetTncPageContainer15300")) {
            createPageContainer();
            return;
        }
        if (mViewModel != null && mViewModel.mTncManager != null) {
            itnPageContainer = mViewModel.mTncManager.getTnPageContainer();
        } else {
            createPageContainer();

        }

    }

    /**
     * Created once. It maps every TN callback to the matching fragment method or view model field,
     * and initTNMethodExecutor passes it to the event manager.
     */
    private void initSearchPhotoTaroViewClickListener() {
        if (taroViewClickListener == null) {
            taroViewClickListener = new SearchPhotoBuyTaroViewClickListener() {

                @Override
                public void clickPhotoEntity(JSONObject photoEntity) {
                    executePhotoEntityClick(photoEntity);
                }

                @Override
                public void clickScanCode(JSONObject cameraEntity) {
                    executePhotoEntityClick(cameraEntity);
                }

                @Override
                public void saveBaseRequestParam(JSONObject baseParam) {
                    // Kept on the view model; executeEmptyPageResetFilterRequest later adds
                    // "triggerQt" to this same object.
                    mViewModel.mBaseParam = baseParam;
                }

                @Override
                public void saveFastCancelFilter(JSONObject json) {
                    mViewModel.mFastCancelFilter = json;
                }

                @Override
                public void startRequest() {
                    // A TN floor asking for a refresh triggers the merged request of all floors.
                    executeTnFloorRequest();
                }

                @Override
                public void tnCategoryClick(JSONObject interactionBody) {
                    executeTnCategoryClick(interactionBody);
                }

                @Override
                public void tnClosePage() {
                    // Same close path as the native strip, without the tracking call.
                    Activity activity = getActivity();
                    if (activity == null) return;
                    //通知关闭搜索
                    if (getIsvForOtherInterface() != null) {
                        getIsvForOtherInterface().handleIsvEvent(null, "closePhotoBuyPage");
                    }
                }

                @Override
                public void tnCurrentProductClick() {
                    if (mPhotoSearchHead == null) return;
                    // The header product is tagged as "WareInfo" before opening the product detail
                    // page.
                    mPhotoSearchHead.wareType = "WareInfo";
                    mViewModel.jumpToProductDetail(mPhotoSearchHead);
                }

                @Override
                public JSONObject tnGetMtaParams() {
                    // Builds the tracking parameters shared with TN. Each view model value passes
                    // through MtaReporter.valueOrDefault. An exception part way through still
                    // returns the keys added so far, and a missing view model returns an empty
                    // object.
                    JSONObject param = new JSONObject();
                    if (mViewModel == null) {
                        return param;
                    }
                    try {
                        param.put("url", MtaReporter.valueOrDefault(mViewModel.mMainImgUrl));
                        param.put("ps_client", MtaReporter.valueOrDefault(mViewModel.mClientId));
                        param.put("trigger_query_method", MtaReporter.valueOrDefault(mViewModel.mInnerSource));
                        param.put("refer_id", MtaReporter.valueOrDefault(mViewModel.mReferId));
                        // Outside degrade mode, every floor's tracking parameters are merged in.
                        // In degrade mode, only the selected subject's area string is added, or
                        // "-100" when nothing is selected.
                        if (!isFrameworkDegrade()) {
                            putTNFloorMtaParam(param);
                        } else if (mViewModel.mSelectedPhotoEntity != null) {
                            String areaStr = mViewModel.mSelectedPhotoEntity.getAreaStr();
                            param.put("ps_area_pos", MtaReporter.valueOrDefault(areaStr));
                        } else {
                            param.put("ps_area_pos", "-100");
                        }
                        // Sent as the string "1" for the original search and "0" otherwise.
                        int isOriginalSearch = mViewModel.isOriginalSearch ? 1 : 0;
                        param.put("is_first_query", String.valueOf(isOriginalSearch));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return param;
                }

                @Override
                public void tnGotoGoodJShop() {
                    if (mPhotoSearchHead == null) return;
                    mViewModel.gotoGoodJShop(mPhotoSearchHead);
                }

                @Override
                public JSONObject tnHeaderJumpAiUrl(JSONObject interactionBody) {
                    // Returns an object with "jumpAiUrl" from the view model; if the put fails,
                    // the object comes back empty.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        String url = mViewModel.getTnHeaderJumpAiUrl();
                        jsonObject.put("jumpAiUrl", url);
                    } catch (Exception e) {

                    }
                    return jsonObject;
                }

                @Override
                public void tnPhotoClick(JSONObject interactionBody) {
                    executeTnPhotoClick(interactionBody);
                }

                @Override
                public void tnRedPacketBannerPickUp(JSONObject interactionBody) {
                    if (interactionBody == null)
                    {
                        return;
                    }
                    // The TN payload is parsed into a RedPacketRevTnEntity and handed to the
                    // red-packet handler, if one was built by bindPhotoHeadData.
                    RedPacketRevTnEntity back = JDJSON.parseObject(interactionBody.toString(), RedPacketRevTnEntity.class);
                    if (photoBuyRedPacketTnHelper != null) {
                        photoBuyRedPacketTnHelper.showRedPacketResult(back);
                    }
                }

                @Override
                public void tnSortClick(JSONObject interactionBody) {
                    executeTnSortClick(interactionBody);
                }
            };
        }
    }

    /**
     * Builds the shared event manager once, with the click listener and the floor manager.
     * loadTnHeaderView creates the floor manager first and initView creates the listener, so both
     * are in place when this runs from there.
     */
    private void initTNMethodExecutor() {

        if (mTnMethodExecuter == null) {
            mTnMethodExecuter = new SearchPhotoBuyTnEventManager(getContext(), taroViewClickListener, mTNFloorManager);
            mTnMethodExecuter.setTNEventHandleCallBack(new TNFloorCallBack() {

                @Override
                public void communicateWithFloorId(JSONObject value, String floorId) {
                    // A value for another floor is routed to it by id; a null value or a missing
                    // manager drops the call.
                    if (value == null) return;
                    if (mTNFloorManager != null) {
                        mTNFloorManager.executeWithFloorId(floorId, value);
                    }
                }

                @Override
                public ITNPageContainer getPageContainer() {
                    return itnPageContainer;
                }

                @Override
                public JSONObject getTnTemplate(JSONObject value) {
                    // Looks up the pull-down floor's template group in the view model's mTnGroups
                    // by "pullDownFloorId". It returns null when the value or the groups are
                    // missing.
                    if (value == null) return null;
                    String gropuId = value.optString("pullDownFloorId");
                    if (mViewModel != null && mViewModel.mTnGroups != null) {
                        JDJSONObject childGroup = mViewModel.mTnGroups.optJSONObject(gropuId);
                        return SearchDataUtils.toJSONObject(childGroup);
                    }
                    return null;
                }

                public void jumpToTab(JSONObject json) {
                }

                @Override
                public void notifyScrollToTop() {
                    // Asks the host to scroll the photo-buy result page to its top.
                    ISVPhotoBuyInterface isvPhotoBuyInterface = getIsvForOtherInterface();
                    isvPhotoBuyInterface.handleIsvEvent(null, "photoBuyResultPageToTop");
                }


                @Override
                public void registerTNFloor(String floorId, ISearchTnFloorProtocol floor) {
                    if (mTNFloorManager != null) {
                        mTNFloorManager.registerFloor(floor, floorId);
                    }
                }

                @Override
                public void unRegisterTNFloor(String floorId) {
                    if (mTNFloorManager != null) {
                        mTNFloorManager.unRegisterFloor(floorId);
                    }
                }
            });
        }
    }

    /**
     * Many branches split on this flag: degrade mode publishes through tnInteractionHelper and
     * runs searches directly, while the other mode goes through the container helper and the
     * floors.
     */
    private boolean isFrameworkDegrade() {
        return mViewModel.isFrameworkDegrade();
    }

    private boolean isPhotoSearchUseTnNewStyle() {
        // TN style needs the view model's switch and an attached Activity; after detach every
        // TN-style check reads false.
        if (!mViewModel.isPhotoSearchUseTn() || getActivity() == null) return false;

        return true;
    }

    /**
     * A banner counts as TN only when topInfoType is "tnTemplate" and the entity carries a
     * tnTemplate object.
     */
    private boolean isTnBanner(SearchPhotoBuyGuidesEntity guidesEntity) {
        if (guidesEntity == null) {
            return false;
        }
        if (TextUtils.equals(guidesEntity.topInfoType, "tnTemplate")) {
            if (guidesEntity.tnTemplate != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the TN header. Container and helper go to the views first, floors are registered
     * once, the executor is created, then each part is bound, and finally the native header views
     * are hidden in favour of the TN ones.
     */
    private void loadTnHeaderView(final SearchPhotoBuyGuidesEntity guidesEntity) {
        if (mTNContainerHelper == null) {
            mTNContainerHelper = new TNContainerHelper();
        }
        // 图片的头部数据
        mSearchPhotosHeadTaroView.setItnPageContainer(itnPageContainer);
        mSearchPhotosHeadTaroView.registerTNContainerHelper(mTNContainerHelper);
        mSearchSortTitleTaroContainer.setItnPageContainer(itnPageContainer);
        mSearchPhotoBuyOutFilterTaroView.setItnPageContainer(itnPageContainer);

        mSearchPhotoBuyOutFilterTaroView.registerTNContainerHelper(mTNContainerHelper);

        if (photoBuyTnBannerView != null) {
            photoBuyTnBannerView.setItnPageContainer(itnPageContainer);
            photoBuyTnBannerView.registerTNContainerHelper(mTNContainerHelper);
        }

        // 注册楼层
        if (mTNFloorManager == null) {
            mTNFloorManager = new TNFloorManager();
            registerTaroFloors();
        }
        initTNMethodExecutor();
        bindPhotoHeadData(guidesEntity);
        bindSortCategoryData(guidesEntity);
        bindOutFilterData(guidesEntity);
        handlePhotoBannerData(guidesEntity);

        // The rounded root background and the visibility swap run on every TN header load,
        // followed by a new header height measure.
        addRotViewBackground();
        ViewUtil.setGoneAll(mTitleSortView, mTabListView, mSortTabLine, mLlPhotoList, mFilterOutView);
        ViewUtil.setVisibleAll(mSearchPhotosHeadTaroView, mSearchSortTitleTaroContainer, mSearchPhotoBuyOutFilterTaroView);
        measureHeaderHeight();
    }

    /**
     * Sets the sort container's minimum height from the bar in use: the native filter view in TN
     * degrade mode, the TN filter bar in TN mode, and the native tab list otherwise.
     */
    private void measureHeaderHeight() {
        final Object[] needNonNullArr = {mTabListView, mSortTabContainerView};
        if (SearchDataUtils.hasNullArg(needNonNullArr)) return;
        if (isPhotoSearchUseTnNewStyle()) {
            if (isFrameworkDegrade()) {
                int viewHeight = mFilterOutView.getViewHeight();
                if (mSortTabContainerView != null) {
                    mSortTabContainerView.setMinimumHeight(viewHeight);
                }
            } else {
                int viewHeight = mSearchPhotoBuyOutFilterTaroView.getViewHeight();
                if (mSortTabContainerView != null) {
                    mSortTabContainerView.setMinimumHeight(viewHeight);
                }
            }
        } else {
            int viewHeight = mTabListView.getViewHeight();
            if (mSortTabContainerView != null) {
                mSortTabContainerView.setMinimumHeight(viewHeight);
            }
        }
    }

    /**
     * Copies each floor's request keys into ret, in the order getAllFloors returns them, so later
     * floors overwrite duplicate keys. A failure on one floor is logged and the rest are still
     * merged.
     */
    private void mergeFloorsRequestParam(JSONObject ret) {
        if (mTNFloorManager == null) {
            return;
        }
        List<ISearchTnFloorProtocol> allFloor = mTNFloorManager.getAllFloors();
        for (ISearchTnFloorProtocol floor : allFloor) {
            JSONObject param = floor.getRequestParam();
            if (param == null) {
                continue;
            }
            try {
                Iterator<String> keys = param.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    ret.put(key, param.opt(key));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The root's touch check (TouchManagerCoordinatorLayout): true once the loading view is gone,
     * so touches pass; while it shows, the root swallows them.
     */
    public static boolean isLoadingViewShown(SearchPhotoBuyProductFragment fragment) {
        return ViewUtil.isViewStubGone(fragment.mLoadingView);
    }

    private void newTnInteractionHelper() {
        tnInteractionHelper = TNInteractionHelper.create();
    }

    /**
     * Reports the filter panel once per entity through its isPanelExpo flag. The stored position
     * is 1-based and is reported 0-based: an expoPosition of 3 is sent as 2.
     */
    private void photoResultsOutFilterPanelExpo(FilterOutEntity filterOutEntity) {
        if (filterOutEntity == null || filterOutEntity.isPanelExpo) return;
        mViewModel.getPhotoBuyMtaListener().photoResultsOutFilterPanelExpo(filterOutEntity, filterOutEntity.expoPosition - 1);
        filterOutEntity.isPanelExpo = true;
    }

    /**
     * 发布事件到tn上
     */
    private void publishEventToTn(PhotoInfoEntity photoInfoEntity) {
        if (photoInfoEntity.isScanCode) return;
        JSONObject json = new JSONObject();
        try {
            json.put("action", "appendProductInfo");
            JSONObject pictureJson = new JSONObject();
            pictureJson.put("left", photoInfoEntity.left);
            pictureJson.put("top", photoInfoEntity.top);
            pictureJson.put("right", photoInfoEntity.right);
            pictureJson.put("bottom", photoInfoEntity.bottom);
            // The subject always goes out as selected, with type "1" for a photo and
            // isUserRectangle "1" only for user-added rectangles.
            pictureJson.put("selected", "1");
            pictureJson.put("id", photoInfoEntity.id);
            pictureJson.put("imgUrl", photoInfoEntity.imgUrl);
            if (photoInfoEntity.isScanCode) {
                pictureJson.put("type", "2");
            } else {
                pictureJson.put("type", "1");
            }
            if (photoInfoEntity.isAddItem) {
                pictureJson.put("isUserRectangle", "1");
            }
            json.put("picInfo", pictureJson);
            String topBannerId = "photoBuyTopBannerView";
            EventBody eventBody = new EventBody(topBannerId, json);
            // Degrade mode publishes through the interaction helper, otherwise through the
            // container helper. A missing helper drops the event without error.
            if (isFrameworkDegrade()) {
                if (tnInteractionHelper != null) {
                    tnInteractionHelper.publishEvent(eventBody);
                }
            } else {
                if (mTNContainerHelper != null) {
                    mTNContainerHelper.publishEvent(eventBody);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same merge as getFloorsMtaParam but into the caller's object, and a failure on one floor is
     * dropped without logging.
     */
    private void putTNFloorMtaParam(JSONObject param) {
        if (mTNFloorManager == null) {
            return;
        }
        List<ISearchTnFloorProtocol> floors = mTNFloorManager.getAllFloors();
        for (ISearchTnFloorProtocol floor : floors) {
            JSONObject mtaParam = floor.getMtaParam();
            if (mtaParam == null) {
                continue;
            }
            try {
                Iterator<String> keys = mtaParam.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    param.put(key, mtaParam.opt(key));
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Registers the three TN header views as floors under their own ids; the sort title and filter
     * bar are reached through these ids later.
     */
    private void registerTaroFloors() {
        if (mTNFloorManager != null) {
            // 注册头部楼层
            mTNFloorManager.registerFloor(mSearchPhotosHeadTaroView, mSearchPhotosHeadTaroView.getFloorId());
            mTNFloorManager.registerFloor(mSearchSortTitleTaroContainer, mSearchSortTitleTaroContainer.getFloorId());
            mTNFloorManager.registerFloor(mSearchPhotoBuyOutFilterTaroView, mSearchPhotoBuyOutFilterTaroView.getFloorId());
        }
    }

    /** Sends the photo's detected subjects to the photo-buy page (posted through DeferredCallRunnable). */
    public static void sendPhotoListData(SearchPhotoBuyProductFragment fragment, List items) {
        fragment.sendInitDataToPhotoBuy(items);
    }

    /**
     * Sends the subject list, serialized to a JSON string under "multiMainBodyCoordinates", plus
     * any photo search query info, as "photoInitForPhotoBuy". It then resets the fold state to
     * true and announces it, so the host and needPhotoBuyPageScroll start from the same value.
     */
    private void sendInitDataToPhotoBuy(List items) {
        if (getIsvForOtherInterface() != null) {

            JDJSONObject js = new JDJSONObject();
            js.put("multiMainBodyCoordinates", JDJSON.toJSONString(items));
            if (mViewModel != null) {
                JDJSONObject photoSearchQueryInfo = mViewModel.photoSearchQueryInfo;
                if (photoSearchQueryInfo != null) {
                    js.put("photoSearchQueryInfo", photoSearchQueryInfo);
                }
            }
            getIsvForOtherInterface().handleIsvEvent(js, "photoInitForPhotoBuy");

            JDJSONObject obj = new JDJSONObject();
            needPhotoBuyPageScroll = true;
            //init重置状态
            obj.put("needFold", needPhotoBuyPageScroll);
            if (OKLog.D) {
                OKLog.e("SearchPhotoBuyProductFragment", "init-needFold:" + needPhotoBuyPageScroll);
            }
            getIsvForOtherInterface().handleIsvEvent(obj, "searchViewNeedFold");
        }
    }

    @Override
    public void beforePhotoBuyRequest() {

        // Passes the request start on to the host, when there is one.
        if (getIsvForOtherInterface() == null) return;
        getIsvForOtherInterface().handleIsvEvent(null, "beforePhotoBuyRequest");
    }

    @Override
    public void executeEmptyPageResetFilterRequest() {
        if (mViewModel == null) {
            return;
        }

        mViewModel.isResetOutFilter = true;
        // 清空所有筛选数据
        if (mTNFloorManager != null) {
            ISearchTnFloorProtocol exposedBar = mTNFloorManager.getFloorProtocol("exposedBar");
            if (exposedBar != null) {
                exposedBar.cleanFloorParam();
            }
        }
        // 设置无结果取消筛选触发
        JSONObject baseParam = mViewModel.mBaseParam;
        if (baseParam != null) {
            try {
                baseParam.put("triggerQt", "1");
            } catch (Exception e) {
            }
        }

        executeTnFloorRequest();
    }

    @Override
    public void finishPhotoBuyRender() {
        if (getIsvForOtherInterface() == null) return;
        getIsvForOtherInterface().handleIsvEvent(null, "finishPhotoBuyRender");
    }

    @Override
    public void finishPhotoBuyRequest(JDJSONObject jdjsonObject) {
        if (getIsvForOtherInterface() == null) return;
        getIsvForOtherInterface().handleIsvEvent(jdjsonObject, "finishPhotoBuyRequest");
    }

    @Override
    public JSONObject getAllFloorRequestData() {
        JSONObject ret = new JSONObject();
        mergeFloorsRequestParam(ret);
        return ret;
    }

    @Override
    public ISVTabInterface getISVTabInterface() {
        // No tab interface is offered here.
        return null;
    }

    @Override
    public MtaPopUtil getMtaPopUtil() {
        return mtaPopUtil;
    }

    @Override
    public String getScanCodeAllResult() {
        return mAllResult;
    }

    @Override
    public JSONObject getTnFloorMtaParams() {
        JSONObject tnFloorsMtaParam = getFloorsMtaParam();
        if (tnFloorsMtaParam != null) {
            if (mViewModel != null && mViewModel.mProductListEntity != null && mViewModel.mProductListEntity.uet != null) {
                JSONObject jsonObject = SearchDataUtils.toOrgJsonObject(mViewModel.mProductListEntity.uet.optJSONObject("mtaMap"));
                SearchDataUtils.mergeDecodedJsonCopy(tnFloorsMtaParam, jsonObject);
            }
        }
        return tnFloorsMtaParam;
    }

    public void handIsvMtaPopUtil(MtaPopUtil mtaPopUtil) {
        this.mtaPopUtil = mtaPopUtil;
    }

    @Override
    public void handleIsvEvent(JDJSONObject jsonObject, String type) {
        if (TextUtils.equals("scanCodeResultToSearch", type)) {
            mAllResult = jsonObject.optString("allResult");
        }
        // 防止快速点击后页面关闭，导致该页面被销毁
        if (mLlPhotoList == null) {
            return;
        }
        // The host reports a subject choice; it needs known subjects and a payload that parses.
        // The TN-style and native paths differ in whether other entries are cleared and when a
        // search starts.
        if (TextUtils.equals("changeEntityToSearch", type)) {
            if (SearchDataUtils.isEmptyList(mPhotoEntities) || jsonObject == null)
                return;
            PhotoInfoEntity obj = null;
            try {
                obj = (PhotoInfoEntity) JDJSON.optParseObject(jsonObject.toJSONString(), PhotoInfoEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (obj == null) return;
            if (isPhotoSearchUseTnNewStyle()) {
                executeTnDragSelected(obj);
            } else {
                executeOriginalDragOrClick(obj);
            }
        } else if (TextUtils.equals("showPhotoBuyResultPage", type)) {
            // 相机页面首次进入，或再次返回进入
            if (mViewModel != null) {
                mViewModel.startListen();

            }
            post(new Runnable() {
                @Override
                public void run() {
                    if(mViewModel!=null){
                        mViewModel.handleSkuCouponXxView();//处理可能的红包动画
                    }
                }
            });
        } else if (TextUtils.equals("photoBuyResultPageMoveBottom", type)) {
            // 上滑，底部图片曝光
            if (!mBottomAnchor) {
                if (mViewModel != null) {
                    mViewModel.getPhotoBuyMtaListener().photoResultsAnchorExpo(mPhotoEntities);
                }
                mBottomAnchor = true;
            }
            if (isPhotoSearchUseTnNewStyle()) {
                measureHeaderHeight();
            }

            if (mSortTabBg == null) return;
            // Reassigns the background's own height and requests a layout, so it is laid out again
            // at its current height after the move.
            if (mSortTabBg.getLayoutParams() != null) {
                int height = mSortTabBg.getLayoutParams().height;
                mSortTabBg.getLayoutParams().height = height;
                mSortTabBg.requestLayout();
            }
        } else if (TextUtils.equals("photoBuyResultPageMoveTop", type)) {
            // Moving back to the top restarts listening, remeasures the TN header, and makes the
            // sort background match the sort container again, as the offset listener does while
            // the bar is barely collapsed.
            if (mViewModel != null) {
                mViewModel.startListen();

            }
            if (isPhotoSearchUseTnNewStyle()) {
                measureHeaderHeight();
            }
            if (mSortTabBg == null) return;
            if (mSortTabBg.getLayoutParams() != null && mSortTabBg.getHeight() != mSortTabContainerView.getHeight()) {
                mSortTabBg.getLayoutParams().height = mSortTabContainerView.getHeight();
                mSortTabBg.requestLayout();
            }
        }
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        isLoading = false;
    }

    @Override
    protected void initView() {
        mRotView = rootView.findViewById(R.id.cl_root_view);
        mErrorViewStub = rootView.findViewById(R.id.search_error_view_stub);
        mAppBar = rootView.findViewById(R.id.appbar_layout);
        mTitleView = rootView.findViewById(R.id.ll_title_view);
        mLlPhotoList = rootView.findViewById(R.id.ll_photo_list);
        mRedPacketBanner = rootView.findViewById(R.id.red_packet);
        mSortTabContainerView = rootView.findViewById(R.id.rl_sort_layout);
        mTabListView = rootView.findViewById(R.id.tab_view);
        mTitleSortView = rootView.findViewById(R.id.title_sort_view);
        mRecyclerView = rootView.findViewById(R.id.product_list);
        mLoadingView = rootView.findViewById(R.id.loading_layout);
        mSortTabBg = rootView.findViewById(R.id.view_sort_bg);
        mSortTabLine = rootView.findViewById(R.id.view_line);
        mFilterOutView = rootView.findViewById(R.id.filter_out_view);
        mSearchPhotosHeadTaroView = rootView.findViewById(R.id.tn_photo_list_floor);
        mSearchSortTitleTaroContainer = rootView.findViewById(R.id.tn_sort_category_floor);
        mSearchPhotoBuyOutFilterTaroView = rootView.findViewById(R.id.tn_out_filter_container);
        photoBuyTnBannerView = rootView.findViewById(R.id.photo_buy_tn_banner_view);

        handMtaPopUtil();
        initListener();
        initSearchPhotoTaroViewClickListener();

        // Posted so it runs after the first layout pass, when CoordinatorLayout has attached the
        // behavior to the app bar's layout params. The drag callback lets the app bar be dragged
        // in every state.
        mAppBar.post(
                new Runnable() {
                    @Override
                    public void run() {
                        if (mAppBar.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
                            CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) mAppBar.getLayoutParams()).getBehavior();
                            if (behavior instanceof AppBarLayout.Behavior) {
                                AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                                appBarLayoutBehavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                                    @Override
                                    public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                                        return true;
                                    }
                                });
                            }
                        }
                    }
                }
        );
    }

    @Override
    public void notifyFastCancelFilter(String newWord) {
        if (mViewModel == null) {
            return;
        }

        JSONObject param = new JSONObject();
        try {
            param.put("des", "exposedBar");
            param.put("actionType", "deleteFastFilter");
            param.put("text", newWord);
        } catch (Exception e) {

        }

        if (mTNFloorManager != null) {
            mTNFloorManager.executeWithFloorId("exposedBar", param);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // After a configuration change the app bar is re-expanded, the view model resets the list
        // layout manager, and the adapter is fully rebound. Every header view, native or TN, is
        // then told to adapt.
        super.onConfigurationChanged(newConfig);

        if (mAppBar != null) {
            mAppBar.setExpanded(true);
        }
        if (mViewModel != null) {
            mViewModel.setLayoutManager();
        }
        if (mHeaderView != null) {
            mHeaderView.onConfigurationChanged();
        }

        if (mFilterOutView != null) {
            mFilterOutView.onConfigurationChanged();
        }

        if (getRecyclerView() != null && getRecyclerView().getAdapter() != null) {
            getRecyclerView().getAdapter().notifyDataSetChanged();
        }

        if (photoBuyTnBannerView != null) {
            photoBuyTnBannerView.onConfigurationChanged();
        }

        if (mSearchPhotosHeadTaroView != null) {
            mSearchPhotosHeadTaroView.onConfigurationChanged();
        }
        if (mSearchPhotoBuyOutFilterTaroView != null) {
            mSearchPhotoBuyOutFilterTaroView.onConfigurationChanged();
        }
        if (mSearchSortTitleTaroContainer != null) {
            mSearchSortTitleTaroContainer.onConfigurationChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater is rebuilt on the application context (the Activity's, or the SDK's when
        // detached). The interaction helper is created before anything else, and the page
        // container is set up only outside degrade mode.
        inflater = LayoutInflater.from(getActivity() != null ? getActivity().getApplicationContext() : JdSdk.getInstance().getApplicationContext());
        newTnInteractionHelper();
        if (!isFrameworkDegrade()) {
            initPageContainer();
        }
        rootView = inflater.inflate(R.layout.lib_search_photo_buy_fragment, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mtaPopUtil = null;
        // Tracking is unbound and the TN helper and banner are released; the view model must still
        // exist at this point.
        mViewModel.unBindMtaPopUtil();
        if (tnInteractionHelper != null) {
            tnInteractionHelper.destroy();
        }
        if (photoBuyTnBannerView != null) {
            photoBuyTnBannerView.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Exposure tracking of the product list pauses here and restarts in onResume.
        mViewModel.endExposureRvUtils();
    }

    @Override
    public void onResume() {
        super.onResume();
        mViewModel.reStartExposureRvUtils();
    }

    @Override
    public void refreshDarkModeUi() {
        super.refreshDarkModeUi();
        getViewModel().refreshDarkModeUi();
        boolean isDarkMode = ViewUtil.isDarkMode();
        String mSortTitleBackgroundColor = isDarkMode ? "#1D1B1B" : "#FFFFFF";
        // 背景色 深色#141212, 浅色#F2F2F2
        String mAppListRecyModeColor = isDarkMode ? "#141212" : "#F2F2F2";
        ArrayList<String> colorList = new ArrayList<>();
        colorList.add(mSortTitleBackgroundColor);
        colorList.add(mAppListRecyModeColor);
        colorList.add(mAppListRecyModeColor);
        GradientDrawable recyclerBg = GradientDrawableUtil.gradientDrawableFromList(colorList, GradientDrawable.Orientation.TOP_BOTTOM);
        ViewUtil.setBackgroundDrawable(mRecyclerView, recyclerBg);

        // 排序条的背景色 深色#1D1B1B, 浅色#ffffff
        String sortBgColor = isDarkMode ? "#1D1B1B" : "#FFFFFF";
        GradientDrawable sortBgDrawable = GradientDrawableUtil.topBottomRadiusDrawable(sortBgColor, 12, 0);
        ViewUtil.setBackgroundDrawable(mSortTabBg, sortBgDrawable);

        // loading背景色，深色#1D1B1B, 浅色#FFFFFF
        String mLoadingColorStr = isDarkMode ? "#1D1B1B" : "#FFFFFF";
        int mLoadingColor = ColorUtils.parseColorOrDefault(mLoadingColorStr);
        ViewUtil.setBackgroundColorInt(mLoadingView, mLoadingColor);

        // Each header view, native or TN, refreshes itself; then the error view and root
        // backgrounds are rebuilt for the new theme.
        if (mTabListView != null) {
            mTabListView.refreshDarkUi();
        }
        if (mTitleSortView != null) {
            mTitleSortView.refreshDarkUi();
        }
        getHeaderView().refreshDarkUi();
        if (mFilterOutView != null) {
            mFilterOutView.refreshDarkUi();
        }
        if (mSearchPhotoBuyOutFilterTaroView != null) {
            mSearchPhotoBuyOutFilterTaroView.refreshDarkModeUi();
        }
        if (mSearchSortTitleTaroContainer != null) {
            mSearchSortTitleTaroContainer.refreshDarkModeUi();
        }
        if (mSearchPhotosHeadTaroView != null) {
            mSearchPhotosHeadTaroView.refreshDarkModeUi();
        }
        if (photoBuyTnBannerView != null) {
            photoBuyTnBannerView.refreshDarkModeUi();
        }

        changeErrorViewBg();

        addRotViewBackground();

    }

    @Override
    public void setHeaderData(SearchPhotoBuyGuidesEntity guidesEntity) {
        if (guidesEntity == null) {
            ViewUtil.setGone(mSortTabContainerView);
            return;
        }
        if (isPhotoSearchUseTnNewStyle()) {
            loadTnHeaderView(guidesEntity);
            return;
        }
        // The native subject strip and red-packet banner are filled only from the first header
        // data; sort and category tabs are refreshed every time.
        if (mPhotoEntities == null) {
            mPhotoEntities = guidesEntity.coordinates;
            dealPhotoListData(mPhotoEntities);
        }
        if (mRedPacketData == null) {
            mRedPacketData = guidesEntity.redPacketBanner;
            mRedPacketBanner.setRedPacketData(mRedPacketData, getActivity());
            flowMapRedPacketExpo(mRedPacketBanner);
        }
        mTitleSortView.setSortData(guidesEntity.sort, guidesEntity.tab);
        mTabListView.setTabsData(guidesEntity.category);
        ViewUtil.setVisibleAll(mTitleSortView, mSortTabLine, mSortTabContainerView);
        measureHeaderHeight();
    }

    @Override
    public void showEmptyView(boolean autoScroll) {

        super.showEmptyView(autoScroll);
        if (autoScroll) {
            mViewModel.showEmptyView();
        }
    }

    @Override
    public void showErrorView(boolean showErrorView, String errMsg) {

        if (mViewModel.isResetHeader && showErrorView) {
            ViewUtil.setGone(mSortTabContainerView);
        }
        super.showErrorView(showErrorView, errMsg);
        if (showErrorView) {
            changeErrorViewBg();
            // If no subject list was ever received, the host still gets an empty
            // "photoInitForPhotoBuy" so its page can initialise, and the no-result case is
            // reported.
            if (mPhotoEntities == null) {
                sendInitDataToPhotoBuy(new ArrayList());
            }
            mViewModel.noResultReport(true);
        }
    }

    @Override
    public void showLoadingView() {

    }

    @Override
    public void showProgress() {
        isLoading = true;
        if (mAppBar != null) {
            mAppBar.setExpanded(true, true);
        }
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(DEFAULT_VALUE2);
        }
        if (mLoadingView != null && !isPhotoSearchUseTnNewStyle()) {
            int loadingTopY = ViewUtil.isViewVisible(mErrorView) ? 0 : getHeaderView().getHeight();
            mLoadingView.setTranslationY(loadingTopY);
        }
        super.showProgress();
    }

    @Override
    public JSONObject tnGetMtaParams() {
        if (taroViewClickListener != null) {
            return taroViewClickListener.tnGetMtaParams();
        }
        return new JSONObject();
    }

    @Override
    protected SearchNavigator createNavigator() {

        return new SearchNavigator(getManagerKey());
    }

    @Override
    protected SearchPhotoBuyViewModel createViewModel() {
        mViewModel = getViewModel(SearchPhotoBuyViewModel.class);
        return mViewModel;
    }

    @Override
    public SearchPhotoBuyListHeaderView getHeaderView() {
        if (mHeaderView == null) {
            Context applicationContext = this.getActivity() != null ? getActivity().getApplicationContext() : JdSdk.getInstance().getApplicationContext();
            mHeaderView = new SearchPhotoBuyListHeaderView(applicationContext);
        }
        return mHeaderView;
    }

}
