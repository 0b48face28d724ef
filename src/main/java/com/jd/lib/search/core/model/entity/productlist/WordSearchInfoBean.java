/*
 * Plain data holder for word-search display info: a main word, a tip, further words, and a group
 * of candidate words under one label.
 */
package com.jd.lib.search.core.model.entity.productlist;

import java.util.List;

public class WordSearchInfoBean {
    public String showWordOne;
    public String tip;
    public List<String> showWordOther;

    public CandidatedWordBean candidatedWord;

    /** Candidate words offered under a label. */
    public static class CandidatedWordBean {
        public String label;
        public List<String> words;
    }
}
