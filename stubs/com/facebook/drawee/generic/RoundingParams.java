// Stand-in for fresco's RoundingParams: the corner radii (top-left, top-right, bottom-right,
// bottom-left) a hierarchy rounds its image with; the image stand-ins here draw images unrounded.
package com.facebook.drawee.generic;

public class RoundingParams {
    public static RoundingParams fromCornersRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        return new RoundingParams().setCornersRadii(topLeft, topRight, bottomRight, bottomLeft);
    }

    public RoundingParams setCornersRadius(float radius) {
        return this;
    }

    public RoundingParams setCornersRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        return this;
    }
}
