package com.jd.lib.search.core.listener;

import androidx.annotation.Nullable;

import com.jd.lib.search.core.helper.TagChangeEntity;

/**
 * Told of the events of the converge list's title: back, share, the search box tapped or submitted,
 * and a keyword tag of the title removed or changed.
 */
public interface TagListener {
    void onBackClick();

    void onShareClick();

    void onSearchBoxClick();

    void onSearchSubmit(@Nullable String keyword);

    void onTagChanged(TagChangeEntity entity);
}
