package com.nortaria.sjgj.traffic;

import android.util.SparseArray;

import java.util.Arrays;
import java.util.List;

/**
 * Traffic settings' choices. CONFIG maps a setting's id to the labels of its choices, indexed by the
 * choice's ordinal; 36865 is the month-left reminder (pref flow_notify_month_left, labels as in
 * R.array.flow_month_left_notify).
 */
public final class TrafficParameters {

    public static final int CONFIG_MONTH_LEFT = 36865;

    /** How much of the month's traffic is left when the reminder comes. */
    public enum MONTH_LEFT {
        M_10, M_30, M_50, M_100
    }

    public static final SparseArray<List<String>> CONFIG = new SparseArray<>();

    static {
        CONFIG.put(CONFIG_MONTH_LEFT, Arrays.asList("剩余10M", "剩余30M", "剩余50M", "剩余100M"));
    }

    private TrafficParameters() {
    }
}
