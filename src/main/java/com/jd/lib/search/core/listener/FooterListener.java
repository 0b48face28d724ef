package com.jd.lib.search.core.listener;

import com.jd.framework.json.JDJSONObject;

/** Told of the taps in a result list's footer: a backup keyword, and the button that searches the whole site. */
public interface FooterListener {
    void onBackupItemClick(int position, String word, String keyword);

    void onGotoFullSearchBtnClick(JDJSONObject params);
}
