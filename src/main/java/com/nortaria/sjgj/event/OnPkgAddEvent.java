package com.nortaria.sjgj.event;

/**
 * Posted when a package was installed.
 */
public class OnPkgAddEvent {
    public String pkgName;

    public OnPkgAddEvent(String pkgName) {
        this.pkgName = pkgName;
    }
}
