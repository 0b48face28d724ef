package com.jd.lib.search.core.model.entity.onebox;

/**
 * The feedback button of the onebox page: its page URL and light / dark icons.
 */
public class OneBoxFeedbackEntity {
    public String feedbackUrl;
    public String icon;
    public String darkIcon;
}
