package com.jd.lib.search.core.model.entity.productlist;

import java.io.Serializable;

/**
 * Colours of a text or button, for light and dark mode.
 */
public class ViewStyle implements Serializable {
    public String color;
    public String colorDark;
    public String strokeColor;
    public String strokeColorDark;
    public String textColor;
    public String textColorDark;
}
