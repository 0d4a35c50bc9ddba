package com.elbebex.sdk.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbebex.sdk.R;

/** The footer shown when the scan found nothing: a retry button and the location permission check. */
public class WkSdkWifiListFooterView extends LinearLayout {

    public interface OnEventListener {
        void onRetryClick(View v);

        void onBindViews(Button openView, TextView titleView, TextView msgView);

        void onPermissionClick();
    }

    private final Button retryButton;
    private final Button openButton;
    private final TextView titleView;
    private final TextView msgView;
    private OnEventListener listener;

    public WkSdkWifiListFooterView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.wksdk_connect_list_footer, this, true);
        retryButton = (Button) findViewById(R.id.frag_wifilist_refreshlist);
        openButton = (Button) findViewById(R.id.frag_wifilist_checksetting);
        titleView = (TextView) findViewById(R.id.check_permission_title);
        msgView = (TextView) findViewById(R.id.check_permission);
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRetryClick(v);
                }
            }
        });
        openButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPermissionClick();
                }
            }
        });
    }

    public void setOnEventListener(OnEventListener listener) {
        this.listener = listener;
    }

    /** Lets the listener fill in the permission texts for the current state. */
    public void refreshViews() {
        if (listener != null) {
            listener.onBindViews(openButton, titleView, msgView);
        }
    }
}
