package com.jd.lib.search.view.baseview;

import android.view.View;

/** The row of keyword tags in the converge list's title: a tap beside the tags opens the search within the list with the keyword. */
final class TagContainerClickListener implements View.OnClickListener {
    private final ConvertListTitleView view;

    TagContainerClickListener(ConvertListTitleView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.tagListener != null) {
            view.tagListener.onSearchSubmit(view.getTagText());
        }
    }
}
