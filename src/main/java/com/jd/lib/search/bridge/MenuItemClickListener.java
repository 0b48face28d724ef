/*
 * Click handler that passes the captured menu bar option to MenuBarItemListener.onMenuBarItemClick
 * with -1 as the second argument, and does nothing when no listener was given.
 */
package com.jd.lib.search.bridge;

import android.view.View;

import com.jd.lib.search.callback2.MenuBarItemListener;
import com.jd.lib.search.core.model.entity.onebox.OneBoxNewMenuBarEntity;

final class MenuItemClickListener implements View.OnClickListener {
    final MenuBarItemListener listener;
    final OneBoxNewMenuBarEntity entity;

    MenuItemClickListener(MenuBarItemListener listener, OneBoxNewMenuBarEntity entity) {
        this.listener = listener;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        if (listener != null) {
            listener.onMenuBarItemClick(entity, -1);
        }
    }
}
