// Stand-in for TaroNative's BaseViewProperty: the parsed properties of a custom view of a card. The
// card data holds them under numeric keys; parseProperty hands each numeric key and its value to
// parseAttributes and parseEvents of the subclass, which fill the objects that customAttributes and
// customEvents make.
package com.jd.silk.base.attribute;

import com.jd.taronative.base.TNContext;

import org.json.JSONObject;

import java.util.Iterator;

public class BaseViewProperty<S extends BaseViewStyles, A extends BaseViewAttributes, E extends BaseViewEvents> {
    protected final JSONObject data;
    private A attributes;
    private E events;

    public BaseViewProperty(JSONObject data) {
        this.data = data;
    }

    public void parseProperty(TNContext tnContext) {
        attributes = customAttributes();
        events = customEvents();
        if (data == null) {
            return;
        }
        for (Iterator<String> it = data.keys(); it.hasNext(); ) {
            String name = it.next();
            int key;
            try {
                key = Integer.parseInt(name);
            } catch (NumberFormatException e) {
                continue;
            }
            Object value = data.opt(name);
            if (attributes != null) {
                parseAttributes(attributes, key, value);
            }
            if (events != null) {
                parseEvents(events, key, value);
            }
        }
    }

    public A getAttributes() {
        return attributes;
    }

    public E getEvents() {
        return events;
    }

    protected void parseAttributes(A attributes, int key, Object value) {
    }

    protected void parseEvents(E events, int key, Object value) {
    }

    protected A customAttributes() {
        return null;
    }

    protected E customEvents() {
        return null;
    }
}
