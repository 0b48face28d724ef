/*
 * Stand-in for the host's price rendering request (com.weltetia.common.search.view.OriginPriceBean):
 * what PriceHelperV2 renders (the ware's jdPrice and price parts, whether to drop trailing zeros, a
 * maximum width in px, the container) and what it leaves behind (the main price view and its
 * tracking data).
 */
package com.weltetia.common.search.view;

import android.view.View;
import android.widget.LinearLayout;

import com.jd.framework.json.JDJSONObject;

import java.util.List;

public class OriginPriceBean {
    public String jdPrice;
    public String priceRemoveZeroAndAddSignStatus;
    public List<PriceInfoBean> renewVersionPrice;
    public int priceMaxWidth;
    public LinearLayout priceContainer;
    /** Set by PriceHelperV2: the view showing the main price. */
    public View showSpPriceView;
    /** Set by PriceHelperV2: the tracking data of the main price part. */
    public JDJSONObject priceInfoMta;
}
