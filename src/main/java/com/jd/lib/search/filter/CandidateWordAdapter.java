package com.jd.lib.search.filter;

import android.content.Context;

import com.jd.lib.search.R;

import java.util.List;

/**
 * The candidate words under a corrected keyword, shown as tags (the label first, then the words).
 */
public class CandidateWordAdapter extends FilterTagAdapter {

    public CandidateWordAdapter(Context context, List<String> words) {
        super(context, words, R.layout.lib_search_candidate_word_item);
    }
}
