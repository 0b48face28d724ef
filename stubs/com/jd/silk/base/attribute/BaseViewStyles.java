// Stand-in for TaroNative's BaseViewStyles: base of the styles of a custom view of a card; subclasses add the fields.
package com.jd.silk.base.attribute;

public class BaseViewStyles {
}
