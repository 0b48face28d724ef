/*
 * Stand-in for the host's widget style of a ware card part (com.weltetia.search.view.widgetview
 * .WidgetLayoutItem), as the search server sends it: background and text colours, light and dark.
 */
package com.weltetia.search.view.widgetview;

public class WidgetLayoutItem {
    public String bgColor;
    public String bgColorDark;
    public String textColor;
    public String textColorDark;
}
