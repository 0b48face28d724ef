/*
 * Stateless ViewModel whose empty, final onCleared stops subclasses from hooking clearing.
 */
package com.jd.lib.search.viewmodel;

import androidx.lifecycle.ViewModel;

public class SearchViewModel2 extends ViewModel {
    public static final int DEFAULT_FLAG = 0;

    @Override
    protected final void onCleared() {

    }
}
