/*
 * Per-scan settings for scanAsync. A new instance uses an update interval of 500, runs
 * multi-threaded, and adds no extra sdcard prefix or paths.
 */
package com.qihoo.cleandroid.cleanwx.sdk.i;

import java.util.List;

public final class ScanOptions {

    /**
     * 回调更新时间间隔
     */
    public int updateProgressInterval = 500;

    /**
     * 启用单线程模式，单线程执行扫描操作
     */
    public boolean enableSingleThreadMode = false;

    /**
     * 扩展SDCARD路径前缀
     */
    public String sdcardPathPrefix = "";

    /**
     * 扩展SDCARD路径列表，非前缀模式
     */
    public List<String> sdcardPathList = null;

}
