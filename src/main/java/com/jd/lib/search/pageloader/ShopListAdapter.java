/*
 * RecyclerView adapter that shows one row per shop in the shops list, plus one footer row after
 * the last shop. Shop rows use ShopV13ViewHolder when the shop has isStyleV13 and
 * ShopNewViewHolder otherwise; the footer shows moreState. Each bound shop row gets a listener
 * that sends shop and ware taps to onShopClick and onProductClick. Those methods navigate, then
 * report click tracking built from the ShopListState returned by ShopMtaTracker.getCurrentParams.
 * Auction shops first send an "openAppUrl" request, and its ShopJumpCallback may end in
 * openShopPage; other shops go straight to openShopPage.
 */
package com.jd.lib.search.pageloader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.SearchMtaParams;
import com.jd.lib.search.jump.SearchJumpHelper;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.shopmta.ShopMtaTracker;
import com.jd.lib.search.util.SearchJumpUtil;
import com.jd.lib.search.util.SearchRequestParams;
import com.jd.lib.search.util.SearchRequestSender;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.searchshop.bean.Shop;
import com.jd.lib.search.searchshop.bean.Ware;
import com.jd.lib.search.shoplist.FooterViewHolder;
import com.jd.lib.search.shoplist.ShopActionListener;
import com.jd.lib.search.shoplist.ShopNewViewHolder;
import com.jd.lib.search.shoplist.ShopV13ViewHolder;
import com.weltetia.common.BaseFrameUtil;
import com.weltetia.common.deeplinkhelper.DeeplinkProductDetailHelper;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.jump.OpenAppJumpController;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.ArrayList;
import java.util.HashMap;

