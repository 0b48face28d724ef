/*
 * Maps dynamic search tab ids to fragment class names, and turns those names into classes or
 * fragment instances. A lazily created singleton holds a map that the constructor seeds with
 * built-in tabs, and registerClass can extend or override it. getClassNameById resolves ids,
 * folding any id that starts with the buying-guide identifier into that single entry, and
 * getClassById loads the resolved name through the application class loader.
 */
package com.jd.lib.search.isv;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.auraSetting.AuraFragmentHelper;

import java.util.HashMap;

/**
 * 动态Tab的id与Fragment类名的映射管理
 */

public class SearchTabManager {
    private HashMap<String, String> tabMap;

    /**
     * INSTANCE is built the first time getInstance runs, and the outer class's static fields are
     * assigned before that, so the constructor already sees kDynamicTab and
     * COMMON_BUBBLE_FRAGMENT_IDENTIFY.
     */
    private static class TabManager {
        private static final SearchTabManager INSTANCE = new SearchTabManager();

        static SearchTabManager get() {
            return INSTANCE;
        }
    }

    public static SearchTabManager getInstance() {
        return TabManager.get();
    }

    public SearchTabManager() {
        tabMap = new HashMap<>();
        tabMap.put(kDynamicTab + "1", "com.jd.lib.search.searchshop.ShopListFragment");
        tabMap.put(COMMON_BUBBLE_FRAGMENT_IDENTIFY, "com.jd.lib.search.tab.SearchBabelNativeFragment");
        tabMap.put(kDynamicTab + "6", "com.jd.lib.omnichannelsearch.hourtab.HourChannelFragment");
        tabMap.put(kDynamicTab + "3", "com.weltetia.app.mall.bundle.jdnearbyshop.fragment.NewNearbyTabFragment");
        tabMap.put(kDynamicTab + "3newDaoDianTab", "com.weltetia.app.mall.bundle.jdnearbyshop.fragment.NewNearbyTabFragment");
        tabMap.put(kDynamicTab + "9", "com.jd.lib.search.tab.contentscene.ContentSceneContentFragment");
        tabMap.put(kDynamicTab + "12", "com.jd.lib.search.tab.contentscene.ContentSceneContentFragment");
        //配搭购
        tabMap.put(kDynamicTab + "suitBuyTab", "com.jd.lib.search.view.fragment.SuitTabFragment");
    }

    public static String kDynamicTab = "bpDynamicTab_";

    /**
     * Computed once at class load from kDynamicTab, so later assignments to kDynamicTab don't
     * change it.
     */
    public static String COMMON_BUBBLE_FRAGMENT_IDENTIFY = kDynamicTab + "buyingGuideTab";

    public Class getClassById(Context context, String id) {
        Class cls = null;
        // Looks up the singleton's map rather than this instance's, so names registered on a
        // separately constructed manager are not seen here. If loading fails, the exception is
        // printed and null is returned.
        String clsName = getInstance().getClassNameById(id);
        if (!TextUtils.isEmpty(clsName)) {
            try {
                cls = context.getApplicationContext().getClassLoader().loadClass(clsName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cls;
    }

    public boolean registerClass(String cls, String id) {
        if (!TextUtils.isEmpty(cls) && !TextUtils.isEmpty(id)) {
            if (tabMap == null) {
                tabMap = new HashMap<>();
            }
            // A second registration under the same id replaces the earlier class name, including
            // the built-in ones.
            tabMap.put(id, cls);
            return true;
        }
        return false;
    }

    public String getHourReachTabClassName() {
        String cls = "com.jd.lib.omnichannelsearch.hourtab.HourChannelFragment";
        return cls;
    }

    public String getClassNameById(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }

        // Prefix match, so for example "bpDynamicTab_buyingGuideTab_2" resolves to the
        // SearchBabelNativeFragment entry.
        if (id.startsWith(COMMON_BUBBLE_FRAGMENT_IDENTIFY)) {
            return tabMap.get(COMMON_BUBBLE_FRAGMENT_IDENTIFY);
        }

        if (!TextUtils.isEmpty(id) && tabMap.containsKey(id)) {
            return tabMap.get(id);
        }
        return null;
    }

    /**
     * 通过统一的方式创建对应的Fragment
     */
    @Nullable
    public static Fragment createFragment(BaseActivity activity, Bundle bundle, String ids) {
        // The fragment is created by AuraFragmentHelper from the ids string, and the bundle is
        // attached only when both the fragment and the bundle are non-null.
        Fragment fragment = AuraFragmentHelper.getInstance().newFragment(activity, ids);
        if (fragment != null) {
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
        }
        return fragment;
    }
}
