/*
 * Maps integer codes to pull directions; getFromInt scans values() for the entry whose code
 * matches.
 */
package com.nortaria.sjgj.ui.refresh;

/**
 * Enum classes representing the direction of the pull.
 */
public enum SwipyRefreshLayoutDirection {

    TOP(0), BOTTOM(1);

    private int mValue;

    SwipyRefreshLayoutDirection(int value) {
        mValue = value;
    }

    public static SwipyRefreshLayoutDirection getFromInt(int value) {
        for (SwipyRefreshLayoutDirection direction : SwipyRefreshLayoutDirection.values()) {
            if (direction.mValue == value) {
                return direction;
            }
        }
        // An unknown code, such as 5, falls back to TOP rather than null.
        return TOP;
    }
}
