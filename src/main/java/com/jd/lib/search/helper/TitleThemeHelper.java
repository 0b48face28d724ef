package com.jd.lib.search.helper;

import android.app.Activity;
import android.graphics.Color;

import com.weltetia.common.unification.title.theme.JdThemeTitle;

/**
 * The title bar of a list page over its content: with the host's theme in effect (and at the top
 * of the list) the title shows the theme's background; scrolled down, or without a theme, a plain
 * white bar. The title redraws its icons for the new state.
 */
public class TitleThemeHelper {
    private final Activity activity;
    private final JdThemeTitle title;
    private Boolean themed;

    public TitleThemeHelper(Activity activity, JdThemeTitle title) {
        this.activity = activity;
        this.title = title;
    }

    public void updateTitleTheme(boolean themeEffected) {
        if (title == null || themed != null && themed == themeEffected) {
            return;
        }
        themed = themeEffected;
        if (themeEffected) {
            title.notifyChange();
        } else {
            title.setBackgroundColor(Color.WHITE);
        }
    }
}
