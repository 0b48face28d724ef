/*
 * Success listener that parses the JSON into the subclass's type argument. The constructor reads T
 * from the generic superclass, so T is found only for a direct subclass with a concrete type, such
 * as new TypedRequestListener<Foo>(){}. In other cases the cast fails, the exception is caught and
 * type stays null, so every success is passed to onFailure with the raw data.
 */
package com.jd.lib.search.pageloader;

import androidx.annotation.NonNull;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.util.SearchDataUtils;

import java.lang.reflect.ParameterizedType;

/**
 * 类型化的请求回调，用于响应数据的自动解析
 */
public abstract class TypedRequestListener<T> extends ShopListCallback {

    private Class<T> type;

    public TypedRequestListener() {
        try {
            ParameterizedType pt = (ParameterizedType) getClass().getGenericSuperclass();
            type = (Class<T>) pt.getActualTypeArguments()[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final void onSuccess(@NonNull JDJSONObject data) {
        // A null type and a parse result of null both end in onFailure with the unparsed object.
        if (this.type != null) {
            Object resp = SearchDataUtils.parseObject(data.toString(), this.type);
            if (resp != null) {
                onParsed((T) resp);
                return;
            }
        }

        onFailure(data);
    }

    protected abstract void onParsed(@NonNull T resp);
}
