/*
 * Shows one radio-style button per box-pack entry of a OneboxEntity and keeps exactly one position
 * marked as selected. setEntity swaps in the entity's boxFilterList and resets the selection to 0.
 * onBindViewHolder styles each button from the selection and dark mode, attaches a
 * BoxPackClickListener and reports a one-time exposure per bean. A click comes back through
 * setSelectedIndex, which rebinds every row so the checked state and colors move together.
 * ExposureParams carries the report fields used by both exposure and click reporting.
 */
package com.jd.lib.search.filter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.onebox.OneboxEntity;
import com.jd.lib.search.core.model.entity.productlist.BoxPackInfoBean;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.Activity.OneboxListActivity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.List;

/**
 * 搜索-装箱单位列表
 *
 */
public class BoxPackAdapter extends RecyclerView.Adapter<BoxPackAdapter.BoxPackViewHolder> {
    public static final int DEFAULT_TYPE = 0;
    /**
     * Receives exposure reports; while it is null, binding sends no exposure and
     * BoxPackClickListener sends no box-pack request.
     */
    private OneboxListActivity listener;
    private OneboxEntity entity;
    /**
     * Position of the checked button; setEntity resets it to 0, so the first pack starts selected.
     */
    private int selectedIndex;

    /**
     * Same list object as entity.boxFilterList, assigned rather than built here; null gives zero
     * items.
     */
    private List<BoxPackInfoBean> packs;

    /**
     * Context used to inflate rows and to measure the sample text for button width.
     */
    private OneboxListActivity activity;

    public BoxPackAdapter(OneboxListActivity listActivity) {
        this.activity = listActivity;
    }

    /**
     * Hands back the OneboxListActivity typed as BoxPackCallback; the click listener casts it back
     * to call requestBoxPack.
     */
    BoxPackCallback getListener() {
        return listener;
    }

    OneboxEntity getEntity() {
        return entity;
    }

    public void setListener(OneboxListActivity listener) {
        this.listener = listener;
    }

    /**
     * entity must be non-null, since boxFilterList is read from it at once and et and requestId
     * are read from it later during binding and clicks.
     */
    public void setEntity(OneboxEntity entity) {
        this.entity = entity;
        this.packs = entity.boxFilterList;
        selectedIndex = 0;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return packs == null ? 0 : packs.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BoxPackViewHolder holder, int position) {
        // Skips stale positions and null beans; a skipped row keeps whatever a recycled holder
        // last showed.
        if (packs == null || position >= packs.size() || packs.get(position) == null) {
            return;
        }
        final BoxPackInfoBean packInfo = packs.get(position);
        if (packInfo != null) {
            // Any exception while binding is printed and swallowed, so one bad bean leaves its row
            // partly styled instead of crashing the list.
            try {
                if (packInfo.text != null) {
                    RadioButton button = holder.button;

                    button.setText(packInfo.text);

                    // 宽度按四个字的文本宽度加24dp计算
                    float width = SearchViewUtils.measureTextWidthWithScale(activity, "啊啊啊啊", 12, false);
                    int dip2px = DPIUtil.dip2px(24);
                    button.setWidth((int) (width + dip2px));

                    ViewUtil.setTextSizeWithAdapter(button, 12);
                }
                // Checked state is set on every bind, even when text is null, because a recycled
                // holder still carries the state of its previous row.
                holder.button.setChecked(position == selectedIndex);

                boolean isChecked = position == selectedIndex;
                boolean darkMode = ViewUtil.isDarkMode();
                final RadioButton button = holder.button;
                // Text color comes from one of four combinations of selected or not and dark mode
                // or not.
                if (isChecked) {
                    int resId = darkMode ? R.color.lib_search_color_FA3725 : R.color.lib_search_color_FA2C19;
                    ViewUtil.setTextColorRes(button, resId);
                } else {
                    int resId = darkMode ? R.color.lib_search_color_CCCCCC : R.color.lib_search_color_1A1A1A;
                    ViewUtil.setTextColorRes(button, resId);
                }
                // The background depends only on dark mode and is reapplied on each bind.
                int resId = darkMode ? R.drawable.lib_search_boxpack_radio_background_dark : R.drawable.lib_search_boxpack_radio_background;
                ViewUtil.setBackgroundDrawableRes(button, resId);
                // A fresh listener per bind captures this holder and this row's bean.
                holder.button.setOnClickListener(new BoxPackClickListener(this, holder, packInfo));

                // 埋点
                if (listener != null && !packInfo.hasExpo) {
                    final String cecked = holder.button.isChecked() ? "1" : "0";
                    ExposureParams reportParams = new ExposureParams();
                    // One-based, so the first pack reports position 1.
                    reportParams.setPosition(position + 1);
                    reportParams.setText(packInfo.text);
                    reportParams.setCheckedState(cecked);
                    reportParams.setExposureExtra(entity.et);
                    reportParams.setRequestId(entity.requestId);
                    listener.reportBoxPackExposure(reportParams);
                    packInfo.hasExpo = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public BoxPackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The button is looked up once here so binding never searches the view tree.
        final View view = ImageUtil.inflate(activity, R.layout.lib_search_one_boxpack_button, parent, false);
        final BoxPackViewHolder vh = new BoxPackViewHolder(view);
        vh.button = view.findViewById(R.id.rb_item);
        return vh;
    }

    /**
     * Any int is stored as given and all rows are redrawn; a value outside 0..size-1 leaves no
     * button checked.
     */
    void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Empty type used only as the declared return type of getListener.
     */
    public interface BoxPackCallback {
    }

    static final class BoxPackViewHolder extends RecyclerView.ViewHolder {
        RadioButton button;

        public BoxPackViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 埋点上报内容
     */
    public static final class ExposureParams {
        private String text;
        /**
         * "1" when the pack was checked at reporting time, otherwise "0".
         */
        private String checkedState;
        private JDJSONObject exposureExtra;
        /**
         * One-based row position.
         */
        private int position;
        private String requestId;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getCheckedState() {
            return checkedState;
        }

        public void setCheckedState(String checkedState) {
            this.checkedState = checkedState;
        }

        public JDJSONObject getExposureExtra() {
            return exposureExtra;
        }

        public void setExposureExtra(JDJSONObject exposureExtra) {
            this.exposureExtra = exposureExtra;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getRequestId() {
            return requestId;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }
    }
}
