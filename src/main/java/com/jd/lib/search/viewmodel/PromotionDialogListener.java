package com.jd.lib.search.viewmodel;

import com.jd.lib.search.core.model.entity.productlist.PromotionGiftEntity;
import com.jd.lib.search.view.dialog.PromotionGiftDialog;

import java.util.ArrayList;

/** The gift dialog confirmed: the gifts it had and the gifts now chosen go to the view model, which updates the pack. */
final class PromotionDialogListener implements PromotionGiftDialog.OnGiftSelectListener {
    private final ConvergeListViewModel viewModel;

    PromotionDialogListener(ConvergeListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onGiftSelect(ArrayList<PromotionGiftEntity.ResultBean.GiftListBean> addedList,
                             ArrayList<PromotionGiftEntity.ResultBean.GiftListBean> selectedList, int showType) {
        viewModel.handlePromotionGiftDialogSelect(addedList, selectedList, showType, viewModel.intentEntity);
    }
}
