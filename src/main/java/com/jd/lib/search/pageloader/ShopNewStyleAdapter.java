/*
 * Lists the wares of one shop inside a shop card. setShopWares copies up to ten wares into items
 * and adds a trailing null when there are more than three. getItemViewType turns that null into a
 * "more" row (type 5 for V13 shops, type 2 otherwise) and each ware into type 3 (V13 with long
 * pictures), 4 (V13) or 1. Ware views share clickListener. The more row rotates its arrow by the
 * expanded flag and calls moreListener. setExpanded redraws only the last item.
 */
package com.jd.lib.search.pageloader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.searchshop.bean.Shop;
import com.jd.lib.search.searchshop.bean.Ware;
import com.jd.lib.search.searchshop.view.LongPicProductView13;
import com.jd.lib.search.searchshop.view.ProductNewView;
import com.jd.lib.search.searchshop.view.ProductView13;
import com.jd.lib.search.shoplist.ShopActionListener;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopNewStyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

   public static final int DEFAULT_VIEW_TYPE = 0;
   private Shop shop;
   /**
    * Raw list of Ware objects with at most one trailing null, so every read is cast.
    */
   private ArrayList items = new ArrayList();
   private boolean expanded = false;
   private int shopIndex;
   public ShopActionListener clickListener;

   public void setShopWares(Shop shop, int shopIndex, List<Ware> list) {
      // A null shop or list keeps the previous items and shop.
      if (shop == null || list == null) {
         return;
      }

      // At most 10 wares; a trailing null entry stands for the "more" item when there are more than 3.
      items.clear();
      // For example, 3 wares give 3 items and no more row; 7 give 8 items; 15 give the first 10
      // wares plus the null, 11 items. An empty list gives zero items.
      if (list.size() <= 3) {
         items.addAll(list);
      } else if (list.size() <= 10) {
         items.addAll(list);
         items.add(null);
      } else {
         items.addAll(list.subList(0, 10));
         items.add(null);
      }
      this.shop = shop;
      this.shopIndex = shopIndex;
      notifyDataSetChanged();
   }

   private OnMoreClickListener moreListener;

   public void setMoreListener(OnMoreClickListener listener) {
      this.moreListener = listener;
   }

   /**
    * Only the last item is redrawn because only the more row shows the expanded state. Without a
    * trailing null, that last item is a ware.
    */
   public void setExpanded(boolean e) {
      if (this.expanded == e) {
         return;
      }
      this.expanded = e;
      if (items != null && items.size() > 0) {
         notifyItemChanged(items.size() - 1);
      }
   }

   @Override
   public int getItemCount() {
      return items == null ? 0 : items.size();
   }

   @Override
   public int getItemViewType(int position) {
      // A null shop falls back to type 1 for wares and type 2 for the trailing null.
      boolean longPic = (shop == null) ? false : shop.showLongPictures;
      boolean isStyleV13 = (shop == null) ? false : shop.isStyleV13;

      // Only a null at the final position counts as the more row.
      if (position == getItemCount() - 1 && items.get(position) == null) {
         if (isStyleV13) {
            return 5;
         } else {
            return 2;
         }
      } else {
         if (isStyleV13) {
            return longPic ? 3 : 4;
         }

         return 1;
      }
   }

   @Override
   public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      if (com.jd.lib.search.util.SearchDataUtils.hasNullArg(holder) || com.jd.lib.search.util.SearchDataUtils.isEmptyList(items)) {
         return;
      }
      // The type is recomputed from current items rather than taken from the holder. Each case
      // checks the holder class before casting, so a mismatch binds nothing.
      int type = getItemViewType(position);
      switch (type) {
         case 1:
            if (holder instanceof NewProductHolder) {
               ((NewProductHolder) holder).productView.bindWare((Ware) items.get(position));
               ((NewProductHolder) holder).productView.bindShop(shop, ((NewProductHolder) holder).getAdapterPosition(), shopIndex);
               ((NewProductHolder) holder).productView.listener = clickListener;
            }
            break;
         case 2:
            if (!(holder instanceof MoreHolder) || holder.itemView == null) {
               break;
            }
            // The arrow turns to 180 degrees when expanded and back to 0 when collapsed.
            int resId = expanded ? 180 : 0;
            ((MoreHolder) holder).moreText.setText(expanded ? R.string.JDSEARCH_lib_search_shop_new_more_on : R.string.JDSEARCH_lib_search_shop_new_more_off);
            // The arrow image uses the shop's dark or light URL to match dark mode.
            String url = ViewUtil.isDarkMode() ? shop.leftSlidingImgDark : shop.leftSlidingImg;
            ImageView view = ((MoreHolder) holder).arrowImage;
            JDImageUtils.displayImage(url, view);
            view.animate().rotation(resId);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  if (moreListener != null) {
                     moreListener.onMoreClick();
                  }
               }
            });

            // The legacy more row sets both its background and text colors; the V13 row below sets
            // only the text color.
            if (ViewUtil.isDarkMode()) {
               ((MoreHolder) holder).itemView.setBackgroundColor(ColorUtils.parseColorOrDefault("#1F1F1F"));
               ((MoreHolder) holder).moreText.setTextColor(ColorUtils.parseColorOrDefault("#999999"));
            } else {
               ((MoreHolder) holder).itemView.setBackgroundColor(ColorUtils.parseColorOrDefault("#FFFFFF"));
               ((MoreHolder) holder).moreText.setTextColor(ColorUtils.parseColorOrDefault("#BFBFBF"));
            }

            break;
         case 3:
            if (holder instanceof LongPicHolder) {
               // Tells the ware view whether it is the last ware. With a trailing null that is the
               // second-to-last item: with 5 items and a null fifth, position 3 is last. Without
               // the null, the final item is last.
               int lastPosition = items.size() - 1;
               Ware lastWare = (lastPosition >= 0) ? ((Ware) items.get(lastPosition)) : null;
               ((LongPicHolder) holder).longPicProductView.bindWare((Ware) items.get(position), lastWare == null ? (position == items.size() - 2) : (position == items.size() - 1));
               ((LongPicHolder) holder).longPicProductView.bindShop(shop, ((LongPicHolder) holder).getAdapterPosition(), shopIndex);
               ((LongPicHolder) holder).longPicProductView.listener = clickListener;
            }
            break;
         case 4:
            if (holder instanceof NewProductV13Holder) {
               // Same last-ware rule as the long-picture case.
               int lastPosition = items.size() - 1;
               Ware lastWare = (lastPosition >= 0) ? ((Ware) items.get(lastPosition)) : null;
               ((NewProductV13Holder) holder).productView13.bindWare((Ware) items.get(position), lastWare == null ? (position == items.size() - 2) : (position == items.size() - 1));
               ((NewProductV13Holder) holder).productView13.bindShop(shop, ((NewProductV13Holder) holder).getAdapterPosition(), shopIndex);
               ((NewProductV13Holder) holder).productView13.listener = clickListener;
            }
            break;
         case 5:
            if (!(holder instanceof MoreHolder) || holder.itemView == null) {
               break;
            }
            int resIdV13 = expanded ? 180 : 0;
            ((MoreHolder) holder).moreText.setText(expanded ? R.string.JDSEARCH_lib_search_shop_new_more_on : R.string.JDSEARCH_lib_search_shop_new_more_off);
            String urlV13 = ViewUtil.isDarkMode() ? shop.leftSlidingImgDark : shop.leftSlidingImg;
            ImageView viewV13 = ((MoreHolder) holder).arrowImage;
            JDImageUtils.displayImage(urlV13, viewV13);
            viewV13.animate().rotation(resIdV13);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  if (moreListener != null) {
                     moreListener.onMoreClick();
                  }
               }
            });

            String moreColor = ViewUtil.isDarkMode() ? "#818181" : "#888B94";
            ViewUtil.setTextColorFromString(((MoreHolder) holder).moreText, moreColor);
            break;
         default:
            break;
      }

   }

   @NonNull
   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      // Types 2 and 5 both give MoreHolder, each with its own layout. An unknown type gets a
      // MoreHolder around a bare View, so its findViewById lookups leave moreText and arrowImage
      // null.
      switch (viewType) {
         case 1:
            return new NewProductHolder(ImageUtil.inflate(parent.getContext(), R.layout.lib_search_jshop_item_new_product, parent, false));
         case 2:
            return new MoreHolder(ImageUtil.inflate(parent.getContext(), R.layout.lib_search_jshop_item_new_more, parent, false));
         case 3:
            return new LongPicHolder(ImageUtil.inflate(parent.getContext(), R.layout.lib_search_jshop_long_pic_product_v13, parent, false));
         case 4:
            return new NewProductV13Holder(ImageUtil.inflate(parent.getContext(), R.layout.lib_search_jshop_item_new_product_v13, parent, false));
         case 5:
            return new MoreHolder(ImageUtil.inflate(parent.getContext(), R.layout.lib_search_jshop_item_more_v13, parent, false));
         default:
            return new MoreHolder(new View(parent.getContext()));
      }
   }

   /**
    * Holder for type 1 rows, wrapping the ProductNewView found by R.id.productView.
    */
   public static final class NewProductHolder extends RecyclerView.ViewHolder {
      private ProductNewView productView;

      public NewProductHolder(@NonNull View itemView) {
         super(itemView);
         productView = itemView.findViewById(R.id.productView);
      }
   }

   /**
    * Shared by the legacy and V13 more rows, so both layouts must contain img_see_more_shop and
    * txt_see_more_shop.
    */
   public static final class MoreHolder extends RecyclerView.ViewHolder {
      TextView moreText;
      ImageView arrowImage;

      public MoreHolder(@NonNull View itemView) {
         super(itemView);
         arrowImage = itemView.findViewById(R.id.img_see_more_shop);
         moreText = itemView.findViewById(R.id.txt_see_more_shop);
      }
   }

   public static final class LongPicHolder extends RecyclerView.ViewHolder {
      private LongPicProductView13 longPicProductView;

      public LongPicHolder(@NonNull View itemView) {
         super(itemView);
         longPicProductView = itemView.findViewById(R.id.long_pic_productView);
      }
   }

   /**
    * Holder for type 4 rows. Its layout uses the same R.id.productView id as type 1, but the view
    * is read as a ProductView13.
    */
   public static final class NewProductV13Holder extends RecyclerView.ViewHolder {
      private ProductView13 productView13;

      public NewProductV13Holder(@NonNull View itemView) {
         super(itemView);
         productView13 = itemView.findViewById(R.id.productView);
      }
   }

   /**
    * Called on taps on the more row. The adapter does not change expanded itself; callers do that
    * through setExpanded.
    */
   public interface OnMoreClickListener {
      void onMoreClick();
   }
}
