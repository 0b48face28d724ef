/*
 * Stand-in for the host's cart controller (ShoppingBaseController): a cart kept in memory. Added skus
 * are kept (read back by getProductCount() and getCartItems()), gifts are put into or taken out of
 * their promotion pack (a promotion id and pack type; a gift in a pack is a cart line too; the gifts
 * added are the pack's whole choice), and the listener hears of success.
 */
package com.weltetia.common.controller;

import com.weltetia.common.entity.cart.CartPackSummary;
import com.weltetia.common.entity.cart.CartResponseGift;
import com.weltetia.common.entity.cart.CartSkuSummary;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShoppingBaseController {
    /** Told the outcome of a cart change. */
    public interface ShoppingListener {
        void onSuccess(int productCount);

        void onError(String message);
    }

    private static final List<CartSkuSummary> ITEMS = new ArrayList<>();
    private static final Map<String, Set<String>> PACK_GIFTS = new LinkedHashMap<>();

    public static synchronized int getProductCount() {
        int count = 0;
        for (CartSkuSummary s : ITEMS) {
            count += Math.max(s.getNum(), 0);
        }
        return count;
    }

    /** The skus added so far, in order (for the host's cart screen and for tests). */
    public static synchronized List<CartSkuSummary> getCartItems() {
        return new ArrayList<>(ITEMS);
    }

    public static void addMultiProductToCart(Object activity, ArrayList<CartSkuSummary> skus, ArrayList<?> packs,
                                             ShoppingListener listener, boolean showToast, boolean isPromotion,
                                             boolean refreshCount) {
        int count;
        synchronized (ShoppingBaseController.class) {
            if (skus != null) {
                for (CartSkuSummary s : skus) {
                    if (s != null) {
                        ITEMS.add(s);
                    }
                }
            }
            count = getProductCount();
        }
        if (listener != null) {
            listener.onSuccess(count);
        }
    }

    public static void batchAddGiftToPack(Object activity, ArrayList<CartResponseGift> gifts, CartPackSummary pack,
                                          ShoppingListener listener, Object extra) {
        synchronized (ShoppingBaseController.class) {
            Set<String> set = giftsOf(pack);
            // the list is the pack's whole choice: a gift chosen before and left out now leaves the cart
            for (String left : new ArrayList<>(set)) {
                if (gifts == null || gifts.stream().noneMatch(g -> g != null && left.equals(g.getId()))) {
                    set.remove(left);
                    ITEMS.removeIf(line -> left.equals(line.getSkuId()));
                }
            }
            if (gifts != null) {
                for (CartResponseGift g : gifts) {
                    if (g != null && set.add(g.getId())) {
                        ITEMS.add(new CartSkuSummary(g.getId(), g.getNum()));
                    }
                }
            }
        }
        if (listener != null) {
            listener.onSuccess(getProductCount());
        }
    }

    public static void batchDeleteGiftToPack(Object activity, ArrayList<?> gifts, CartPackSummary pack,
                                             ShoppingListener listener, Object extra) {
        synchronized (ShoppingBaseController.class) {
            Set<String> set = giftsOf(pack);
            if (gifts != null) {
                for (Object g : gifts) {
                    if (g instanceof CartSkuSummary && set.remove(((CartSkuSummary) g).getSkuId())) {
                        String skuId = ((CartSkuSummary) g).getSkuId();
                        ITEMS.removeIf(line -> skuId.equals(line.getSkuId()));
                    }
                }
            }
        }
        if (listener != null) {
            listener.onSuccess(getProductCount());
        }
    }

    private static Set<String> giftsOf(CartPackSummary pack) {
        String id = pack == null ? "" : pack.getId() + "/" + pack.getSType();
        Set<String> set = PACK_GIFTS.get(id);
        if (set == null) {
            set = new LinkedHashSet<>();
            PACK_GIFTS.put(id, set);
        }
        return set;
    }
}
