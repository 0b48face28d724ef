package com.jd.lib.search.core.model.entity.Search;

import java.io.Serializable;

/**
 * The word rules of a search repository; DisposableRepository creates one and keeps nothing of it.
 */
public class WordRegularEntity implements Serializable {
}
