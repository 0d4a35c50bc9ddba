package com.qihoo.blockdroid.sdk.i;

public enum SimId {
    SIM_1(0x0), SIM_2(0x1);
    private int value = 0x0;

    SimId(int value) {
        this.value = value;
    }

    /**
     * Only 1 maps to SIM_2; any other id, including 0, negative values or 2, falls back to SIM_1.
     */
    public static SimId getSimId(int id) {
        if (id == 1) {
            return SIM_2;
        }
        return SIM_1;
    }
}
