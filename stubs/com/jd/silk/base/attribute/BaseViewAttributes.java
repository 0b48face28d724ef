// Stand-in for TaroNative's BaseViewAttributes: base of the attributes (custom data) of a custom view of a card; subclasses add the fields.
package com.jd.silk.base.attribute;

public class BaseViewAttributes {
}
