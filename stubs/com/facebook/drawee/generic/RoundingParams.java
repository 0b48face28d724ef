// Stand-in for fresco's RoundingParams: the corner radii (top-left, top-right, bottom-right,
// bottom-left) a hierarchy rounds its image with.
package com.facebook.drawee.generic;

import java.util.Arrays;

public class RoundingParams {
    private float[] cornersRadii;

    public static RoundingParams fromCornersRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        return new RoundingParams().setCornersRadii(topLeft, topRight, bottomRight, bottomLeft);
    }

    public RoundingParams setCornersRadius(float radius) {
        cornersRadii = new float[8];
        Arrays.fill(cornersRadii, radius);
        return this;
    }

    public RoundingParams setCornersRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        cornersRadii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        return this;
    }

    /** The eight radii as GradientDrawable.setCornerRadii takes them, or null when none were set. */
    public float[] getCornersRadii() {
        return cornersRadii;
    }
}
