// Stand-in for the TaroNative layout engine's YogaMeasureOutput: packs a measured width and height
// into one long (width in the high 32 bits, height in the low 32 bits, each as float bits).
package com.jd.silk.yoga;

public class YogaMeasureOutput {
    public static long make(float width, float height) {
        int w = Float.floatToRawIntBits(width);
        int h = Float.floatToRawIntBits(height);
        return ((long) w) << 32 | ((long) h & 0xFFFFFFFFL);
    }
}
