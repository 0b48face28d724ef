package com.jd.lib.search.core.model.entity.productlist;

import android.graphics.Color;
import android.text.TextUtils;

public class BenefitEntity {
    public String bgColor;//背景色
    public String iconUrl;//图标链接地址
    public String backgroundUrl;//背景图链接地址
    public String tagType;//包含五类：promotion/slogan/exclusive/weather/coupon
    public String tagName;//标签名
    public String txtColor;//字体色
    public String fontSize;//字体大小

    /**
     * True only when both colors are set and both parse. A parse exception leaves null, which is
     * treated as invalid.
     */
    public boolean checkColorValid(){
        if (TextUtils.isEmpty(bgColor)
                ||TextUtils.isEmpty(txtColor)){
            return false;
        }
        Integer colorBg = null;
        try {
            colorBg = Color.parseColor(bgColor);
        } catch (Exception ignore) {
        }

        Integer colorTxt = null;
        try {
            colorTxt = Color.parseColor(txtColor);
        } catch (Exception ignore) {
        }

        if (colorBg == null || colorTxt == null){
            return false;
        }
        return true;
    }
}
