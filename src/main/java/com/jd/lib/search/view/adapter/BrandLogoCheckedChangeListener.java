package com.jd.lib.search.view.adapter;

/** A brand button that shows the brand's logo was checked or unchecked. */
final class BrandLogoCheckedChangeListener extends BrandCheckedChangeListener {
    BrandLogoCheckedChangeListener(BrandFilterAdapter adapter, int position) {
        super(adapter, position);
    }
}
