/*
 * Contract for a search result screen on top of IBaseUI: it shows empty and error states and
 * exposes its RecyclerView, ISV tab interface and header view.
 */
package com.jd.lib.search.view2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.search.isv.ISVTabInterface;

public interface SearchResultView extends IBaseUI {

    void showEmptyView(boolean refresh);

    void showErrorView(boolean show, String btnText);

    RecyclerView getRecyclerView();

    ISVTabInterface getISVTabInterface();

    View getHeaderView();
}
