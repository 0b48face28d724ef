/*
 * Binds delivery places from a DispatchFilter into a RecyclerView, showing either its cities or
 * its provinces depending on the mode fixed at construction. Each row shows a name, a radio button
 * and a text color that all follow the bean's checked state. Each row also gets a new click
 * listener built from this adapter, that state and the bean. The limit is kept for showLimitToast,
 * which formats it into the top-limit message.
 */
package com.jd.lib.search.view.adapter.secondfilter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.util.ListUtils;
import com.jd.lib.search.core.util.TextViewUtils;
import com.jd.lib.search.core.model.entity.DispatchFilter;
import com.jd.lib.search.core.model.entity.productlist.DispatchCityBean;
import com.jd.lib.search.core.model.entity.productlist.DispatchProvinceBean;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.ToastUtil;
import com.weltetia.jdsdk.JdSdk;

import java.util.List;

/**
 * 配送地址adapter
 */
public class DispatchPlaceAdapter extends RecyclerView.Adapter<DispatchPlaceAdapter.PlaceHolder> {

    /**
     * Both lists are taken by reference from the DispatchFilter; only the one selected by cityMode
     * is ever read.
     */
    private List<DispatchProvinceBean> provinceList;
    private List<DispatchCityBean> cityList;
    private boolean cityMode;
    /**
     * Maximum number of selections; package-private and read here only by showLimitToast.
     */
    int limit;

    /**
     * dispatch must be non-null, since both lists are read from it directly; either list may be
     * null or empty, which just yields zero rows.
     */
    public DispatchPlaceAdapter(DispatchFilter dispatch, int limit, boolean cityMode) {
        this.cityList = dispatch.city;
        this.provinceList = dispatch.province;
        this.limit = limit;
        this.cityMode = cityMode;
    }

    /**
     * Shows a toast telling the user that the selection limit is reached.
     */
    static void showLimitToast(DispatchPlaceAdapter adapter) {
        String limitText = ListUtils.valueOf(adapter.limit);
        // Uses the application context; if it or its resources are missing, the toast is shown
        // with an empty string instead of the formatted message.
        Context context = JdSdk.getInstance().getApplicationContext();
        ToastUtil.showToast(context != null && context.getResources() != null
                ? context.getResources().getString(R.string.product_filter_toplimit, limitText) : "");
    }

    @NonNull
    @Override
    public PlaceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ImageUtil.inflate(R.layout.lib_search_filter_dispatch_place_item, parent, false);
        return new PlaceHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PlaceHolder holder, int position) {
        PlaceHolder placeHolder = (PlaceHolder) holder;
        // cityMode picks the backing list the same way getItemCount does, so positions index into
        // the same list in both methods.
        if (cityMode) {
            // Positions past the end of the list, or holding a null bean, are skipped and nothing
            // on the holder is updated.
            if (ListUtils.isNotEmpty(cityList) && position < cityList.size() && cityList.get(position) != null) {
                DispatchCityBean cityBean = cityList.get(position);
                TextViewUtils.setText(placeHolder.nameView, cityBean.name);
                boolean checked = cityBean.isChecked();
                applyCheckedColor(placeHolder.nameView, checked);
                TextViewUtils.setChecked(placeHolder.radioButton, checked);
                // The checked value captured here is the state at bind time, so the row must be
                // bound again for a later change to reach the listener and the colors.
                placeHolder.itemView.setOnClickListener(new CityItemClickListener(this, checked, cityBean));
            }
        }else{
            if(ListUtils.isNotEmpty(provinceList) && position < provinceList.size() && provinceList.get(position) != null){
                DispatchProvinceBean provinceBean = provinceList.get(position);
                TextViewUtils.setText(placeHolder.nameView, provinceBean.name);
                boolean checked = provinceBean.isChecked();
                applyCheckedColor(placeHolder.nameView, checked);
                TextViewUtils.setChecked(placeHolder.radioButton, checked);
                placeHolder.itemView.setOnClickListener(new ProvinceItemClickListener(this, checked, provinceBean));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts only the list for the current mode: in city mode a null or empty city list gives
        // 0 even if provinces exist.
        if(cityMode && ListUtils.isNotEmpty(cityList)){
            return cityList.size();
        }else if(!cityMode && ListUtils.isNotEmpty(provinceList)){
            return provinceList.size();
        }
        return 0;
    }

    /**
     * Checked rows get the lib_search_color_f15353 resource and unchecked rows
     * lib_search_color_252525, so the text color always follows the same flag as the radio button.
     */
    private static void applyCheckedColor(TextView view, boolean checked){
        if(checked){
            TextViewUtils.setTextColorRes(view, R.color.lib_search_color_f15353);
        }else{
            TextViewUtils.setTextColorRes(view, R.color.lib_search_color_252525);
        }
    }

    /**
     * Holds the name text and the radio button, looked up once from the item layout so that
     * binding does not search the view tree again.
     */
    static final  class PlaceHolder extends RecyclerView.ViewHolder{

        private RadioButton radioButton;
        private TextView nameView;

        private PlaceHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.txt_dispatch_place_name);
            radioButton = (RadioButton) itemView.findViewById(R.id.rb_filter_dispatch_place);
        }
    }
}
