// Stand-in for the Taro engine's TaroModule: a native module of a Taro page, named by getName(); its
// @TaroMethod methods (ReadableMap arguments, TaroPromise answer) are what the page's script calls,
// done here through invoke().
package com.zenvevik.api.module;

import com.zenvevik.api.TaroContext;
import com.zenvevik.api.bridge.TaroMap;
import com.zenvevik.api.bridge.TaroPromise;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class TaroModule {
    /** The page this module was created for; set when the registry creates the module. */
    protected TaroContext mContext;

    public abstract String getName();

    public final void attach(TaroContext context) {
        this.mContext = context;
    }

    /**
     * Calls the @TaroMethod of that name with the arguments, as the page's script would. The promise
     * is rejected when there is no such method or the method throws.
     */
    public TaroPromise invoke(String methodName, TaroMap.ReadableMap args, TaroPromise promise) {
        for (Method method : getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.isAnnotationPresent(TaroMethod.class)) {
                try {
                    method.setAccessible(true);
                    Class<?>[] types = method.getParameterTypes();
                    if (types.length == 2) {
                        method.invoke(this, args, promise);
                    } else if (types.length == 1) {
                        method.invoke(this, args);
                    } else {
                        method.invoke(this);
                    }
                } catch (InvocationTargetException e) {
                    promise.reject(String.valueOf(e.getCause()));
                } catch (ReflectiveOperationException e) {
                    promise.reject(String.valueOf(e));
                }
                return promise;
            }
        }
        promise.reject("no method " + methodName + " in module " + getName());
        return promise;
    }
}
