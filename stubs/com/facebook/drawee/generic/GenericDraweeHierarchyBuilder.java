// Stand-in for fresco's GenericDraweeHierarchyBuilder: collects the rounding of a GenericDraweeHierarchy.
package com.facebook.drawee.generic;

import android.content.res.Resources;

public class GenericDraweeHierarchyBuilder {
    private RoundingParams roundingParams;

    public GenericDraweeHierarchyBuilder(Resources resources) {
    }

    public static GenericDraweeHierarchyBuilder newInstance(Resources resources) {
        return new GenericDraweeHierarchyBuilder(resources);
    }

    public GenericDraweeHierarchyBuilder setRoundingParams(RoundingParams roundingParams) {
        this.roundingParams = roundingParams;
        return this;
    }

    public GenericDraweeHierarchy build() {
        return new GenericDraweeHierarchy(roundingParams);
    }
}
