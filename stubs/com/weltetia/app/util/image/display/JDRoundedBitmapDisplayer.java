// Stand-in for the host image loader's JDRoundedBitmapDisplayer: shows a loaded image with rounded
// corners of the given radius in pixels.
package com.weltetia.app.util.image.display;

public class JDRoundedBitmapDisplayer {
    private final int cornerRadius;

    public JDRoundedBitmapDisplayer(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }
}
