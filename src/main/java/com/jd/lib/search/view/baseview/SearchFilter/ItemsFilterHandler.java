/*
 * initView builds the second page's list from the filter's items, and the checks live only in the
 * row views until confirm copies them back to the items. setFilter and setRightButton must be
 * called before initView, which reads both once; a later filter change needs another initView.
 * Each row carries its Item as its tag, and the confirm handler uses that tag to map each row to
 * its item.
 */
package com.jd.lib.search.view.baseview.SearchFilter;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.Item;
import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.view.fragment.ProductFilterSecondPageFragment;

/**
 * Second page that lists every value of one filter group; a tap checks or unchecks a value (one
 * value at most for single-choice groups), the right button confirms.
 */
abstract class ItemsFilterHandler extends BaseFilterHandler {
    protected UnifiedFilter filter;
    protected TextView rightButton;

    ItemsFilterHandler(ViewGroup container, ProductFilterSecondPageFragment fragment) {
        super(container, fragment);
    }

    public void setFilter(UnifiedFilter filter) {
        this.filter = filter;
    }

    public void setRightButton(TextView rightButton) {
        this.rightButton = rightButton;
    }

    public void initView() {
        // Clearing first lets initView run again without stacking old lists in the container.
        container.removeAllViews();
        ScrollView scrollView = new ScrollView(container.getContext());
        final LinearLayout list = new LinearLayout(container.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(list);
        container.addView(scrollView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A null filter or a null item list still leaves an empty scrolling page, and null items
        // get no row.
        if (filter != null && filter.items != null) {
            for (final Item item : filter.items) {
                if (item == null) {
                    continue;
                }
                final CheckedTextView row = new CheckedTextView(container.getContext());
                int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, container.getResources().getDisplayMetrics());
                row.setPadding(pad, pad, pad, pad);
                row.setTextColor(Color.BLACK);
                TypedValue mark = new TypedValue();
                // The check mark comes from the theme's multiple-choice indicator, resolved for
                // each row.
                container.getContext().getTheme().resolveAttribute(android.R.attr.listChoiceIndicatorMultiple, mark, true);
                row.setCheckMarkDrawable(mark.resourceId);
                row.setText(item.showName);
                row.setChecked(item.isChecked());
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // a single-choice group (isRadio, as the drawer's first page reads it) keeps one value checked
                        if (filter.isRadio && !row.isChecked()) {
                            // Example: A is checked and B, unchecked, is tapped. Every row is
                            // cleared, then the toggle checks B alone. A tap on the checked row
                            // only unchecks it, so a group can end up with no value.
                            for (int i = 0; i < list.getChildCount(); i++) {
                                ((CheckedTextView) list.getChildAt(i)).setChecked(false);
                            }
                        }
                        row.toggle();
                    }
                });
                row.setTag(item);
                list.addView(row);
            }
        }
        // Without a right button there is no confirm, and the picks never reach the items.
        if (rightButton != null) {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(R.string.del_confirm);
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the page's picks reach the filter on confirm only (back leaves the filter as it was)
                    for (int i = 0; i < list.getChildCount(); i++) {
                        CheckedTextView child = (CheckedTextView) list.getChildAt(i);
                        // Only rows whose state differs from their item call setCheck, so
                        // untouched values are not written again.
                        if (((Item) child.getTag()).isChecked() != child.isChecked()) {
                            ((Item) child.getTag()).setCheck(child.isChecked());
                        }
                    }
                    Bundle result = new Bundle();
                    if (filter != null) {
                        // The group's position tells the first page which group changed; without a
                        // filter the bundle is empty.
                        result.putInt("UNIFIED_POSITION", filter.getPosition());
                    }
                    finish(result);
                }
            });
        }
    }
}
