/*
 * Declares one callback that passes a Catelogy entity to its implementer.
 */
package com.jd.lib.search.callback2;

import com.jd.lib.search.core.model.entity.Catelogy;

public interface CatelogyListener {

    void onCatelogySelected(Catelogy catelogy);
}
