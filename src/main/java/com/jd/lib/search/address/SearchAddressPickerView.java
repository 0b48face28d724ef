/*
 * Vertical container that inflates the picker layout, drives its RecyclerView through a
 * SearchAddressAdapter and keeps an optional indicate view in step with it. Adapter callbacks go
 * through AddressPickerListener, which reads indicateView and listener from this view through the
 * package getters, so both can be set at any time. setData loads rows and saved selections into
 * the adapter and gives the indicate view copies of the same selections, together with whether to
 * animate. refresh and reset act on the adapter and the indicate view together.
 */
package com.jd.lib.search.address;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.jd.lib.search.address.indicate.SearchAddressIndicateView;
import com.jd.lib.search.callback.ViewCallbackAdapter;
import com.jd.lib.search.core.model.entity.addresspicker.AddressDetailBean;
import com.jd.lib.search.core.model.entity.addresspicker.SearchAddressIndicate;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SearchAddressPickerView extends LinearLayout {

    public static final int INITIAL_LEVEL = 0;
    private SearchAddressAdapter adapter;
    private SearchAddressIndicateView indicateView;
    private SearchAddressAdapter.SelectionListener listener;

    public SearchAddressPickerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchAddressPickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(VERTICAL);

        int padding = DPIUtil.dip2px(8);
        setPadding(padding, padding, padding, padding);

        ImageUtil.inflate(R.layout.lib_search_address_picker, this);

        // rv_address_content must exist in the inflated layout, or the next line throws.
        RecyclerView rv = findViewById(R.id.rv_address_content);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.addItemDecoration(new AddressItemDecoration());
        adapter = new SearchAddressAdapter();
        rv.setAdapter(adapter);
        // Wired last, once the adapter exists; the listener holds this view so it can read the
        // current indicate view and listener on each callback.
        adapter.setListener(new AddressPickerListener(this));
    }

    SearchAddressIndicateView getIndicateView() {
        return indicateView;
    }

    SearchAddressAdapter.SelectionListener getListener() {
        return listener;
    }

    public final void setIndicateView(SearchAddressIndicateView indicateView) {
        this.indicateView = indicateView;
        // The indicate view gets a callback holding this picker and the value 2; a null argument
        // only clears the field.
        if (indicateView != null) {
            indicateView.setCallback(new ViewCallbackAdapter(this, 2));
        }
    }

    /**
     * 外部手动触发指定层级全部列表渲染
     * 此操作仅列表渲染层级，并不是指定该层级有选中状态
     * @param level 指定层级
     */
    public final void setLevel(int level) {
        int level1 = level;
        if (adapter != null) {
            adapter.setLevel(level1);
        }
    }

    /**
     * 获取已选中的层级信息
     */
    public final LinkedHashMap<Integer, List<SearchAddressIndicate>> getSelectedIndicates() {
        // Null when no indicate view is attached; otherwise the caller gets a new map and new
        // lists, not the indicate view's own collections.
        if (indicateView == null) {
            return null;
        }
        return copyIndicates(indicateView.getIndicates());
    }

    /**
     * 刷新列表和选中状态
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (indicateView != null) {
            indicateView.refresh();
        }
    }

    /**
     * 清除列表和选中状态
     */
    public final void reset() {
        if (adapter != null) {
            adapter.reset();
        }
        if (indicateView != null) {
            indicateView.reset();
        }
    }

    /**
     * 更新数据
     * @param items 列表源
     * @param indicates 选中的层级信息
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void setData(List<AddressDetailBean> items, LinkedHashMap<Integer, List<SearchAddressIndicate>> indicates) {
        // Stays true when there is no adapter, so the indicate view then animates.
        boolean needAnimate = true;
        if (adapter != null) {
            // setItems resets the level and selections, so applySelections starts from empty
            // lists; its result decides whether the indicate view animates.
            adapter.setItems(items);
            needAnimate = adapter.applySelections(indicates);
            // Redraws after applySelections, which also covers the empty-indicates case, where
            // applySelections returns without notifying.
            adapter.notifyDataSetChanged();
        }
        if (indicateView != null) {
            // The indicate view gets copies rather than the caller's map, so no list object is
            // shared with the caller.
            indicateView.setData(copyIndicates(indicates), needAnimate);
        }
    }

    /**
     * 设置列表项选择监听器
     *
     * @param selectionListener 监听器对象
     */
    public final void setListener(SearchAddressAdapter.SelectionListener selectionListener) {
        listener = selectionListener;
    }

    /**
     * 深拷贝选中信息，跳过空列表；无选中信息时返回null
     */
    private static LinkedHashMap<Integer, List<SearchAddressIndicate>> copyIndicates(Map<Integer, List<SearchAddressIndicate>> indicates) {
        // Null or empty input gives null, but a map whose lists are all null or empty gives an
        // empty map.
        if (indicates == null || indicates.isEmpty()) {
            return null;
        }

        LinkedHashMap<Integer, List<SearchAddressIndicate>> indicatesCopy = new LinkedHashMap<>();

        // Key order is kept by LinkedHashMap. The map and each list are new, and every item is
        // passed through deepCopy.
        for (Integer key : indicates.keySet()) {
            List<SearchAddressIndicate> list = indicates.get(key);
            if (list == null || list.isEmpty()) {
                continue;
            }
            List<SearchAddressIndicate> listCopy = new ArrayList<>();
            for (SearchAddressIndicate item : list) {
                listCopy.add(item.deepCopy());
            }
            indicatesCopy.put(key, listCopy);
        }

        return indicatesCopy;
    }
}
