package com.nortaria.sjgj.base.baseenum;

/**
 * Kinds of the state view a screen shows in place of its content.
 */
public interface IActionTitleBar {

    enum ErrorType {
        /** Nothing to show. */
        EMPTYVIEW
    }
}
