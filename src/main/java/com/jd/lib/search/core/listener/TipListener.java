package com.jd.lib.search.core.listener;

import com.jd.lib.search.core.model.entity.Search.AttachInfoList;
import com.jd.lib.search.core.model.entity.Search.Tiptag;

/** Told of the suggestion list's events: a suggestion tapped, a tag of one tapped, the tabs over the list loaded or tapped. */
public interface TipListener {
    void onTipClick(AttachInfoList info);

    void onTipTagClick(AttachInfoList info, Tiptag tag);

    void onTabsLoaded();

    void onTabClick();
}
