/*
 * Carries the server-sent look of the add-to-cart button as strings: light and dark image URL
 * pairs, sizes, font, count, toast text, debounce time and animation. Each getter reads
 * ViewUtil.isDarkMode() at call time and returns the dark URL when it is on, else the light one,
 * so the choice follows the current mode and nothing is cached.
 */
package com.jd.lib.search.core.model.entity.productlist;

import com.jd.lib.search.util.ViewUtil;

/**
 * 加购button
 */
public class AddCartButtonStyle {
    public String grayButtonImgUrl;
    public String grayButtonDarkImgUrl;
    public String grayButtonImgUrlNew;
    public String grayButtonDarkImgUrlNew;
    public String ashGrey;
    public String buttonImgUrl;
    public String buttonDarkImgUrl;
    public String buttonImgUrlNew;
    public String buttonDarkImgUrlNew;
    public String addCartSize;
    public String addCartHeight;
    public String addCartWidth;
    public String addCartFont;
    public String addCartUnderHeight;
    public String addCartUnderWidth;
    public String addCartNumUrl;
    public String addCartDarkNumUrl;
    //加购数量
    public String number;
    public String addCartDarkFont;
    //0 不是多加， 1 是多加
    public String isMutilAddCart;
    //提示文案
    public String toast;
    //消抖时间
    public String debounceTime;

    //与深色模式有关
    public String getButtonImgUrlNew(){
        boolean darkFlag = ViewUtil.isDarkMode();
        return darkFlag ? buttonDarkImgUrlNew : buttonImgUrlNew;
    }

    //与深色模式有关
    public String getGrayButtonImgUrlNew(){
        boolean darkFlag = ViewUtil.isDarkMode();
        return darkFlag ? grayButtonDarkImgUrlNew : grayButtonImgUrlNew;
    }

    //动画
    public String anime;

    /**
     * Same dark-mode switch for the cart count image; if the dark URL is null it is still returned
     * while dark mode is on, with no fallback to the light one.
     */
    public String getAddCartNumUrl() {
        boolean darkFlag = ViewUtil.isDarkMode();
        return darkFlag ? addCartDarkNumUrl : addCartNumUrl;
    }
}
