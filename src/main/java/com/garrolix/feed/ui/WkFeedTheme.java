package com.garrolix.feed.ui;

import com.garrolix.feed.core.model.WkFeedTagTemplate;

import java.util.List;

/**
 * The feed's look: the tag templates the server sends, and the item colours of a theme. This app
 * has the standard theme only (themeId 0); for another id the colours given as defaults apply.
 */
public class WkFeedTheme {
    private static final int TITLE_COLOR = 0xFF222222;
    private static final int DIGEST_COLOR = 0xFF999999;
    private static WkFeedTheme sInstance;

    private volatile List<WkFeedTagTemplate> tagTemplates;

    public static synchronized WkFeedTheme getInstance() {
        if (sInstance == null) {
            sInstance = new WkFeedTheme();
        }
        return sInstance;
    }

    public List<WkFeedTagTemplate> getTagTemplates() {
        return tagTemplates;
    }

    public void setTagTemplates(List<WkFeedTagTemplate> tagTemplates) {
        this.tagTemplates = tagTemplates;
    }

    public int getTitleColor(int themeId) {
        return getTitleColor(themeId, TITLE_COLOR);
    }

    public int getTitleColor(int themeId, int defaultColor) {
        return defaultColor;
    }

    public int getDigestColor(int themeId) {
        return DIGEST_COLOR;
    }

    /** The item's background drawable; 0 = the list's own. */
    public int getBgResId(int themeId) {
        return 0;
    }
}
