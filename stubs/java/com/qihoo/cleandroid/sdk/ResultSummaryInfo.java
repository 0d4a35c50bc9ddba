/*
 * Stand-in for the outside trash-clean SDK (not served by any registry): totals of a scan result.
 */
package com.qihoo.cleandroid.sdk;

public class ResultSummaryInfo {
    /** Bytes found in all categories. */
    public long size;
    /** Bytes of the selected entries. */
    public long selectedSize;
    public int count;
}
