package com.nortaria.sjgj.model;

/**
 * One event of a running security scan, shown as "scanning …": type 0 names a step (description
 * is its string resource), type 1 an app (packageName), type 2 a file (path); count is the number
 * of items scanned so far.
 */
public class Scan {
    public int type;
    public String packageName;
    public String path;
    public int description;
    public int count;
}
