package com.jd.lib.search.core.model.entity;

/**
 * A fourth-level book category: one entry of SearchFilter.getCatelogyLevelFourList(), which
 * view/adapter/BookCategoryAdapter lists.
 */
public class CatelogyLevelFourForBook extends SearchFilter.CateLog {
    private static final long serialVersionUID = 1L;

    public CatelogyLevelFourForBook(Catelogy catelogy) {
        super(catelogy);
    }
}
