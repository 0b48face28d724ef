/*
 * Supplies Taro view managers for a search page fragment: each create call returns a new
 * BabelFloorViewManager tied to the fragment's child fragment manager.
 */
package com.jd.lib.search.component;

import android.content.Context;

import com.jd.lib.search.babel.BabelFloorViewManager;
import com.jd.lib.search.view.taro.SearchPageTaroFragment;
import com.zenvevik.api.component.ITaroViewManager;
import com.zenvevik.api.component.TaroViewManagerCreator;

public final class FragmentViewManagerFactory implements TaroViewManagerCreator {

    /**
     * Set once in the constructor; create dereferences it, so it must not be null.
     */
    public final SearchPageTaroFragment fragment;

    public FragmentViewManagerFactory(SearchPageTaroFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public final ITaroViewManager create(Context context) {
        // The context argument is ignored; the fragment must be attached when this runs so its
        // child fragment manager is available.
        return new BabelFloorViewManager(fragment.getChildFragmentManager());
    }
}
