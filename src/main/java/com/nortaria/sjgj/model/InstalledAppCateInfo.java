package com.nortaria.sjgj.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of installed apps in the uninstall list.
 */
public class InstalledAppCateInfo {
    public List<InstalledAppInfo> appList = new ArrayList<InstalledAppInfo>();
}
