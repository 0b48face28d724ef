/*
 * Stand-in for the host's custom theme (com.weltetia.common.unification.customtheme
 * .UnCustomThemeHelper): no custom theme is installed, so it is off and has no images.
 */
package com.weltetia.common.unification.customtheme;

import com.weltetia.common.unification.customtheme.entity.ImageInfoEntity;

public class UnCustomThemeHelper {
    private static final UnCustomThemeHelper INSTANCE = new UnCustomThemeHelper();

    public static UnCustomThemeHelper getInstance() {
        return INSTANCE;
    }

    public boolean customThemeEnable() {
        return false;
    }

    /** The theme's image for the module and part: none without a custom theme. */
    public ImageInfoEntity getImageInfo(String part, String moduleId, String key, boolean darkMode) {
        return null;
    }
}
