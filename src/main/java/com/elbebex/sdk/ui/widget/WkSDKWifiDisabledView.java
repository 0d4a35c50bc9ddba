package com.elbebex.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbebex.sdk.R;

/**
 * Covers the list while Wi-Fi is not on: state 1 the user turned it off, 2 it is off, 3 it is
 * being turned on (button disabled), 4 it is on (the view is gone).
 */
public class WkSDKWifiDisabledView extends LinearLayout {

    public interface OnEnableWifiListener {
        void onEnableWifi();
    }

    private final TextView textView;
    private final Button enableButton;
    private OnEnableWifiListener listener;
    private int state;

    public WkSDKWifiDisabledView(Context context) {
        this(context, null);
    }

    public WkSDKWifiDisabledView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.wksdk_connect_wifi_disabled_view, this, true);
        textView = (TextView) findViewById(R.id.wifi_disabled);
        enableButton = (Button) findViewById(R.id.enable_wifi);
        enableButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEnableWifi();
                }
            }
        });
    }

    public void setOnEnableWifiListener(OnEnableWifiListener listener) {
        this.listener = listener;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        if (state == 4) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        enableButton.setEnabled(state != 3);
        enableButton.setText(state == 3 ? R.string.enabling_wifi : R.string.enable_wifi);
        textView.setText(state == 1 ? R.string.connect_close_wifi : R.string.wifi_disabled);
    }
}
