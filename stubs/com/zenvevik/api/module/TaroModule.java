// Stand-in for the Taro engine's TaroModule: a native module of a Taro page, named by getName(); its
// @TaroMethod methods (ReadableMap arguments, TaroPromise answer) are what the page's script calls.
package com.zenvevik.api.module;

import com.zenvevik.api.TaroContext;

public abstract class TaroModule {
    /** The page this module was created for; the engine (not here) sets it when it creates the module. */
    protected TaroContext mContext;

    public abstract String getName();
}
