/*
 * Adds a benefitInfo entry to an exposure-tracking JSON object from a middle card entity. When the
 * entity has benefits, the entry is a nested object with the title and type; otherwise it is the
 * marker string "-100".
 */
package com.jd.lib.search.productlist2;

import com.jd.lib.search.core.model.entity.productlist.MiddleCardInfoEntity;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.util.SearchDataUtils;

import org.json.JSONObject;

public class BenefitInfoUtils {

    public static void putBenefitInfo(JSONObject exposureArgs, MiddleCardInfoEntity entity) {
        try {
            // A null entity and an empty benefit list both give the "-100" marker. The benefit
            // list is only tested; its contents are never written out.
            if(entity == null || SearchDataUtils.isEmptyList(entity.benefit)) {
                exposureArgs.put("benefitInfo", "-100");
                return;
            }
            JSONObject benefitInfo = new JSONObject();
            benefitInfo.put("benefitTitle", MtaReporter.valueOrDefault(entity.benefitTitle));
            benefitInfo.put("benefitType", MtaReporter.valueOrDefault(entity.benefitType));
            exposureArgs.put("benefitInfo", benefitInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
