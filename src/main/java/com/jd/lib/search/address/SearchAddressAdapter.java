/*
 * Holds a three-level address tree and shows one level of it at a time in a RecyclerView. Level 1
 * rows are the top items. Level 2 rows are the cities of the first selected level-1 id, and level
 * 3 rows are the countries of the first selected level-2 id. So the per-level id lists both record
 * the selection and decide which children are displayed. toggleSelection handles a user pick: it
 * edits those lists, moves down a level when the chosen item has children, and reports changes
 * through SelectionListener. setItems creates the id lists, so it must run before anything that
 * reads them; applySelections then fills them from saved indicates.
 */
package com.jd.lib.search.address;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.jd.lib.search.callback.AddressClickListener;
import com.jd.lib.search.core.model.entity.addresspicker.AddressDetailBean;
import com.jd.lib.search.core.model.entity.addresspicker.SearchAddressIndicate;
import com.jd.lib.search.holder.SearchAddressItemHolder;
import com.weltetia.common.utils.ImageUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class SearchAddressAdapter extends RecyclerView.Adapter<SearchAddressItemHolder> {

    public static final int INITIAL_LEVEL = 0;
    /**
     * Top-level entries, replaced by a copy on every setItems.
     */
    private ArrayList items;
    private SelectionListener listener;
    /**
     * Selected ids per level, in the order they were added. Index 0 of level1Ids and of level2Ids
     * decides which child list the next level shows.
     */
    private ArrayList level1Ids;
    private ArrayList level2Ids;
    private ArrayList level3Ids;
    /**
     * Level being rendered, normally 1 to 3; any other value yields no rows.
     */
    private int level = 1;

    @NonNull
    @Override
    public SearchAddressItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ImageUtil.inflate(R.layout.lib_search_address_picker_tem, parent, false);
        return new SearchAddressItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchAddressItemHolder holder, int position) {
        // Rows always come from the level rendered now, the same source getItemCount uses.
        List<AddressDetailBean> items = getItemsForLevel(level);
        // Guards against a stale position after the data changed; the holder is then left showing
        // whatever it had.
        if (items == null || position >= items.size()) {
            return;
        }

        AddressDetailBean item = items.get(position);
        if (item != null) {
            // isSelected checks the current level's id list, so an id selected at another level
            // doesn't highlight here.
            holder.bind(item, isSelected(item.id));
            // A new listener is made on each bind and carries this adapter, the position and the
            // item, the same three values toggleSelection takes.
            holder.itemView.setOnClickListener(new AddressClickListener(this, position, item));
        }
    }

    @Override
    public int getItemCount() {
        List<AddressDetailBean> bean = getItemsForLevel(level);
        return bean != null ? bean.size() : 0;
    }

    /**
     * 设置列表项选择变化监听器
     *
     * @param onSelectionListener 监听器对象
     */
    public final void setListener(SelectionListener onSelectionListener) {
        listener = onSelectionListener;
    }

    /**
     * 设置列表数据源
     *
     * @param data 列表数据
     */
    public final void setItems(List<AddressDetailBean> data) {
        // Copies the list, so later changes to the caller's list don't alter the rows; a null
        // argument throws here.
        items = new ArrayList<>(data);
        // Back to level 1 with empty selections. Nothing is notified here, so the caller must
        // refresh afterwards, as setData does.
        level = 1;
        level3Ids = new ArrayList();
        level1Ids = new ArrayList();
        level2Ids = new ArrayList();
    }

    /**
     * 外部手动触发指定层级全部列表渲染
     * 此操作仅列表渲染层级，并不是指定该层级有选中状态
     * @param level 指定层级
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void setLevel(int level) {
        // Only the shown level changes; the id lists stay. A level whose parent level has no
        // selection shows no rows.
        this.level = level;
        notifyDataSetChanged();
    }

    /**
     * 外部手动控制选中层级并去渲染
     * @param indicates 选中层级信息
     */
    public final boolean applySelections(LinkedHashMap<Integer, List<SearchAddressIndicate>> indicates) {
        // Nothing to apply: the level stays as it is and true is returned.
        if (indicates == null || indicates.isEmpty()) {
            return true;
        }
        boolean needAnimate = true;

        // Tracks the deepest level with a non-empty list. Example: {1:[A], 2:[B]} ends with
        // level1Ids=[A], level2Ids=[B] and applyLevel 2.
        int applyLevel = 1;
        for (Integer key : indicates.keySet()) {
            List<SearchAddressIndicate> indicateList = indicates.get(key);

            if (indicateList == null || indicateList.isEmpty()) {
                continue;
            }

            applyLevel = Math.max(applyLevel, key);
            List idsList = new ArrayList();
            for (SearchAddressIndicate indicate : indicateList) {
                if (indicate == null) {
                    continue;
                }
                // Null entries are dropped. Ids are appended, so the lists must have been emptied
                // by setItems or reset first, or older selections mix in.
                idsList.add(indicate.id);
            }

            // Keys other than 1 to 3 store nothing but still count toward applyLevel.
            switch (key) {
                case 1:
                    level1Ids.addAll(idsList);
                    break;
                case 2:
                    level2Ids.addAll(idsList);
                    break;
                case 3:
                    level3Ids.addAll(idsList);
                    break;
            }
        }

        // Level 3 is the leaf, so it is shown as is with no step down and no animation.
        if (applyLevel == 3) {
            needAnimate = false;
        } else {
            // Children are checked on the first selected item of the deepest selected level, whose
            // children the next level shows. If that item has any, the next level is shown with
            // animation.
            List parentIds = applyLevel == 1 ? level1Ids : applyLevel == 2 ? level2Ids : null;
            AddressDetailBean parent = parentIds == null || parentIds.isEmpty()
                    ? null : findById(applyLevel, (String) parentIds.get(0));

            // Continuing the example, B is looked up among A's cities. If B has countries, level 3
            // is shown and true is returned; otherwise level 2 stays and false is returned. A key
            // above 3 finds no parent, so it also returns false.
            if (hasChildren(applyLevel, parent)) {
                applyLevel = applyLevel + 1;
            } else {
                needAnimate = false;
            }
        }

        // setLevel also notifies the whole list.
        setLevel(applyLevel);

        return needAnimate;
    }

    /**
     * 重置到初始层级并清除选中状态
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void reset() {
        // Unlike clearLevel, dropping the selections here sends no listener callbacks.
        level = 1;
        level3Ids = new ArrayList();
        level1Ids = new ArrayList();
        level2Ids = new ArrayList();
        notifyDataSetChanged();
    }

    /**
     * Resolves a level's rows by walking down from the top. Level 2 needs level1Ids[0] to be found
     * among the top items, and level 3 needs level2Ids[0] to be found among that item's cities.
     * Returns null when the chain breaks or the level is outside 1 to 3.
     */
    private List<AddressDetailBean> getItemsForLevel(int level) {
        switch (level) {
            case 1:
                return items;
            case 2:
                if (level1Ids.isEmpty()) {
                    return null;
                } else {
                    AddressDetailBean level1detail = findById(1, (String) level1Ids.get(0));
                    return level1detail != null && level1detail.cities != null ? level1detail.cities : null;
                }
            case 3:
                if (level2Ids.isEmpty()) {
                    return null;
                } else {
                    AddressDetailBean level2detail = findById(2, (String) level2Ids.get(0));
                    return level2detail != null ? level2detail.countries : null;
                }
            default:
                return null;
        }
    }

    /**
     * 是否有下一级
     * @param level 数据所在层级
     * @param data 父级数据
     */
    public static boolean hasChildren(int level, AddressDetailBean data) {
        // For levels outside 1 to 3, any non-null item counts as having children; level 3 never
        // has any.
        if (data == null) {
            return false;
        }
        switch (level) {
            case 1:
                return data.cities != null && !data.cities.isEmpty();
            case 2:
                return data.countries != null && !data.countries.isEmpty();
            case 3:
                return false;
            default:
                return true;
        }
    }

    /**
     * Bounds-checked row lookup that returns null instead of throwing.
     */
    private AddressDetailBean getItemAt(int level, int position) {
        List<AddressDetailBean> list = getItemsForLevel(level);
        if (list == null || list.isEmpty() || position < 0 || position >= list.size()) {
            return null;
        }
        return list.get(position);
    }

    /**
     * Linear search among the rows of the given level, so the result depends on the current parent
     * selections. The first match wins, and null is returned when nothing matches.
     */
    private AddressDetailBean findById(int level, String id) {
        List<AddressDetailBean> items = getItemsForLevel(level);
        if (items == null || items.isEmpty()) {
            return null;
        }

        for (AddressDetailBean item : items) {
            if (item != null && TextUtils.equals(item.id, id)) {
                return item;
            }
        }
        return null;
    }

    /**
     * 当前层级中该选项是否已选中
     * @param id 选项对应ID
     */
    public final boolean isSelected(String id) {
        // Uses the rendered level, not the level the item belongs to.
        switch (level) {
            case 1:
                return level1Ids != null && level1Ids.contains(id);
            case 2:
                return level2Ids != null && level2Ids.contains(id);
            case 3:
                return level3Ids != null && level3Ids.contains(id);
            default:
                return false;
        }
    }

    /**
     * 清除指定层级下的选中
     * @param level 指定的层级，清除此层级下全部选中
     */
    public final void clearLevel(int level) {
        // Rows are read before anything is cleared, so each selected id found among them can be
        // reported through onSelect as a deselection.
        List<AddressDetailBean> data = getItemsForLevel(level);
        List<String> selectedIds = new ArrayList<>();
        // For a level outside 1 to 3, only the empty local list is cleared and nothing is
        // reported.
        switch (level) {
            case 1:
                selectedIds = level1Ids;
                break;
            case 2:
                selectedIds = level2Ids;
                break;
            case 3:
                selectedIds = level3Ids;
                break;
        }

        // 对该层级中每个被取消的选中项回调监听器
        if (data != null) {
            for (String id : selectedIds) {
                for (AddressDetailBean bean : data) {
                    if (bean == null || !TextUtils.equals(id, bean.id)) {
                        continue;
                    }
                    if (listener != null) {
                        listener.onSelect(level, bean);
                    }
                }
            }
        }
        // Clears the field's own list in place, which empties that level's selection. Ids not
        // found among the rows are dropped without a callback, and no redraw is requested.
        selectedIds.clear();
    }

    /**
     * 切换选中状态（针对用户手动点击逻辑+指定变化监听回调）
     */
    public static void toggleSelection(SearchAddressAdapter adapter, int position, AddressDetailBean item) {
        // The click is treated as belonging to the level rendered at the time of the click.
        int hiddenLevel = adapter.level;
        // A click on a selected row deselects it; any other click selects.
        boolean selected = adapter.isSelected(item.id);
        boolean update = false;
        if (selected) {
            // Rows are read before clearing. The rows of levels 1 and 2 depend only on lower-level
            // selections, which the clears below leave in place.
            List<AddressDetailBean> beans = adapter.getItemsForLevel(hiddenLevel);
            if (beans == null || beans.isEmpty() || position < 0 || position >= beans.size()) {
                return;
            }
            switch (hiddenLevel) {
                case 1:
                    // Order matters. Level 3 is cleared while level 2 still has its selection, and
                    // level 2 while level 1 still has its, so their ids are reported on clearing.
                    adapter.clearLevel(3);
                    adapter.clearLevel(2);
                    // Removes the first matching id and reports whether it was present.
                    update = adapter.level1Ids.remove(item.id);
                    break;
                case 2:
                    adapter.clearLevel(3);
                    update = adapter.level2Ids.remove(item.id);
                    break;
                case 3:
                    update = adapter.level3Ids.remove(item.id);
            }
            // Only an id that was actually removed leads to a row redraw and an onSelect for the
            // item at the clicked position.
            if (update) {
                AddressDetailBean bean = beans.get(position);
                if (adapter.level == hiddenLevel) {
                    adapter.notifyItemChanged(position);
                } else {
                    adapter.level = hiddenLevel;
                }
                if (adapter.listener != null) {
                    adapter.listener.onSelect(hiddenLevel, bean);
                }
            }
            return;
        }

        switch (hiddenLevel) {
            case 1:
                AddressDetailBean level1Bean = adapter.getItemAt(1, position);
                if (level1Bean != null) {
                    // Selecting at level 1 first discards all deeper selections, reporting each
                    // one through onSelect.
                    adapter.clearLevel(3);
                    adapter.clearLevel(2);
                    boolean next = hasChildren(adapter.level, level1Bean);
                    // With children, the selection becomes single: earlier level-1 picks are
                    // reported and cleared, the new id is the only one, and level 2 shows its
                    // cities. Without children, the id is added beside any existing ones and only
                    // this row redraws, so leaf items accumulate.
                    if (next) {
                        adapter.clearLevel(1);
                        adapter.level1Ids.add(level1Bean.id);
                        adapter.setLevel(2); // 更新层级应该只有当此处有下级才能更新，确保不会有直接断开的情况
                    } else {
                        adapter.level1Ids.add(level1Bean.id);
                        adapter.notifyItemChanged(position);
                    }
                    if (adapter.listener != null) {
                        // expanded is true exactly when the list moved down a level.
                        adapter.listener.onSelectionChanged(1, level1Bean, next);
                    }
                }
                return;
            case 2:
                AddressDetailBean level2Bean = adapter.getItemAt(2, position);
                if (level2Bean != null) {
                    adapter.clearLevel(3);
                    boolean next = hasChildren(adapter.level, level2Bean);
                    // Same rule as level 1: an item with countries replaces earlier level-2 picks
                    // and opens level 3, while a leaf item is added beside them.
                    if (next) {
                        adapter.clearLevel(2);
                        adapter.level2Ids.add(level2Bean.id);
                        adapter.setLevel(3);
                    } else {
                        adapter.level2Ids.add(level2Bean.id);
                        adapter.notifyItemChanged(position);
                    }
                    if (adapter.listener != null) {
                        adapter.listener.onSelectionChanged(2, level2Bean, next);
                    }
                }
                return;
            case 3:
                AddressDetailBean level3Bean = adapter.getItemAt(3, position);
                if (level3Bean != null) {
                    // No clearing here, so level-3 ids accumulate and several countries can be
                    // selected.
                    adapter.level3Ids.add(level3Bean.id);
                    adapter.level = 3;
                    adapter.notifyItemChanged(position);
                    if (adapter.listener != null) {
                        adapter.listener.onSelectionChanged(3, level3Bean, false);
                    }
                }
        }
    }

    /**
     * 选择变化监听器接口
     */
    public interface SelectionListener {

        /**
         * 切换指定项的选中状态回调
         * @param level 指定层级
         * @param data 指定选中或者取消的项数据
         */
        void onSelect(int level, AddressDetailBean data);

        /**
         * 选中变化回调
         * @param level 指定层级
         * @param data 高亮项数据
         * @param expanded 下级是否展开（有下级不一定展开）
         */
        void onSelectionChanged(int level, AddressDetailBean data, boolean expanded);
    }
}
