/*
 * Adds one callback that delivers a list of OneBoxNewMenuBarEntity to the SearchMarker type it
 * extends.
 */
package com.jd.lib.search.callback2;

import com.jd.lib.search.core.model.entity.onebox.OneBoxNewMenuBarEntity;
import com.jd.lib.search.view2.SearchMarker;

import java.util.List;

public interface MenuBarListener extends SearchMarker {

    void onMenuBarData(List<OneBoxNewMenuBarEntity> menuBars);
}
