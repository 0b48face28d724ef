// Stand-in for fresco's GenericDraweeHierarchy: what a drawee view draws around its image (here only
// the rounding).
package com.facebook.drawee.generic;

public class GenericDraweeHierarchy {
    private final RoundingParams roundingParams;

    GenericDraweeHierarchy(RoundingParams roundingParams) {
        this.roundingParams = roundingParams;
    }

    public RoundingParams getRoundingParams() {
        return roundingParams;
    }
}
