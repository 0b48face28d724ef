package com.jd.lib.search.preload;

/**
 * The product list's preloaded views; reset when the list is reset, with or without its layer.
 */
public class PreloadView {
    private boolean layerShown;
    private boolean loaded;

    public void resetWithLayer() {
        loaded = false;
        layerShown = false;
    }

    public void resetWithoutLayer() {
        loaded = false;
    }
}
