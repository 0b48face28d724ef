/*
 * Configuration for the IdPlus filter: management and add-page links, prompt texts for empty,
 * loading and failed states, a display cap, and the list of MyIdPlusEntity entries, plus styling
 * and encryption fields. Callers read the entries through getMyIdPlusEntityList, which applies the
 * maxItems cap.
 */
package com.jd.lib.search.core.model.entity.productlist;

import java.util.ArrayList;

/**
 * IdPlus标识对象
 */

public class IdPlusEntity extends BaseTnConfigEntity {

    /**
     * idPlus筛选条件
     */
    public String idPlusParam;

    /**
     * newcr用户管理地址
     */
    public String manageUrl;

    /**
     * newcr用户新增页地址。
     */
    public String addUrl;

    /**
     * 当单品无个性化服务时，或加载错误时，展现的提醒文字。
     */
    public String noneTip;

    /**
     * 无个性化服务的修改文案
     */
    public String manageTip;

    /**
     * 无个性化服务的增加文案
     */
    public String addTip;

    /**
     * 加载中的提示文案
     */
    public String loadingText;

    /**
     * 加载失败的提示文案
     */
    public String loadfailedText;

    /**
     * 导购页显示的个数
     */
    public int maxItems;

    /**
     * 最终数据集
     */
    public ArrayList<MyIdPlusEntity> myIdPlusEntityList;

    public String exportName;

    /**
     * With 5 entries and maxItems 3 this returns a new list of the first 3. With 3 or fewer
     * entries, or a null list, the field itself comes back, so the result can be null.
     */
    public ArrayList<MyIdPlusEntity> getMyIdPlusEntityList() {

        return myIdPlusEntityList != null && myIdPlusEntityList.size() > maxItems ? new ArrayList<>(myIdPlusEntityList.subList(0, maxItems)) : myIdPlusEntityList;
    }

    public String isEncrypt;
    public String encryptType;
    public String addTipButtonLogo;
    public String addTipNew;
    public String tipMessage;
    public String carModelId;
    public String carModelName;
    public String enhance;
    public String tips;
    public String carLogoUrl;
    public String carLogoUrlBlack;
    public String backGroundColor;
    public boolean idPlusBubble;
    public String tipsColor;
    public String messageColor;
}
