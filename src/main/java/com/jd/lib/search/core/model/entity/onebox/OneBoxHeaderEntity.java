package com.jd.lib.search.core.model.entity.onebox;

/**
 * The header row above the three-good wares: a title and a line of text.
 */
public class OneBoxHeaderEntity {
    public String title;
    public String text;
}
