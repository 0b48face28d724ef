// Stand-in for the host image loader's JDRoundedBitmapDisplayer: shows a loaded image with rounded
// corners of the given radius in pixels (the image stand-ins here draw it plain).
package com.weltetia.app.util.image.display;

public class JDRoundedBitmapDisplayer {
    public JDRoundedBitmapDisplayer(int cornerRadius) {
    }
}
