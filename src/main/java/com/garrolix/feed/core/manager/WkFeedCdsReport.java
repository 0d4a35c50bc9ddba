package com.garrolix.feed.core.manager;

/** Whether the cds interface reports (remote switch "cdsReport") are sent. */
public class WkFeedCdsReport {
    private static volatile boolean sReport;

    public static void setReportParams(boolean report) {
        sReport = report;
    }

}
