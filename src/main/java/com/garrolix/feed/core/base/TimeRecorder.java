/*
 * Adds up how long a screen is visible from paired onResume and onPause calls, plus any time added
 * directly. The total is reported in milliseconds or in whole seconds.
 */
package com.garrolix.feed.core.base;

public class TimeRecorder {

    private long resumeTime = 0;
    private long totalShowTimeMill = 0;

    public void onResume(){
        resumeTime = System.currentTimeMillis();
    }

    public void onPause(){
        long currentTime = System.currentTimeMillis();
        // A pause without an earlier resume finds resumeTime at 0 and adds nothing. A negative
        // difference, from a clock moved backwards, is dropped.
        if (resumeTime > 0) {
            long diff = currentTime - resumeTime;
            if (diff > 0) {
                totalShowTimeMill += diff;
            }
        }
        resumeTime = 0;
    }

    public long getShowTime(){
        // Integer division truncates, so 2500 ms reads as 2 seconds.
        return totalShowTimeMill/1000;
    }

    public void addShowTime(long showTimeMill){
        if (showTimeMill > 0) {
            totalShowTimeMill += showTimeMill;
        }
    }

    public long getShowTimeMill() {
        return totalShowTimeMill;
    }

    public void reset() {
        resumeTime = 0;
        totalShowTimeMill = 0;
    }


}
