/*
 * Kotlin Function0 that returns JdSpStore's shared map each time it is invoked.
 */
package com.jd.lib.search.bridge2;

import kotlin.jvm.functions.Function0;

public final class SupplierFunction implements Function0 {
    @Override
    public Object invoke() {
        return JdSpStore.getSharedMap();
    }
}
