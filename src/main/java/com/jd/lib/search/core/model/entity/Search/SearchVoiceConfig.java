package com.jd.lib.search.core.model.entity.Search;

/**
 * The voice-search setup stored as JSON for the search entry page; the module parses it and
 * reads no field of it.
 */
public class SearchVoiceConfig {
}
