package com.jd.lib.search.core.model.entity.productlist;

import android.text.TextUtils;
import android.view.View;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.PriceSortInfo;
import com.jd.lib.search.core.model.entity.addresspicker.AddressDetailBean;

import org.json.JSONObject;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The sort / tab bar of the result list ("menuBar" of the search response): its tabs (data) and
 * whether the filter bar stays pinned (filterUpFix "1").
 */
public class SortConfigEntity implements Serializable {
    public List<SingleSortEntity> data;
    public String filterUpFix;

    /**
     * One tab of the bar. type: "1" sort, "2" filter, "3" screen, "4" auction, "5" channel LBS,
     * "6" global address. A sort tab's sortType: "1" composite (sortChilds to choose from), "2" sales,
     * "3" price (up / down). refTab names the tab for the page ("1" shop, "2" praise, "3" nearby,
     * "6" hour delivery, ...).
     */
    public static class SingleSortEntity implements Serializable {
        public String name;
        public String type;
        public String sortType;
        public String sortBody;
        public String refTab;
        public String tabFilter;
        public String tabFilterVal;
        public String solidifyTab;
        public String selected;
        public String serviceId;
        public String source;
        public String jumpTabType;
        public String isvId;
        public String bizNo;
        public String addrType;
        public String addressName;
        public List<AddressDetailBean> addressData;
        public String img;
        public String imgSelect;
        public String darkImg;
        public String darkImgSelect;
        public String imgWidth;
        public String imgHeight;
        public String icon;
        public String iconDark;
        /** Most characters of the name shown before it is cut. */
        public String maxShowEms;
        public String bubbleId;
        public String bubbleText;
        public String bubbleType;
        public JDJSONObject bubble;
        public String channelAddressBubbleText;
        public String channelAddressBubbleBtnText;
        public String channelAddressBubbleDistance;
        public String channelGlobalSearch;
        public String mainAddressBubbleText;
        public String mainAddressBubbleBtnText;
        public String mainAddressBubbleRemind;
        public String skuCount;
        public String storeCount;
        public Object referData;
        public PriceSortInfo priceInfo;
        public List<ConfiguredFilter> filterItems;
        public List<SortChildEntity> sortChilds;

        /** Filled on the client. */
        public transient JSONObject commonParams;
        public String storeIdFromO2oCard;
        public int position;
        public boolean isSelected;
        public boolean hasExpose;
        public boolean showBubble;
        public boolean isShowingWhenClick;
        public boolean isHideRequest;
        public int itemWidth;
        public int maxShowNameWidth;
        public float tabTotalWidth;
        public transient WeakReference<View> viewMtaWeakReference;

        /** The composite tab offers more than one way to sort. */
        public boolean compositeTabHasMulti() {
            return sortChilds != null && sortChilds.size() > 1;
        }

        /** Most characters of the name to show; 4 when the server gives none. */
        public int getMaxShowEms() {
            int ems = 4;
            if (!TextUtils.isEmpty(maxShowEms)) {
                try {
                    ems = Integer.parseInt(maxShowEms.trim());
                } catch (NumberFormatException ignored) {
                    ems = 4;
                }
            }
            return ems > 0 ? ems : 4;
        }

        /** The hour-delivery tab. */
        public boolean isHourTab() {
            return TextUtils.equals(refTab, "6");
        }

        /** A tab that opens a third party's (ISV) page. */
        public boolean isISVTab() {
            return !TextUtils.isEmpty(isvId);
        }

        /** The "super good" filter tab. */
        public boolean isSuperGoodTab() {
            return TextUtils.equals(tabFilter, "superGoodFilter");
        }

        /** A filter tab that adds its own request key (tabFilter) when selected. */
        public boolean isSpecialTab() {
            return TextUtils.equals(type, "2") && !TextUtils.isEmpty(tabFilter) && !isSuperGoodTab();
        }

        public boolean shouldShowBubble() {
            return !TextUtils.isEmpty(bubbleText);
        }

        /** The tab is drawn as an image when the image for the current mode is given. */
        public boolean shouldShowImgTab(boolean isDarkMode) {
            return !TextUtils.isEmpty(isDarkMode ? darkImg : img);
        }

        public boolean shouldShowLeftIcon() {
            return !TextUtils.isEmpty(icon) || !TextUtils.isEmpty(iconDark);
        }

        /** The sort arrow: the price tab, and the composite tab when it has choices. */
        public boolean shouldShowSortIcon() {
            return TextUtils.equals(type, "1")
                    && (TextUtils.equals(sortType, "3") || (TextUtils.equals(sortType, "1") && compositeTabHasMulti()));
        }
    }

    /** One choice of the composite tab's drop-down (e.g. by comments); selectName replaces the tab name. */
    public static class SortChildEntity implements Serializable {
        public String name;
        public String selectName;
        public String sortBody;
        public int itemWidth;
    }
}
