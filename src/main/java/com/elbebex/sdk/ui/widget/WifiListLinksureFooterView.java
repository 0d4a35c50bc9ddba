package com.elbebex.sdk.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.elbebex.sdk.R;

/** The footer below a list of three or more access points. */
public class WifiListLinksureFooterView extends LinearLayout {

    public WifiListLinksureFooterView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.wksdk_connect_list_linksure_footer, this, true);
    }
}
