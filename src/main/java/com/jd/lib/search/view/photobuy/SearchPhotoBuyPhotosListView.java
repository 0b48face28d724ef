/*
 * A frame holding a horizontal photo RecyclerView and a close button. It owns the photo adapter
 * and passes the item listener to it. A close tap calls closePage on the listener directly.
 * setPhotosData replaces the data, addPhotosData appends and clears the selection, and
 * refreshSelectedItem and upDateAddItem update the selection and scroll the strip.
 */
package com.jd.lib.search.view.photobuy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.photobuy.PhotoInfoEntity;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchPhotoBuyPhotosListView extends FrameLayout implements View.OnClickListener {
    /**
     * 默认值为0
     */
    public static final int DEFAULT_VALUE = 0;
    private RecyclerView mPhotoList;
    private ImageView mIvClose;
    private SearchPhotoBuyPhotosAdapter mAdapter;
    /**
     * The same object goes to the adapter. Until it is set, close and photo taps are not reported.
     */
    private SearchPhotoBuyPhotoItemClickListener mListener;

    public SearchPhotoBuyPhotosListView(Context context) {
        this(context, null);
    }

    public SearchPhotoBuyPhotosListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchPhotoBuyPhotosListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Views are set up before listeners because initListener uses mIvClose.
        initViews(context);
        initListener();
    }


    private void initViews(Context context) {
        View.inflate(context, R.layout.lib_search_photo_buy_photos_list_view, this);
        mPhotoList = findViewById(R.id.photos_list);
        mIvClose = findViewById(R.id.iv_close);
        ViewUtil.setImageColorRes(mIvClose, R.color.lib_search_color_FFFFFF);
        mPhotoList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Starts with an empty, growable list so addPhotosData can append before any setPhotosData
        // call.
        mAdapter = new SearchPhotoBuyPhotosAdapter(new ArrayList<>());
        mPhotoList.setAdapter(mAdapter);
    }

    private void initListener() {
        mIvClose.setOnClickListener(this);
    }

    public void addPhotosData(PhotoInfoEntity photoInfoEntity) {
        if (photoInfoEntity != null & mAdapter != null) {
            //加入到列表中，并清空选中项
            mAdapter.getData().add(photoInfoEntity);
            mAdapter.refreshSelectedItem(null);
            // Scrolls to the last data index, for example index 3 when there are 4 photos.
            mPhotoList.smoothScrollToPosition(mAdapter.getData().size() - 1);
        }
    }

    public RecyclerView getPhotoListRecyclerView() {
        return mPhotoList;
    }

    @Override
    public void onClick(View view) {
        if (view == null ) {
            return;
        }

        if (view.getId() == R.id.iv_close) {
            if (mListener != null) {
                mListener.closePage();
            }
        }
    }

    /**
     * Does nothing when selectedEntity is null. positionEntity is only the scroll target.
     */
    public void refreshSelectedItem(PhotoInfoEntity selectedEntity, int positionEntity) {
        if (selectedEntity != null & mAdapter != null) {
            mAdapter.refreshSelectedItem(selectedEntity);
            mPhotoList.smoothScrollToPosition(positionEntity);
        }
    }

    public void setPhotosData(List<PhotoInfoEntity> photos) {
        // 设置数据前先隐藏
        ViewUtil.setInvisible(mPhotoList);
        if (SearchDataUtils.isEmptyList(photos)) {
            return;
        }
        ViewUtil.setVisible(mPhotoList);
        if (mAdapter != null) {
            mAdapter.setNewData(photos);
        }
    }

    public void setSearchPhotoBuyPhotoItemClickListener(SearchPhotoBuyPhotoItemClickListener listener) {
        mListener = listener;
        if (mAdapter != null) {
            mAdapter.setSearchPhotoBuyPhotoItemClickListener(listener);
        }
    }

    /**
     * Does not add the entity to the data. It makes the entity the selected one with a full
     * rebind, reports an insertion at data size plus header count, and scrolls to the last data
     * index.
     */
    public void upDateAddItem(PhotoInfoEntity entity) {
        if (mAdapter != null) {
            mAdapter.refreshSelectedItem(entity);
            //通知列表末尾插入新项
            mAdapter.notifyItemInserted(mAdapter.getData().size()+mAdapter.getHeaderLayoutCount());
            mPhotoList.smoothScrollToPosition(mAdapter.getData().size() - 1);
        }

    }
}
