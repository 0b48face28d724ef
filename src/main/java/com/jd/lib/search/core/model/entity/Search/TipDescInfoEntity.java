package com.jd.lib.search.core.model.entity.Search;

import java.io.Serializable;
import java.util.List;

/**
 * The description of a suggestion ("descInfo"), handed to the result list as the extra
 * "descInfoStyle": its text styles and the plan id reported with it.
 */
public class TipDescInfoEntity implements Serializable {
    public List<TextStyle> styles;
    public String planid;
}
