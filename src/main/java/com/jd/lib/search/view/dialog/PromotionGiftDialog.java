package com.jd.lib.search.view.dialog;

import android.app.AlertDialog;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.productlist.PromotionGiftEntity;
import com.weltetia.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift (or exchange) picker of a promotion over the converge list: the gifts with those in the
 * cart's pack checked; confirming hands the gifts that were checked and those checked now to the
 * listener (at most maxGiftNum are kept).
 */
public final class PromotionGiftDialog {
    /** Told the gifts the pack had (addedList) and the gifts chosen now (selectedList). */
    public interface OnGiftSelectListener {
        void onGiftSelect(ArrayList<PromotionGiftEntity.ResultBean.GiftListBean> addedList,
                          ArrayList<PromotionGiftEntity.ResultBean.GiftListBean> selectedList, int showType);
    }

    private PromotionGiftDialog() {
    }

    /** showType 1 for an exchange (an amount added), 0 for free gifts. */
    public static AlertDialog show(BaseActivity activity, PromotionGiftEntity.ResultBean result, List<String> selectedGiftIds,
                                   final int showType, String activityId, int inlet, final OnGiftSelectListener listener) {
        if (activity == null || result == null || result.giftList == null || result.giftList.isEmpty()) {
            return null;
        }
        final List<PromotionGiftEntity.ResultBean.GiftListBean> gifts = result.giftList;
        final int max = result.maxGiftNum <= 0 ? gifts.size() : result.maxGiftNum;
        CharSequence[] names = new CharSequence[gifts.size()];
        final boolean[] checked = new boolean[gifts.size()];
        final ArrayList<PromotionGiftEntity.ResultBean.GiftListBean> before = new ArrayList<>();
        for (int i = 0; i < gifts.size(); i++) {
            PromotionGiftEntity.ResultBean.GiftListBean gift = gifts.get(i);
            names[i] = gift.name;
            checked[i] = selectedGiftIds != null && selectedGiftIds.contains(gift.id);
            if (checked[i]) {
                before.add(gift);
            }
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(showType == 1 ? R.string.promotion_look_huan : R.string.promotion_look_zeng)
                .setMultiChoiceItems(names, checked, (d, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    ArrayList<PromotionGiftEntity.ResultBean.GiftListBean> chosen = new ArrayList<>();
                    for (int i = 0; i < gifts.size() && chosen.size() < max; i++) {
                        if (checked[i]) {
                            chosen.add(gifts.get(i));
                        }
                    }
                    if (listener != null) {
                        listener.onGiftSelect(before, chosen, showType);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.show();
        return dialog;
    }
}
