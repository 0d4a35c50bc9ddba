package com.garrolix.feed.focus;

/** The "follow this author" control of a news page; reports read its timing through FocusUserInterface. */
public class FocusUserView {

    /** Where in the reading the follow happened: time spent and share of the page read. */
    public interface FocusUserInterface {
        long getDuration();

        int getPercent();
    }
}
