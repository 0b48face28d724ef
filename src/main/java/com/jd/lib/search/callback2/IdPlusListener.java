/*
 * Declares two callbacks, one with no arguments and one that delivers an IdPlusEntity.
 */
package com.jd.lib.search.callback2;

import com.jd.lib.search.core.model.entity.productlist.IdPlusEntity;

public interface IdPlusListener {

    void onReload();

    void onIdPlusData(IdPlusEntity entity);
}
