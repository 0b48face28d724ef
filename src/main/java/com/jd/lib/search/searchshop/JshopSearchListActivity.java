/*
 * Shows the shop search results screen. onCreate takes the keyword from saved state or from the
 * launch intent, puts it in the title search box, applies the current deep-dark UI mode and places
 * a ShopListFragment in the list container. A listener is added to DeepDarkChangeManager in
 * onCreate and removed in onDestroy. setUiMode lets code outside an instance apply a mode to a
 * given activity. Each onResume sends a page-view event built from the keyword and a stored device
 * id, by one of two reporting routes chosen by a remote config switch.
 */
package com.jd.lib.search.searchshop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.SearchMtaParams;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.pageloader.ClickAction;
import com.jd.lib.search.pageloader.UIModeListener;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkProductListHelper;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.common.utils.DeepDarkChangeManager;
import com.weltetia.common.utils.DeepDarkUtils;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import org.json.JSONObject;

/**
 * Hosts ShopListFragment, which gets this activity's launch extras as its arguments, and
 * keeps the title bar colors in step with the deep-dark UI mode.
 */
public class JshopSearchListActivity extends BaseActivity
{

    /**
     * Title-bar search box; onCreate sets it to the keyword, and its current text, not the keyword
     * field, is sent on as "hotword" when tapped.
     */
    private TextView searchText;

    /**
     * onCreate overwrites the empty default, possibly with null when the intent has no "keyword"
     * extra; the value is saved for recreation and sent in page-view params.
     */
    private String keyword = "";

    /**
     * Kept in a field so the same instance can be removed from DeepDarkChangeManager in onDestroy.
     */
    private UIModeListener darkModeListener;

    public static final int DEFAULT_UI_MODE = 0;

    private View searchContainer;

    private ImageView backButton;

    @Override
    protected final void onCreate(Bundle savedInstanceState)
    {
        // Window features can't be requested once content is set, so this must precede
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jshop_search_list_activity);
        darkModeListener = new UIModeListener(this);
        DeepDarkChangeManager.getInstance().addDeepDarkChangeListener(darkModeListener);

        setUseBasePV(false);

        // 优先从Bundle恢复搜索词，否则从Intent获取
        if (savedInstanceState != null && savedInstanceState.containsKey("keyword")) {
            keyword = savedInstanceState.getString("keyword");
        } else {
            Intent intent = getIntent();
            keyword = intent.getStringExtra("keyword");
        }
        backButton = findViewById(R.id.title_back);
        searchText = findViewById(R.id.tv_search);
        searchContainer = findViewById(R.id.ll_search);
        backButton.setOnClickListener(
                new ClickAction(
                        this,
                        0
                )
        );

        searchText.setText(keyword);
        searchText.setOnClickListener(new View.OnClickListener() {
            // Lives in this one listener instance, so the debounce covers taps on the search box
            // only.
            private long lastClickTime = 0;

            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                //1秒内重复点击无效
                if (now - lastClickTime > 1000) {
                    Bundle bundle = new Bundle();
                    bundle.putString("hotword", getSearchText(JshopSearchListActivity.this).getText().toString());
                    DeepLinkProductListHelper.startSearchActivity(JshopSearchListActivity.this, bundle);
                    // Updated only on an accepted tap, so the window counts from the last search
                    // opened: taps at 5000, 5800 and 6100 ms open search at 5000 and 6100.
                    lastClickTime = now;
                }
            }
        });
        // Colors the title bar from the mode current at creation; later changes arrive through the
        // registered listener.
        applyUiMode(DeepDarkChangeManager.getInstance().getUIMode());
        Fragment fragment = new ShopListFragment();
        // Hands over every launch extra, "keyword" included; if the intent has no extras this is
        // null and the fragment skips reading its arguments.
        fragment.setArguments(getIntent().getExtras());

        // replace removes any fragment already in the container, so after recreation a fresh
        // ShopListFragment takes the place of the restored one.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.jshop_list_container, fragment)
                .commit();
    }

    public static void setUiMode(JshopSearchListActivity activity, int uiMode) {
        activity.applyUiMode(uiMode);
    }

    static TextView getSearchText(JshopSearchListActivity activity) {
        return activity.searchText;
    }

    /**
     * Only mode value 1 is dark; any other value, DEFAULT_UI_MODE 0 included, takes the light
     * branch, and the back icon is chosen from the same flag after either branch.
     */
    private void applyUiMode(int uiModel) {
        boolean isDarkMode = uiModel == 1;
        View jshopListTitle = findViewById(R.id.jshop_list_title);
        if (isDarkMode) {
            UnStatusBarTintUtil.setStatusBarDarkMode(this);
            UnStatusBarTintUtil.setBackgroundColor(this, DeepDarkUtils.getDarkColor_FFFFFF());
            jshopListTitle.setBackgroundColor(DeepDarkUtils.getDarkColor_FFFFFF());
            searchText.setTextColor(DeepDarkUtils.getDarkColor_8C8C8C());
            searchContainer.setBackgroundResource(R.drawable.jshop_search_input_bg_dark);
        } else {
            UnStatusBarTintUtil.setBackgroundColor(this, Color.WHITE);
            UnStatusBarTintUtil.setStatusBarLightMode(this);
            jshopListTitle.setBackgroundColor(Color.WHITE);
            searchText.setTextColor(Color.BLACK);
            searchContainer.setBackgroundResource(R.drawable.jshop_search_input_bg_light);
        }
        ViewUtil.setImageResourceSafe(backButton, isDarkMode ? com.weltetia.common.R.drawable.common_title_back_selected : com.weltetia.common.R.drawable.common_title_back_normal);
    }

    @Override
    protected final void onDestroy()
    {
        super.onDestroy();
        // Pairs with the add in onCreate so the manager does not keep this activity's listener
        // after destruction.
        DeepDarkChangeManager.getInstance().removeDeepDarkChangeListener(darkModeListener);
    }

    @Override
    protected final void onResume()
    {
        super.onResume();

        // 构建MTA数据
        String mta_deviceId = CommonUtil.getStringFromPreference("searchDeviceId", "");
        // A missing or empty stored device id is replaced by the text "null" before it goes in as
        // pageSource.
        if (TextUtils.isEmpty(mta_deviceId)) {
            mta_deviceId = "null";
        }
        JSONObject mta_pageParam = new JSONObject();
        // If a put throws, the trace is printed and the page view is still sent with the fields
        // added so far.
        try {
            mta_pageParam.put("cid3", "-100");
            mta_pageParam.put("pageSource", MtaReporter.valueOrDefault(mta_deviceId));
            mta_pageParam.put("deviceid2", "0");
            mta_pageParam.put("keyword", keyword);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both routes send the same page id and param string; only the non-switch route adds the
        // spm A and B codes through SearchMtaParams.
        if (SearchPageUtils.isMobileConfigSwitchOn("switchSearchSpmBugfixDegrade15260")) {
            JDMtaUtils.sendPagePv(this, null, mta_pageParam.toString(), "SearchShop_ResultMain", "");  // 店铺结果页
        } else {
            SearchMtaParams pvParams = new SearchMtaParams();
            pvParams.spmA = "a0002";
            pvParams.spmB = "b002077";
            pvParams.pageId = "SearchShop_ResultMain";
            pvParams.pageParam = mta_pageParam.toString();
            pvParams.shopId = "";
            MtaReporter.sendPvData(this, null, pvParams);
        }

    }

    /**
     * 保存当前关键词，重建时在onCreate中恢复。
     */
    @Override
    protected final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("keyword", keyword); // 保存当前关键词
    }
}
