// Stand-in for how the Taro engine is given a native module: registered by name, it makes the module
// for a page when the page first uses it.
package com.zenvevik.api.module;

import com.zenvevik.api.TaroContext;

public interface TaroModuleProvider {
    TaroModule createModule(TaroContext context);
}
