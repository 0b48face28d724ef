package com.jd.lib.search.core.model.entity.productlist;

import android.text.TextUtils;

import com.jd.lib.search.util.ColorUtils;

public class BenefitEntity {
    public String bgColor;//背景色
    public String iconUrl;//图标链接地址
    public String backgroundUrl;//背景图链接地址
    public String tagType;//包含五类：promotion/slogan/exclusive/weather/coupon
    public String tagName;//标签名
    public String txtColor;//字体色
    public String fontSize;//字体大小

    /**
     * True only when both colors are set and both parse. A parse exception leaves -1, which is
     * treated as invalid.
     */
    public boolean checkColorValid(){
        if (TextUtils.isEmpty(bgColor)
                ||TextUtils.isEmpty(txtColor)){
            return false;
        }
        int colorBg = -1;
        try {
            colorBg = ColorUtils.parseColorOrDefault(bgColor);
        } catch (Exception ignore) {
        }

        int colorTxt = -1;
        try {
            colorTxt = ColorUtils.parseColorOrDefault(txtColor);
        } catch (Exception ignore) {
        }

        if (colorBg == -1 || colorTxt == -1){
            return false;
        }
        return true;
    }
}
