package com.jd.lib.search.core.model.entity.Search;

import java.io.Serializable;

/**
 * The text style of a part of a suggestion (as the server sends it in a tip's "styles"); the
 * module keeps it with the tip and reads no field of it.
 */
public class TextStyle implements Serializable {
}
