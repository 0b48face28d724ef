package com.jd.lib.search.view.topview;

import android.content.Context;

import com.weltetia.common.search.isv.ISVTabBaseFragment;
import com.weltetia.common.search.isv.ISVTabInterface;
import com.weltetia.common.search.isvList.ProductListCardInterface;
import com.weltetia.common.search.isvList.SearchIsvBaseView;

import java.lang.reflect.Constructor;

/**
 * Makes the views and fragments of ISV classes that the page knows only by class (a custom tab's
 * fragment, a 5x list card's view). Returns null when the class is missing or cannot be made.
 */
public final class HeaderCreator {

    private HeaderCreator() {
    }

    /** A tab fragment of class cls, made with the page's tab interface (or without, if it has no such constructor). */
    public static ISVTabBaseFragment createTabFragment(ISVTabInterface isvInterface, Class cls) {
        if (cls == null || !ISVTabBaseFragment.class.isAssignableFrom(cls)) {
            return null;
        }
        Object made = newInstance(cls, new Class[]{ISVTabInterface.class}, new Object[]{isvInterface});
        if (made == null) {
            made = newInstance(cls, new Class[0], new Object[0]);
        }
        return (ISVTabBaseFragment) made;
    }

    /** A list card view of class cls, made with the context and the card interface (or the context only). */
    public static SearchIsvBaseView createListCardView(Context context, ProductListCardInterface cardInterface, Class cls) {
        if (context == null || cls == null || !SearchIsvBaseView.class.isAssignableFrom(cls)) {
            return null;
        }
        Object made = newInstance(cls, new Class[]{Context.class, ProductListCardInterface.class}, new Object[]{context, cardInterface});
        if (made == null) {
            made = newInstance(cls, new Class[]{Context.class}, new Object[]{context});
        }
        return (SearchIsvBaseView) made;
    }

    private static Object newInstance(Class cls, Class[] types, Object[] args) {
        try {
            Constructor constructor = cls.getConstructor(types);
            return constructor.newInstance(args);
        } catch (Exception e) {
            return null;
        }
    }
}
