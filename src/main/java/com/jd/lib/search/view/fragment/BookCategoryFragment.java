/*
 * Shows a vertical list of level-four categories taken from a SearchFilter and passes taps
 * outward: item taps go to the CategoryCallback, and back-button taps go to the host activity when
 * it implements FragmentHostCallback. setSearchFilter and setCategoryCallback must be called
 * before onActivityCreated, because the list is built only there. The list is built only when the
 * filter's level-four list is non-empty. No presenter or navigator is created.
 */
package com.jd.lib.search.view.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jd.lib.search.R;
import com.jd.lib.search.contract.callback.CategoryCallback;
import com.jd.lib.search.core.listener.FragmentHostCallback;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.core.model.entity.SearchFilter;
import com.jd.lib.search.view.adapter.BookCategoryAdapter;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.common.utils.ImageUtil;

/**
 * 图书分类
 */

public class BookCategoryFragment extends BaseProductFragment {

    private RecyclerView categoryList;
    ImageView backButton;
    CategoryCallback categoryCallback;
    SearchFilter searchFilter;
    FragmentHostCallback activityCallback;
    BookCategoryAdapter adapter;

    /**
     * Triggers the back button as if it had been tapped.
     */
    static void performBackClick(BookCategoryFragment fragment) {
        // backButton is assigned only in onViewCreated, so before the view exists this call does
        // nothing.
        if (fragment.backButton != null) {
            fragment.backButton.performClick();
        }
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onResume() {
        // The flag is cleared before super.onResume() so the base class's resume logic already
        // sees false.
        setIsUseBasePV(false);
        super.onResume();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with the application context and a null parent rather than the
        // supplied container.
        return ImageUtil.inflate(getActivity().getApplicationContext(),R.layout.lib_search_book_category_fragment,null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(view != null) {
            backButton = (ImageView)view.findViewById(R.id.title_back);
            categoryList = (RecyclerView) view.findViewById(R.id.rv_book_category_list);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // activityCallback is set in onActivityCreated only when the level-four list
                    // is non-empty, so with an empty or missing filter a back tap does nothing.
                    if(activityCallback != null)
                        activityCallback.onBackPressed();
                }
            });
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With a null filter or an empty level-four list, nothing is bound: the RecyclerView stays
        // without an adapter and activityCallback stays null.
        if(searchFilter != null && ViewUtils.isNotEmpty(searchFilter.getCatelogyLevelFourList())) {
            if(getActivity() instanceof FragmentHostCallback){
                activityCallback = (FragmentHostCallback) getActivity();
            }
            if(categoryList != null){
                adapter = new BookCategoryAdapter(searchFilter.getCatelogyLevelFourList());
                adapter.setOnItemClickListener(new BookCategoryAdapter.OnBookItemClickListener() {
                    @Override
                    public void onItemClick(SearchFilter.CateLog item) {
                        // categoryCallback is read at tap time, so a callback set after binding
                        // still receives taps.
                        if(categoryCallback != null)
                            categoryCallback.onItemClick(item);
                    }
                });
                categoryList.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
                categoryList.setAdapter(adapter);
            }
        }
    }

    @Override
    protected BaseNavigator createNavigator() {
        return null;
    }

    public final void setCategoryCallback(CategoryCallback callback) {
        this.categoryCallback = callback;
    }

    /**
     * Only the value present when onActivityCreated runs is used; a later call does not rebuild
     * the list.
     */
    public final void setSearchFilter(SearchFilter searchFilter) {
        this.searchFilter = searchFilter;
    }

    @Override
    public final boolean onBackPressed() {
        return false;
    }
}
