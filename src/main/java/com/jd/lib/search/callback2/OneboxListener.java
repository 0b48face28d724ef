/*
 * Declares one callback that hands an OneboxEntity to its implementer.
 */
package com.jd.lib.search.callback2;

import com.jd.lib.search.core.model.entity.onebox.OneboxEntity;

public interface OneboxListener {

    void onOneboxData(OneboxEntity oneboxData);
}
