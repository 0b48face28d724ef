package com.jd.lib.search.productlist;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.controller.FavoriteController;
import com.weltetia.sdk.jdtoast.ToastUtils;

/**
 * Tells the user how adding a ware to the favourites went, on the page that asked for it.
 */
final class FavoriteCallback implements FavoriteController.FavoriteListener {
    private final BaseActivity activity;

    FavoriteCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(long wareId) {
        show("收藏成功");
    }

    @Override
    public void onError(String message) {
        show("收藏失败");
    }

    private void show(final String text) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToastInCenter(activity, text, 0);
            }
        });
    }
}
