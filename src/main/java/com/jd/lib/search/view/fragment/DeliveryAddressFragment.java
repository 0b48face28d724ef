/*
 * A second-level filter page that embeds an address picker supplied by JDAddressSelectViewHelper.
 * onCreateView sets up the helper, keeps its view when it is a JDAddressSelectView, and registers
 * a listener. It then inflates the page layout and runs initView, which finds the containers, sets
 * the title and applies the theme. initData later places the picker inside addressContainer. A
 * selection of type 1 or 1001, or a completed selection, sends a Bundle holding only requestCode
 * to filterFragment.onSecondPageResult, and onResume asks the picker to refresh.
 */
package com.jd.lib.search.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jd.lib.search.R;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.ui.JDAddressSelectView;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDAddressSelectViewHelper;

/**
 * 配送至（目的地选择）
 */
public class DeliveryAddressFragment extends BaseFilterSecondFragment {

    public static final int DEFAULT_CODE = 0;

    /**
     * Filled in initView from R.id.ll_address; initData puts the picker view into it.
     */
    private LinearLayout addressContainer;
    private JDAddressSelectViewHelper addressHelper;
    /**
     * Stays null when getActivity() is null or the helper's view is not a JDAddressSelectView;
     * every later use checks for null.
     */
    private JDAddressSelectView addressView;
    //筛选弹窗容器
    private View topContainer;

    @Override
    protected void initData() {
        // Clearing the container first lets initData run more than once and re-attach the same
        // picker. Calling addView on a view that is already a child of this container would throw
        // an IllegalStateException.
        if (addressContainer != null && addressView != null) {
            addressContainer.removeAllViews();
            addressContainer.addView(addressView);
        }
    }

    @Override
    public void applyTheme() {
        // Both containers take the same dark or light colour. The picker re-themes itself through
        // refreshTheme.
        super.applyTheme();
        //顶部容器
        ViewUtil.setBackgroundColorRes(topContainer, ViewUtil.isDarkMode() ? R.color
                .lib_search_color_1D1B1B : R.color.lib_search_color_white);
        //地址容器
        ViewUtil.setBackgroundColorRes(addressContainer, ViewUtil.isDarkMode() ? R.color
                .lib_search_color_1D1B1B : R.color.lib_search_color_white);
        if (addressView != null) {
            addressView.refreshTheme();
        }
    }

    /**
     * Nothing is bound from the caller; the picker loads its own addresses through showAddress in
     * onCreateView.
     */
    @Override
    public void bindData(Object data) {

    }

    @Override
    protected void initView(View rootView) {
        topContainer = rootView.findViewById(R.id.top_container);
        backIcon = rootView.findViewById(R.id.title_back);
        titleText = rootView.findViewById(R.id.title_text);
        ViewUtil.setTextSafe(titleText, SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_delivery_to));
        // The container must be found before applyTheme below, so the theme colours it rather than
        // a null field.
        addressContainer = rootView.findViewById(R.id.ll_address);
        //绑定返回
        bindBackClick();
        //应用主题
        applyTheme();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without an activity no helper or picker is built, and null is returned as the view.
        if (getActivity() != null) {
            // 项目初始化SDK适配服务层
            addressHelper = new JDAddressSelectViewHelper(getActivity(), 1);
            addressHelper.setSceneId("basicShoppingProcess");
            // 是否拉起定位功能
            addressHelper.setLocationFunctionSwitch(true, 1);
            addressHelper.setSource("JDappsearch");
            // If the helper returns some other view type, addressView stays null and the page
            // shows an empty address container.
            if (addressHelper.getView() instanceof JDAddressSelectView) {
                //sdk 返回自定义view
                addressView = (JDAddressSelectView) addressHelper.getView();
                addressView.setSource("JDappsearch");

                addressView.setSubModuleType(1);
                addressView.setTitleLayoutVisibility(View.GONE);
                ViewUtil.setGone(addressView.getlocationLine());
                addressView.setIsShowBottomBtn(true);
                addressView.setAutoDarkMode(true);
            }

            // 地址操作监听
            addressHelper.setOnAddressListener(new JDAddressSelectViewHelper.OnAddressListener() {

                @Override
                public void onLoadAddressed(boolean success, boolean hasLocationAddress, JDAddressSelectViewHelper.AddressEntity addressEntity) {

                }

                // Selection types other than 1 and 1001 are ignored. The chosen address itself is
                // not passed on; the parent receives only the request code.
                @Override
                public void onAddressSelected(int addressSelectType, AddressGlobal current/**当前地址**/) {
                    // 仅处理类型 1 和 1001 的选择
                    if (addressSelectType == 1
                            || addressSelectType == 1001) {
                        //地址被选中
                        Bundle bundle = new Bundle();
                        bundle.putInt("request_code", requestCode);
                        if (filterFragment != null) {
                            filterFragment.onSecondPageResult(bundle);
                        }
                    }
                }

                @Override
                public void onClose() {

                }

                // Reports back whatever isAddressChanged is, so the parent is notified even when
                // the final address did not change.
                @Override
                public void onSelectCompleted(int addressCompleteType/**地址选择完成**/, AddressGlobal selected/**最终选择地址**/,
                                              boolean isAddressChanged/**地址是否发生变化**/) {
                    //选择了地址
                    Bundle bundle = new Bundle();
                    bundle.putInt("request_code", requestCode);
                    if (filterFragment != null) {
                        filterFragment.onSecondPageResult(bundle);
                    }
                }

            });

            // setStyle and showAddress run only after the listener has been registered.
            addressHelper.setStyle();

            addressHelper.showAddress(false, false);

            //初始化容器
            View rootView = ImageUtil.inflate(getActivity(), R.layout.lib_search_deliveryaddress_fragment, null);
            initView(rootView);
            return rootView;
        }

        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (addressView != null) {
            addressView.refresh();
        }
    }

    @Override
    public boolean isSingleMode() {
        return false;
    }

    /**
     * The same layout that onCreateView inflates directly.
     */
    @Override
    protected int bindPanelCallback() {
        return R.layout.lib_search_deliveryaddress_fragment;
    }

}
