package com.elbebex.sdk.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elbebex.sdk.connect.query.cache.AccessPointKeyCache;
import com.elbebex.sdk.connect.query.model.AccessPoint;
import com.elbebex.sdk.connect.query.model.QueryResult;
import com.elbebex.sdk.core.model.WkAccessPoint;
import com.elbebex.sdk.core.wifi.WifiUtils;

import java.util.ArrayList;

/**
 * The access points of the Wi-Fi list and their connect state. Idle means no access point is
 * being connected or is connected; the connected one is remembered by SSID and security across
 * new scan lists.
 */
public class WifiListAdapter extends BaseAdapter {

    private final Context context;
    private ArrayList<AccessPoint> accessPoints = new ArrayList<AccessPoint>();
    private boolean idle = true;
    private WkAccessPoint connectingAp;
    private String connectedSsid;
    private int connectedSecurity;

    public WifiListAdapter(Context context) {
        this.context = context;
    }

    public void setAccessPoints(ArrayList<AccessPoint> list) {
        accessPoints = list == null ? new ArrayList<AccessPoint>() : list;
        markStates();
    }

    public ArrayList<AccessPoint> getAccessPoints() {
        return accessPoints;
    }

    public void setQueryResult(QueryResult result) {
        notifyDataSetChanged();
    }

    private void markStates() {
        for (AccessPoint ap : accessPoints) {
            ap.setConnecting(!idle && connectingAp != null && connectingAp.equals(ap));
            ap.setConnected(!idle && connectedSsid != null && WifiUtils.ssidEquals(connectedSsid, ap.getSSID())
                    && connectedSecurity == ap.getSecurity());
        }
        notifyDataSetChanged();
    }

    public boolean isIdle() {
        return idle;
    }

    public void setIdle(boolean idle) {
        this.idle = idle;
        if (idle) {
            connectingAp = null;
            connectedSsid = null;
        }
        markStates();
    }

    public void setConnectingAp(WkAccessPoint ap) {
        idle = false;
        connectingAp = ap;
        markStates();
    }

    /** Ends the connect: on success the connecting access point becomes the connected one. */
    public void onConnectFinished(boolean success) {
        if (success && connectingAp != null) {
            connectedSsid = connectingAp.getSSID();
            connectedSecurity = connectingAp.getSecurity();
        }
        connectingAp = null;
        markStates();
    }

    public void updateConnected(String ssid, int security) {
        if (TextUtils.isEmpty(ssid)) {
            return;
        }
        idle = false;
        connectedSsid = ssid;
        connectedSecurity = security;
        markStates();
    }

    public AccessPoint getConnectedAp() {
        for (AccessPoint ap : accessPoints) {
            if (ap.isConnected()) {
                return ap;
            }
        }
        return null;
    }

    public int indexOf(AccessPoint ap) {
        return accessPoints.indexOf(ap);
    }

    @Override
    public int getCount() {
        return accessPoints.size();
    }

    @Override
    public AccessPoint getItem(int position) {
        return accessPoints.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WkSdkWifiListItemView view = convertView instanceof WkSdkWifiListItemView
                ? (WkSdkWifiListItemView) convertView : new WkSdkWifiListItemView(context);
        AccessPoint ap = getItem(position);
        view.setAccessPoint(ap, AccessPointKeyCache.getInstance().containsKey(ap));
        return view;
    }
}
