package com.jd.lib.search.core.model.entity.Search;

/**
 * One related ware handed to the search entry page in its "relatedWares" extra (a JSON list).
 */
public class RelatedEntity {
    public String name;
}
