/*
 * Declares one callback that passes a menu-bar entity and its position to implementers.
 */
package com.jd.lib.search.callback2;

import com.jd.lib.search.core.model.entity.onebox.OneBoxNewMenuBarEntity;

public interface MenuBarItemListener {

    void onMenuBarItemClick(OneBoxNewMenuBarEntity menuBar,int position);

}
