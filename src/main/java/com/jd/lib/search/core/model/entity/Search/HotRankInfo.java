/*
 * Models a hot-ranking response: rank tabs in data, an optional topData block, rule texts, and raw
 * JSON for templates and reporting. Each rank tab and topData carries an exposed flag and an
 * already-reported flag. canReportExpoMta reads those flags to decide whether an exposure report
 * is still due.
 */
package com.jd.lib.search.core.model.entity.Search;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.util.SearchDataUtils;

import java.util.List;

public class HotRankInfo {

    public String code;
    public JDJSONObject b_search;
    public JDJSONObject expAb;
    public String requestId;
    public RuleDescription ruleDescription;
    public TopExpressEntity topData;
    public ChannelRank customizedPage;

    public String hotNewStyle;
    public String hotNewstyle;

    /**
     * Reads hotNewstyle (lower-case s) only; hotNewStyle plays no part in this check.
     */
    public boolean isHotRankV1262() {
        return TextUtils.equals(hotNewstyle, "1");
    }

    public JDJSONObject tnTemplate;

    public List<MultiRankEntity> data;

    public static class MultiRankEntity {
        public int pos;
        public String rankName;
        public String rankId;
        public String rankIcon;
        public String rankIconNew;
        public String mainHotRank;//是否主热点 1-热点
        public String rankBackground;
        public List<HotRankEntity> hotSearchContent;
        public boolean isExpo;
        public boolean isReportSearchHolistExpo;
        public JDJSONObject bSearchLocal;
        public JDJSONObject expAbLocal;
        public String subRankBackground;
        public boolean isTabExpo;
        public boolean isLocalSelected;

        /**
         * True only while the tab is exposed and not yet marked as reported; neither flag is
         * changed by this class.
         */
        public boolean canReportSearchHolistExpo() {
            return isExpo && !isReportSearchHolistExpo;
        }

        /**
         * Only the exact string "1" marks the main hot rank.
         */
        public boolean isMainHotRank() {
            return TextUtils.equals(mainHotRank, "1");
        }
    }

    public static class HotRankEntity {
        public String title;
        public String subTitle;
        public String tag;
        public String heat;
        public String type;
        public String url;
        public String imgs;

        public String description;
        public String iconUrl;
        public String showType;
        public String materialType;
        public String iconSize;
        public String conversionWords;

        public String hotTermId; //热词id
        public JDJSONObject tnJdjsonObject; //原生TN
        public boolean tnLoadSuccess = false; //TN模板是否下载成功
    }


    public static class TopExpressEntity {
        public String title;
        public String bgImg;
        public List<MultiRankEntity> data;
        public boolean isExpo;
        public boolean isReportSearchHolistExpo;
        public JDJSONObject bSearchLocal;
        public JDJSONObject expAbLocal;

        /**
         * Same rule as the rank tab check, applied to the top block's own flags.
         */
        public boolean canReportSearchHolistExpo() {
            return isExpo && !isReportSearchHolistExpo;
        }

    }

    public static class RuleDescription {
        public String ruleTitle;
        public String ruleContent;
        public String sortTitle;
        public String sortContent;
        public String ruleDescribe;
        public String ruleOpenIcon;
        public String ruleOpenIconDark;
        public String ruleCloseIcon;
        public String ruleCloseIconDark;
        public boolean isRuleExpo;
    }

    /**
     * Returns true if topData still needs reporting, and otherwise if any non-null rank tab does.
     * With nothing due in topData, a null or empty data list gives false.
     */
    public boolean canReportExpoMta() {
        boolean canReport = topData != null ? topData.canReportSearchHolistExpo() : false;
        if (canReport) {
            return true;
        }
        if (SearchDataUtils.isEmptyList(data)) {
            return false;
        }
        boolean canReportList = false;
        for (MultiRankEntity entity : data) {
            // Null tabs are skipped, and the loop stops at the first tab that is due.
            if (entity != null && entity.canReportSearchHolistExpo()) {
                canReportList = true;
                break;
            }
        }
        return canReportList;
    }
}
