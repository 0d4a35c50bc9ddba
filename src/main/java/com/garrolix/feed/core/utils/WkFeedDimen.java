package com.garrolix.feed.core.utils;

import android.content.Context;

public class WkFeedDimen {

    public static int getDimensionPixelOffset(Context context, int id) {
        return context.getResources().getDimensionPixelOffset(id);
    }
}
