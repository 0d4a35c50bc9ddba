package com.elbebex.sdk.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elbebex.sdk.R;

/**
 * The list's header: a status line, the location line and the one-key query button. States: 0
 * Wi-Fi off, 1 nothing found, 2 n networks found, 3 querying keys, 4 query done, 5 invalid SSID,
 * 6 connected to an SSID, 8 Wi-Fi turning on, 9 Wi-Fi on and scanning.
 */
public class WkSDKWifiListHeaderView extends LinearLayout {

    public interface OnEventListener {
        void onQueryClick();
    }

    private final TextView statusView;
    private final TextView locationView;
    private final View authIcon;
    private final ProgressBar progressBar;
    private final Button queryButton;
    private OnEventListener listener;
    private boolean refreshing;
    private int state;

    public WkSDKWifiListHeaderView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.wksdk_connect_list_header, this, true);
        statusView = (TextView) findViewById(R.id.status);
        locationView = (TextView) findViewById(R.id.location);
        authIcon = findViewById(R.id.auth_icon);
        progressBar = (ProgressBar) findViewById(R.id.pb_state);
        queryButton = (Button) findViewById(R.id.one_key_query);
        queryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onQueryClick();
                }
            }
        });
    }

    public void setOnEventListener(OnEventListener listener) {
        this.listener = listener;
    }

    public void setState(int state) {
        setStateInfo(state);
    }

    public void setStateInfo(int state, Object... args) {
        this.state = state;
        switch (state) {
            case 0:
                statusView.setText(R.string.wifi_disabled);
                break;
            case 1:
                statusView.setText(R.string.wifi_not_found);
                break;
            case 2:
                statusView.setText(getContext().getString(R.string.wifi_found, args));
                break;
            case 3:
                statusView.setText(R.string.key_querying);
                break;
            case 5:
                statusView.setText(getContext().getString(R.string.wifi_ssid, args) + " "
                        + getContext().getString(R.string.wifi_ssid_hint));
                break;
            case 6:
                statusView.setText(getContext().getString(R.string.wifi_connected) + " "
                        + getContext().getString(R.string.wifi_ssid, args));
                break;
            case 8:
                statusView.setText(R.string.wifi_enabling);
                break;
            case 9:
                statusView.setText(R.string.wifi_enabled_scaning);
                break;
            default:
                break;
        }
        progressBar.setVisibility(state == 3 || state == 8 ? VISIBLE : GONE);
    }

    /** A state that no longer describes a Wi-Fi that is on. */
    public boolean isExpired() {
        return state == 0;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void onQueryStart() {
        refreshing = true;
        queryButton.setEnabled(false);
    }

    public void onQueryEnd() {
        refreshing = false;
        queryButton.setEnabled(true);
    }

    public void setLocation(String text) {
        locationView.setText(text);
    }

    public void setLocation(int resId) {
        locationView.setText(resId);
    }

    public void setAuthIco(int visibility) {
        authIcon.setVisibility(visibility);
    }
}
