/*
 * Adapter for a horizontal strip of photos that keeps at most one tracked selected entity, marked
 * by selected equal to "1". Each photo holder gets a wrapper listener instead of the outer one.
 * The wrapper drops clicks when the entity or outer listener is null, on fast repeats, and on
 * re-taps of the already selected normal photo. It then moves the flag, notifies the outer
 * listener, and rebinds every row. During that rebind, convert re-adopts whichever item carries
 * the flag.
 */
package com.jd.lib.search.view.photobuy;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.jd.lib.search.callback.PhotoBuyItemClickNoOp;
import com.jd.lib.search.core.model.entity.photobuy.PhotoInfoEntity;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.common.baseRecycleAdapter.BaseMultiItemQuickAdapter;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.List;

public class SearchPhotoBuyPhotosAdapter extends BaseMultiItemQuickAdapter<PhotoInfoEntity, BaseViewHolder> {
    public static final int DEFAULT_VALUE = 0;
    private SearchPhotoBuyPhotoItemClickListener mListener;
    /**
     * photoClick never assigns this field itself. It only sets the flag, and the rebind in convert
     * picks up the flagged item.
     */
    private PhotoInfoEntity mSelectedEntity;

    public SearchPhotoBuyPhotosAdapter(List<PhotoInfoEntity> data) {
        super(data);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void refreshSelectedItem(PhotoInfoEntity selectedEntity){
        // Clears the old flag only when the selection actually changes. Passing null clears the
        // old one and leaves nothing selected.
        if (mSelectedEntity !=null && mSelectedEntity != selectedEntity ){
            mSelectedEntity.selected = null;
        }
        this.mSelectedEntity = selectedEntity;
        // A full rebind is used because both the old and the new row change their look.
        notifyDataSetChanged();
    }
    public void setSearchPhotoBuyPhotoItemClickListener(SearchPhotoBuyPhotoItemClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoInfoEntity item) {
        if (SearchDataUtils.hasNullArg(helper, item)){
            return;
        }
        // If several items are flagged, the last one bound becomes the tracked selection.
        if(TextUtils.equals("1", item.selected)){
            mSelectedEntity = item;
        }
        if (helper.itemView.getLayoutParams() instanceof  RecyclerView.LayoutParams){
            // The position excludes header rows, so only the first photo gets 0 dp of left margin
            // and the rest get 3 dp. For example, with one header, adapter position 1 maps to 0,
            // which gets no margin.
            int position = helper.getAdapterPosition() - getHeaderLayoutCount();
            ((RecyclerView.LayoutParams)helper.itemView.getLayoutParams()).leftMargin = DPIUtil.dip2px((position == 0) ? 0 : 3);
        }
        if (helper instanceof SearchPhotoBuyPhotosHolder) {
            ((SearchPhotoBuyPhotosHolder) helper).show(item, helper.getAdapterPosition(), new SearchPhotoBuyPhotoItemClickListener() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void photoClick(PhotoInfoEntity entity, View itemView, int position) {
                    if (SearchDataUtils.hasNullArg(entity, mListener)){
                        return;
                    }
                    if (ViewUtil.isFastClick()) {
                        return;
                    }
                    // A re-tap on the selected normal photo is ignored, but scan-code items always
                    // pass.
                    if (mSelectedEntity == entity && !entity.isScanCode) {
                        return;
                    }
                    // The new flag is set before the old one is cleared. When a scan-code entity
                    // is already the selected one, the second step resets its own flag to null.
                    entity.selected = "1";
                    if (mSelectedEntity != null){
                        mSelectedEntity.selected = null;
                    }
                    // The outer listener is told about the click before the strip rebinds.
                    mListener.photoClick(entity, itemView, position);
                    notifyDataSetChanged();

                }
                @Override
                public final void closePage() {
                    // closePage is not forwarded to mListener here, and the close button in the
                    // list view calls the listener directly.
                    PhotoBuyItemClickNoOp.onPhotoItemShow(this);
                }

                @Override
                public void photoExpo(PhotoInfoEntity entity, View itemView, int position) {
                    // 需要判断一下防止为空
                    if(mListener != null){
                        // The holder fires this at most once per entity because of the entity's
                        // isExpo flag.
                        mListener.photoExpo(entity,itemView, position);
                    }

                }
            });
        }
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {

        return new BaseViewHolder(view);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Every data row uses this one layout and holder whatever the viewType. Plain
        // BaseViewHolders from createBaseViewHolder are skipped by the instanceof check in
        // convert.
        View view = getItemView(R.layout.lib_search_photo_buy_photos_item_view_layout, parent);
        return new SearchPhotoBuyPhotosHolder(view);
    }

}
