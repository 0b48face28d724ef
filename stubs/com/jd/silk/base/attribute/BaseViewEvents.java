// Stand-in for TaroNative's BaseViewEvents: base of the script events a custom view of a card may post; subclasses add the fields.
package com.jd.silk.base.attribute;

public class BaseViewEvents {
}
