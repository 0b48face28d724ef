/*
 * Stand-in for the host's title-theme listener (com.weltetia.common.unification.title.theme.IThemeChangeListener):
 * told when the app's title theme changes, whether it applies and its type.
 */
package com.weltetia.common.unification.title.theme;

public interface IThemeChangeListener {
    void onThemeChange(boolean themeTitleEffected, String themeType);
}
