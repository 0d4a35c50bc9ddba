package com.nortaria.sjgj.keep.account;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class SyncService extends Service {

    /**
     * Lock for creating the static adapter, so every instance of this service in the process
     * shares one SyncAdapter.
     */
    private static final Object object = new Object();
    private static SyncAdapter syncAdapter = null;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("SyncNortaria", "SyncService onCreate");
        // 同步创建唯一的sync adapter
        synchronized (object) {
            if (syncAdapter == null) {
                // 把上下文传给sync adapter 构造函数
                syncAdapter = new SyncAdapter(getApplicationContext());
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // 返回sync adapter 对象返回给系统进行调用
        if (syncAdapter != null) {
            return syncAdapter.getSyncAdapterBinder();
        }
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
