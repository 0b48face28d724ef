/*
 * Shows a web page from the intent's url in an XWinPageController view, under a
 * SearchShoppingGuideTitleView that displays the decoded keyword. onCreate reads the intent
 * extras, sets the shared status bar height and builds the page controller. It then registers
 * SearchBridgePlugin and the controller's lifecycle observer, and attaches a search callback and a
 * dark-mode listener that resets the title's images. onResume sends a page view with keyword, url
 * and type, and onDestroy removes the title's theme listener.
 */
package com.jd.lib.search.view.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.R;
import com.jd.lib.search.productlist2.SearchBridgePlugin;
import com.jd.lib.search.core.config.LayoutConstants;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.view.baseview.SearchShoppingGuideTitleView;
import com.jd.libs.xwin.base.controller.XWinPageController;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.common.unification.title.theme.ThemeTitleHelper;
import com.weltetia.common.utils.DeepDarkChangeManager;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.sdk.aac.model.BaseViewModel;
import com.weltetia.sdk.aac.navigator.BaseNavigator;

import java.net.URLDecoder;

public class SearchShoppingGuideActivity extends SearchBaseActivity<BaseViewModel, BaseNavigator> {
    public static final int defaultFlag = 0;
    private String type;
    private String url;
    private String keyWord;
    private LinearLayout rootLayout;
    private SearchShoppingGuideTitleView titleView;

    /**
     * Static so the anonymous dark-mode observer can call it with the activity; it does nothing
     * while titleView is null.
     */
    static void refreshTitle(SearchShoppingGuideActivity activity){
        if(activity.titleView!=null){
            activity.titleView.resetImageLoaded();
        }
    }

    @Override
    protected final int createLayout() {
        return R.layout.lib_search_activity_shopping_guide_layout;
    }


    /**
     * Returns null; nothing in this class uses a view model or a navigator.
     */
    @Override
    public final BaseViewModel createViewModel() {
        return null;
    }

    @Override
    protected final BaseNavigator createNavigator() {
        return null;
    }

    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        // 设置透明状态栏
        statusBarTransparentEnable = true;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);

        // A static value shared by all users of LayoutConstants. It is 0 when status bar tinting is
        // off.
        if (isStatusBarTintEnable()) {
            LayoutConstants.statusBarHeight = UnStatusBarTintUtil.getStatusBarHeight(this);
        } else {
            LayoutConstants.statusBarHeight = 0;
        }

        if (getIntent() != null) {
            String enkeyword = getIntent().getStringExtra("keyWord");
            if (enkeyword != null) {
                try {
                    // The keyWord extra arrives URL-encoded, for example "a%20b" decodes to "a b";
                    // if decoding fails, keyWord stays null.
                    keyWord = URLDecoder.decode(enkeyword, "utf-8");
                } catch (Exception e) {

                }
            }
            url = getIntent().getStringExtra("url");
            type = getIntent().getStringExtra("type");
        }
        rootLayout = findViewById(R.id.ll_root);
        titleView = findViewById(R.id.search_title);
        titleView.setKeyword(keyWord);

        // The controller gets the url in a bundle and then loads its entity's url, or an empty
        // string when it has no entity.
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        XWinPageController mXWinPageController = new XWinPageController(this, bundle);
        // Registered statically by name on every onCreate.
        XWinPageController.registerBridgePlugin("SearchBridgePlugin", new SearchBridgePlugin());
        mXWinPageController.registerLifecycleObserver(this);
        View pageView = mXWinPageController.getPageView();
        // The web page view fills the root layout.
        rootLayout.addView(pageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mXWinPageController.loadUrl(mXWinPageController.getXWinPageEntity() != null ? mXWinPageController.getXWinPageEntity().url : "");

        titleView.setSearchListener(new SearchCallbackHandler(this));
        DeepDarkChangeManager deepDarkChangeManager = DeepDarkChangeManager.getInstance();
        // Each theme change resets the title's loaded images through refreshTitle.
        deepDarkChangeManager.addDeepDarkChangeListener(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer type) {
                refreshTitle(SearchShoppingGuideActivity.this);
            }
        });

    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        if (titleView != null) {
            // Removed only when the title view was found.
            ThemeTitleHelper.removeThemeTitleChangeListener(titleView);
        }
    }

    @Override
    protected final void onResume() {
        super.onResume();
        JDJSONObject exp = new JDJSONObject();
        // valueOrDefault covers null fields, such as keyWord after a failed decode.
        exp.put("SearchKey", MtaReporter.valueOrDefault(keyWord));
        exp.put("url", MtaReporter.valueOrDefault(url));
        exp.put("type", MtaReporter.valueOrDefault(type));
        JDMtaUtils.sendPagePv(this, this, exp.toString(), "Search_ShoppingGuide", "");
    }
}
