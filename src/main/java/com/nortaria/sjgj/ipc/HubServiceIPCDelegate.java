package com.nortaria.sjgj.ipc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.nortaria.sjgj.aidl.IHubInterface;
import com.nortaria.sjgj.base.BaseApplication;
import com.nortaria.sjgj.base.util.LocalUtils;

import java.util.HashMap;

/**
 * Process-wide singleton that forwards calls to the remote hub service. Calls made while unbound
 * are queued and replayed on connect.
 */
public class HubServiceIPCDelegate {
    private IHubInterface hubService;
    private boolean connected = false;
    /**
     * Keyed by event ID, so a repeat ID queued before connecting replaces the earlier params. Only
     * the last one is replayed.
     */
    private HashMap<String, String> pendingCalls = new HashMap<>();

    private HubServiceIPCDelegate() {
    }

    public void init() {
        bindHubService();
    }

    public static HubServiceIPCDelegate getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialisation makes that thread-safe.
     */
    private static class InstanceHolder {
        private static HubServiceIPCDelegate instance = new HubServiceIPCDelegate();
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            hubService = IHubInterface.Stub.asInterface(service);
            connected = true;
            Log.d("HubServiceIPCDelegate", "devlog 连接Service成功");
            if (hubService != null) {
                // A RemoteException on one queued call is only logged, and the rest are still sent
                // before the queue is cleared.
                for (String key : pendingCalls.keySet()) {
                    try {
                        Log.d("hghghg","queue " + key + " : " + pendingCalls.get(key));
                        hubService.callUMengDataSDK(key, pendingCalls.get(key));
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                pendingCalls.clear();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            connected = false;
            hubService = null;
            Log.e("HubServiceIPCDelegate", "devlog 连接Service失败");
        }
    };

    private void bindHubService() {
        try {
            Intent intent = new Intent();
            intent.setAction("pro_action_ipc");
            Intent explicit = LocalUtils.createExplicitFromImplicitIntent(BaseApplication.getAppContext(), intent);
            // If no service answers the action, nothing is bound and calls keep queuing.
            if (explicit != null) {
                BaseApplication.getAppContext().bindService(explicit, serviceConnection, Context.BIND_AUTO_CREATE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void callUMengDataSDK(String eventID, String params) {
        if (!connected) {
            // Every call while unbound asks for the bind again.
            bindHubService();
            Log.d("hghghg","put " + eventID + " : " + params);
            // Once 100 entries are queued, further calls are dropped, including updates to queued
            // IDs, until the service connects.
            if (pendingCalls.size() < 100) {
                pendingCalls.put(eventID, params);
            }
        }
        if (hubService != null) {
            try {
                hubService.callUMengDataSDK(eventID, params);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

}
