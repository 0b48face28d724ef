package com.jd.lib.search.core.model.entity.photobuy;

import com.weltetia.common.baseRecycleAdapter.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * A category offered by a photo search: its name and third-level category id, whether it is the
 * selected tab, and whether its exposure was already reported.
 */
public class SearchPhotoBuyCategoryEntity implements Serializable, MultiItemEntity {
    public String name;
    public String cid;
    public boolean isSelected;
    public transient boolean isExpo;

    @Override
    public int getItemType() {
        return 0;
    }
}
