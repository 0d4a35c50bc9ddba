package com.nortaria.sjgj.harassintercep.model;

/**
 * A list row that the user can tick.
 */
public class BaseCheck {
    public boolean isChecked;
}
