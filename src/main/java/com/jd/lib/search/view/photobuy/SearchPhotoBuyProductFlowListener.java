package com.jd.lib.search.view.photobuy;

import com.weltetia.jdma.widget.MtaPopUtil;

/**
 * Gives the photo-buy page's views (list header, filter row, red-packet banner) the page's flow-map
 * reporting helper, so they bind their exposures to it.
 */
public interface SearchPhotoBuyProductFlowListener {
    MtaPopUtil getMtaPopUtil();
}
