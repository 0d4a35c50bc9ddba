/* Stand-in for the deep-scan SDK's progress bean (outside SDK, not served): item `progress` of `total`, with its result. */
package com.qihoo.security.services;

public class ScanProgress {
    public int total;
    public int progress;
    public ScanResult result;
}
