package com.jd.lib.search.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.core.listener.filter.FilterTabCallback;
import com.jd.lib.search.core.model.entity.Catelogy;
import com.jd.lib.search.view.adapter.LeftCategoryAdapter;
import com.jd.lib.search.view.adapter.RightCategoryAdapter;

import java.util.ArrayList;

/**
 * The converge list's category popup under its sort bar: the second-level categories on the left
 * and, once one is chosen, its third-level categories on the right; taps go to the page.
 */
public class CategoryPopup extends PopupWindow {
    private final LeftCategoryAdapter leftAdapter;
    private final RightCategoryAdapter rightAdapter;
    private ArrayList<Catelogy> categories;
    private String keyword;

    public CategoryPopup(Context context, ArrayList<Catelogy> categories, FilterTabCallback listener) {
        super(context);
        this.categories = categories;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        RecyclerView left = new RecyclerView(context);
        left.setLayoutManager(new LinearLayoutManager(context));
        leftAdapter = new LeftCategoryAdapter(categories, listener);
        left.setAdapter(leftAdapter);
        RecyclerView right = new RecyclerView(context);
        right.setLayoutManager(new LinearLayoutManager(context));
        rightAdapter = new RightCategoryAdapter(listener);
        right.setAdapter(rightAdapter);
        root.addView(left, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        root.addView(right, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2));
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }

    /** The keyword the categories were searched with. */
    public void setSearchKeyword(String keyword) {
        this.keyword = keyword;
    }

    /** Marks the left category at the index as chosen. */
    public void setCategoryIndex(int index) {
        if (categories != null && index >= 0 && index < categories.size() && categories.get(index) != null) {
            leftAdapter.setSelectedCategoryId(categories.get(index).cId);
        }
    }

    public void setCategories(ArrayList<Catelogy> categories) {
        this.categories = categories;
        leftAdapter.setCategories(categories);
        leftAdapter.notifyDataSetChanged();
    }

    /** Shows the third-level categories of the chosen one, the given id marked. */
    public void updateCategories(ArrayList<Catelogy> children, String selectedId) {
        rightAdapter.updateData(children, selectedId);
        rightAdapter.notifyDataSetChanged();
    }
}
