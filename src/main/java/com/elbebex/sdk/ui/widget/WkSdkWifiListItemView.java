package com.elbebex.sdk.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbebex.sdk.R;
import com.elbebex.sdk.connect.query.model.AccessPoint;

/** One access point of the list: SSID, signal level, security and its state (connected, connecting, key found). */
public class WkSdkWifiListItemView extends LinearLayout {

    private final TextView ssidView;
    private final TextView levelView;
    private final TextView typeView;
    private final TextView stateView;
    private AccessPoint accessPoint;

    public WkSdkWifiListItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.wksdk_connect_list_item, this, true);
        ssidView = (TextView) findViewById(R.id.ssid);
        levelView = (TextView) findViewById(R.id.signal_level);
        typeView = (TextView) findViewById(R.id.type);
        stateView = (TextView) findViewById(R.id.sub_title);
    }

    public void setAccessPoint(AccessPoint ap, boolean hasKey) {
        accessPoint = ap;
        ssidView.setText(ap.getSSID());
        int level = Math.max(ap.getLevel(), 0);
        levelView.setText("||||".substring(0, level + 1));
        typeView.setText(ap.getSecurity() == 0 ? "" : getContext().getString(R.string.wifi_password));
        if (ap.isConnected()) {
            stateView.setText(R.string.wifi_connected);
        } else if (ap.isConnecting()) {
            stateView.setText(R.string.wifi_connecting);
        } else if (hasKey) {
            stateView.setText(R.string.wksdk_connect_ap_immeda);
        } else {
            stateView.setText("");
        }
        setSelected(hasKey);
    }

    public AccessPoint getAccessPoint() {
        return accessPoint;
    }
}
