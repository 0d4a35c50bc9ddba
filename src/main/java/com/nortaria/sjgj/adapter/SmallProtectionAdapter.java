package com.nortaria.sjgj.adapter;

import android.content.Context;

import com.nortaria.sjgj.R;

/**
 * The same five scan steps in the small list shown over the running scan.
 */
public class SmallProtectionAdapter extends ProtectionAdapter {

    public SmallProtectionAdapter(Context context) {
        super(context);
    }

    /**
     * Every step back to waiting, before a new scan.
     */
    public void init() {
        reset();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_small_protection;
    }
}
