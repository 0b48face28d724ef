// Stand-in for the host image loader's JDFadeInBitmapDisplayer: fades a loaded image in over the given
// milliseconds (the image stand-ins here show it at once).
package com.weltetia.app.util.image.display;

public class JDFadeInBitmapDisplayer {
    public JDFadeInBitmapDisplayer(int durationMillis) {
    }
}