public class ShopListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   public static final int DEFAULT_INDEX = 0;
   /**
    * Raw list of Shop objects. The constructor hands this same list reference to the current
    * tracking state, so later changes to it are visible there too.
    */
   public ArrayList shops;

   private Context context;
   public ShopListAdapter(Context context, ArrayList shops) {
      this.shops = shops;
      this.context = context;
      // The list is linked only when a tracking state exists at construction time.
      ShopListState shopTrackParams = ShopMtaTracker.getCurrentParams();
      if (shopTrackParams != null) {
         shopTrackParams.shopList = shops;
      }
   }

   /**
    * Static package-level accessor so ShopJumpCallback can reach the private context.
    */
   static Context getContext(ShopListAdapter adapter) {
      return adapter.context;
   }

   /**
    * Footer state passed to FooterViewHolder.updateState. setMoreState redraws only the last
    * position, which is the footer row because getItemCount adds one.
    */
   private int moreState = 0;
   public void setMoreState(int state) {
      this.moreState = state;
      notifyItemChanged(getItemCount() - 1);
   }

   // One extra item at the end for the footer.
   public int getItemCount() {
      // With 5 shops the count is 6 and position 5 is the footer. A null list gives 0 rows, so
      // there is no footer either.
      return shops == null ? 0 : shops.size() + 1;
   }

   @Override
   public int getItemViewType(int position) {
      // The footer check comes before any list access, because the footer index is one past the
      // end of shops.
      if (position == getItemCount() - 1) {
         return 2;
      } else {
         // Type 5 is tested first, so a V13 shop that is also live still gets type 5. A null entry
         // falls through to type 3.
         if (!com.jd.lib.search.util.SearchDataUtils.isEmptyList(shops) && shops.get(position) != null) {
            if (((Shop)shops.get(position)).isStyleV13) {
               return 5;
            } else if(((Shop)shops.get(position)).isLiveShop()) {
               return 4;
            } else {
               return 3;
            }
         }
         return 3;
      }
   }

   @Override
   public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      // A null shop entry stays unbound. So does any holder that is neither a shop holder nor a
      // FooterViewHolder.
      if (holder instanceof ShopNewViewHolder && shops.get(position) != null) {
         ShopNewViewHolder shopNewViewHolder = (ShopNewViewHolder)holder;
         // The listener is replaced on every bind and only forwards to this adapter's private
         // click handlers.
         shopNewViewHolder.listener = new ShopActionListener() {
            @Override
            public void onShopClick(Shop shop, int position, String shopTag) {
               ShopListAdapter.this.onShopClick(shop, position, shopTag);
            }

            @Override
            public void onWareClick(Shop shop, int shopInListPos, Ware ware, int skuInListPos) {
               ShopListAdapter.this.onProductClick(shop, shopInListPos, ware, skuInListPos);
            }
         };
         // The second argument is true only for the first row, DEFAULT_INDEX 0.
         shopNewViewHolder.bind((Shop) shops.get(position), position == DEFAULT_INDEX);

      } else if (holder instanceof ShopV13ViewHolder && shops.get(position) != null) {
         ShopV13ViewHolder shopV13ViewHolder = (ShopV13ViewHolder)holder;
         shopV13ViewHolder.listener = new ShopActionListener() {
            @Override
            public void onShopClick(Shop shop, int position, String shopTag) {
               ShopListAdapter.this.onShopClick(shop, position, shopTag);
            }

            @Override
            public void onWareClick(Shop shop, int shopInListPos, Ware ware, int skuInListPos) {
               ShopListAdapter.this.onProductClick(shop, shopInListPos, ware, skuInListPos);
            }
         };
         shopV13ViewHolder.bind((Shop) shops.get(position), position == DEFAULT_INDEX);
      } else {
         if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).updateState(moreState);
         }
      }
   }

   @Override
   public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      // Any view type other than 3, 4 and 5 gets a FooterViewHolder.
      if (viewType == 3 || viewType == 4) {
         return ShopNewViewHolder.create(parent);
      } else if (viewType == 5) {
         return ShopV13ViewHolder.create(parent);
      }
      return FooterViewHolder.create(parent);
   }

   /**
    * Opens the tapped ware, then reports a traffic click.
    */
   private void onProductClick(Shop shop, int shopInListPos, Ware ware, int skuInListPos) {
      if (null == shop || null == ware) {
         return;
      }
      IMyActivity myActivity = BaseFrameUtil.getInstance().getCurrentMyActivity();
      if (null != myActivity) {
         // The product detail page is used when the shop sets jumpDetail or the ware has no
         // openAppUrl; in that case a blank wareId means no navigation. Otherwise the ware's
         // openAppUrl is parsed into an Intent and dispatched. With no current activity,
         // navigation is skipped but tracking still runs.
         if (shop.jumpDetail || TextUtils.isEmpty(ware.openAppUrl)) {
            if (!TextUtils.isEmpty(ware.wareId)) {
               Bundle args = DeeplinkProductDetailHelper.BundleBuilder.from(ware.wareId).imageTitlePrice(ware.imgPath, ware.wareName, ware.jdPrice).build();
               DeeplinkProductDetailHelper.startProductDetail(myActivity.getThisActivity(), args);
            }
         } else {
            Intent intent = new Intent();
            intent.setData(Uri.parse(ware.openAppUrl));
            OpenAppJumpController.dispatchJumpRequest(myActivity.getThisActivity(), intent);
         }
      }

      ShopListState shopTrackParams = ShopMtaTracker.getCurrentParams();
      // Without a tracking state the click is not reported.
      if (null == shopTrackParams) {
         return;
      }

      // tyTag is 1 for ad shops, and only those clicks also ping shop.clickUrl.
      int tyTag = shop.adShop ? 1 : 0;
      // Underscore-joined event parameter with 1-based positions: the second ware of the third
      // shop gives "_2_" after the ware id and "_3_" after the vender flag. venderType 0 maps to
      // "1" and any other value maps to "0".
      String eventparam = shop.shopId + "_" +
              ware.wareId + "_" +
              (skuInListPos + 1) + "_" +
              (shop.venderType == 0 ? "1" : "0") + "_" +
              (shopInListPos + 1) + "_" +
              (ware.isSeckillWare ? "1" : "0") + "_" +
              shopTrackParams.categoryId + "_" +
              shopTrackParams.pageType + "_" +
              shopTrackParams.sourceType + "_" +
              shopTrackParams.sourceType + "_" +
              shopTrackParams.searchMode + "_" +
              shopTrackParams.pvid + "_" +
              shopTrackParams.logid + "_" +
              tyTag;

      // For example, keyWord "phone" with mtest "x" gives "phone@@@x".
      String pageParam = shopTrackParams.keyWord + "@@@" + shopTrackParams.mtest;
      if (tyTag != 0) {
         ShopMtaTracker.pingUrl(shop.clickUrl);
      }

      // Fields put before an exception stay in jsonParams. The exception is only printed, and the
      // click is still sent with what was collected.
      JDJSONObject jsonParams = new JDJSONObject();
         HashMap<String, String> extMap = new HashMap<>();
      try {
         jsonParams.put("keyWord", MtaReporter.valueOrDefault(shopTrackParams.keyWord));
         jsonParams.put("categoryId", MtaReporter.valueOrDefault(shopTrackParams.categoryId));
         jsonParams.put("shopId", MtaReporter.valueOrDefault(shop.shopId));
         jsonParams.put("sku", MtaReporter.valueOrDefault(ware.wareId));
         jsonParams.put("pos", String.valueOf(shopInListPos + 1));
         jsonParams.put("skuPos", String.valueOf(skuInListPos + 1));
         jsonParams.put("pvid", MtaReporter.valueOrDefault(shopTrackParams.pvid));
         jsonParams.put("logid", MtaReporter.valueOrDefault(shopTrackParams.logid));
         jsonParams.put("ty_tag", tyTag != 0 ? "1" : "0");
         jsonParams.put("mtest", MtaReporter.valueOrDefault(shopTrackParams.mtest));
         jsonParams.put("newversion", "1");
         jsonParams.put("isLive", TextUtils.equals("live", shop.shopStyleType)? "1" : "0");
         jsonParams.put("mtaMap", shop.mtaMap != null? shop.mtaMap : "-100");

         boolean hasRequestId = !TextUtils.isEmpty(shop.requestId);
         JDJSONArray jsonArray = new JDJSONArray();
         if (hasRequestId) {
            jsonArray.add(shop.requestId);
         }
         // request_id is a one-element array holding shop.requestId, or the string "-100" when the
         // id is empty.
         jsonParams.put("request_id", jsonArray.size() != 0 ? jsonArray : "-100");

         jsonParams.put("picType", shop.showLongPictures ? "1" : "2");
         extMap.put("extension_id", MtaReporter.valueOrDefault(shop.extensionId));
      } catch (Exception e) {
         e.printStackTrace();
      }

      SearchMtaParams mtaParams = new SearchMtaParams();
      mtaParams.eventId = "Searchlist_ShopProduct";
      mtaParams.spmA = "a0002";
      mtaParams.spmB = "b002077";
      mtaParams.spmC = "c00002280";
      // Reuses the 1-based positions already stored in jsonParams, e.g. "3_2" for the third shop's
      // second ware.
      mtaParams.spmD = jsonParams.optString("pos") + "_" + jsonParams.optString("skuPos");
      mtaParams.biz_type = "sku_card";
      mtaParams.eventparam = eventparam;
      mtaParams.pageId = "SearchShop_ResultMain";
      mtaParams.pageParam = pageParam;
      mtaParams.nextPageName = "JshopMainShopActivity";
      mtaParams.jsonParam = jsonParams.toString();
      mtaParams.shopId = shop.shopId;
      mtaParams.ext = extMap;

      // Sent with the application context from JdSdk, not the adapter's context.
      MtaReporter.sendTrafficClick(JdSdk.getInstance().getApplicationContext(), mtaParams);
   }

   private void onShopClick(Shop shop, int index, String shopType) {
      // Fast repeated taps, a null shop and a NO_POSITION index are dropped before any navigation
      // or tracking.
      if (ViewUtil.isFastClick() || null == shop || index == RecyclerView.NO_POSITION) {
         return;
      }
      // Auction shops ask the server for a jump URL, and ShopJumpCallback chooses the destination.
      // If a body put fails, the request is still sent with the fields set so far.
      if(shop.auctionShop){
         SearchRequestParams params = new SearchRequestParams();
         params.functionId = "openAppUrl";
         params.degradable = true;
         params.callTimeout = 2000;
         params.tokenHelper = ShopRequest.tokenHelper;
         JDJSONObject body = new JDJSONObject();
         try {
            body.put("bizChannel","0");
            body.put("bussinessId","1");
            body.put("type","1");
            body.put("venderId",shop.venderId);
         } catch (Exception e) {
            e.printStackTrace();
         }
         SearchRequestSender.sendRequest(params, body, null, new ShopJumpCallback(this,shop), null);
      }else {
         // Other shops bind the shared token helper onto a new HttpSetting, then open the shop
         // page directly.
         ShopRequest.tokenHelper.bindToken(new HttpSetting());
         openShopPage(shop);

      }
      // For auction shops this tracking runs right after the request is sent, before the callback
      // navigates.
      ShopMtaTracker.trackShopClick(shop, index, shopType);
   }

   /**
    * Called directly and from ShopJumpCallback. The shop's own openAppUrl takes precedence.
    * Otherwise, when a context exists, it builds a virtual openApp jump with des "jshopMain", the
    * shop id, vender id, shop name and source info. With a null context and no openAppUrl, nothing
    * happens.
    */
   void openShopPage(Shop shop) {
      if (shop == null) {
         return;
      }
      if (!TextUtils.isEmpty(shop.openAppUrl)) {
         SearchJumpUtil.jumpToDetail(context, shop.openAppUrl);
      } else {
         if (context != null) {
            HashMap<String, Object> params = new HashMap<>();
            HashMap<String, Object> sourceInfo = new HashMap<>();
            sourceInfo.put("moduleId", "app-search");
            sourceInfo.put("entrance", "searchList");
            params.put("sourceInfo", sourceInfo);
            params.put("category", "jump");
            params.put("des", "jshopMain");
            params.put("isSourceInnerApp", true);
            params.put("shopId", shop.shopId);
            params.put("venderId", shop.venderId);
            params.put("shopName", shop.shopName);
            SearchJumpHelper.jumpByUrl(context, "openApp.jdMobile://virtual", params);
         }
      }
   }
}
