// Stand-in for fresco's GenericDraweeHierarchyBuilder: builds a GenericDraweeHierarchy (the rounding it
// is given isn't drawn here).
package com.facebook.drawee.generic;

import android.content.res.Resources;

public class GenericDraweeHierarchyBuilder {
    public GenericDraweeHierarchyBuilder(Resources resources) {
    }

    public static GenericDraweeHierarchyBuilder newInstance(Resources resources) {
        return new GenericDraweeHierarchyBuilder(resources);
    }

    public GenericDraweeHierarchyBuilder setRoundingParams(RoundingParams roundingParams) {
        return this;
    }

    public GenericDraweeHierarchy build() {
        return new GenericDraweeHierarchy();
    }
}
