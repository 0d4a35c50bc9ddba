package com.qihoo360.mobilesafe.ui.common.utils;

import android.view.View;

/**
 * View helpers of the common UI library.
 */
public class CommonUtils {

    /** The view with the given id under root. */
    public static View $(View root, int id) {
        return root.findViewById(id);
    }
}
