// Stand-in for the host image loader's JDFadeInBitmapDisplayer: fades a loaded image in over the given
// milliseconds.
package com.weltetia.app.util.image.display;

public class JDFadeInBitmapDisplayer {
    private final int durationMillis;

    public JDFadeInBitmapDisplayer(int durationMillis) {
        this.durationMillis = durationMillis;
    }

    public int getDurationMillis() {
        return durationMillis;
    }
}
