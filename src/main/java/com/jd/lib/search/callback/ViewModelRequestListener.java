/*
 * Passes a JSON result from a ListState to the photo-buy view model, calling requestData when type
 * is 0 and tncRequestData for any other value.
 */
package com.jd.lib.search.callback;

import com.jd.lib.search.bridge2.ListState;
import com.jd.lib.search.view.photobuy.SearchPhotoBuyViewModel;
import com.jd.lib.search.viewmodel2.SearchBaseViewModel;

import org.json.JSONObject;

public final class ViewModelRequestListener implements ListState.JsonResultListener {
    // Selects which request method of the view model is called.
    public final int type;
    public final SearchPhotoBuyViewModel viewModel;

    /**
     * A null view model is accepted here and fails only when a result arrives.
     */
    public ViewModelRequestListener(final SearchPhotoBuyViewModel viewModel, final int type) {
        this.type = type;
        this.viewModel = viewModel;
    }

    @Override
    public final void onResult(final JSONObject jsonObject) {
        switch (this.type) {
            default: {
                ((SearchBaseViewModel) this.viewModel).tncRequestData(jsonObject);
                return;
            }
            case 0: {
                ((SearchBaseViewModel) this.viewModel).requestData(jsonObject);
                return;
            }
        }
    }
}
