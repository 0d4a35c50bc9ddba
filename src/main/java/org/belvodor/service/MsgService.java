package org.belvodor.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import org.belvodor.core.BLLog;
import org.belvodor.msg.Messager;
import org.belvodor.msg.MsgApplication;

/**
 * The message service of a process: an intent made by Messager.sendIpc is put on the bus of the
 * process the service runs in. A subclass that asks for a higher priority is restarted by the system
 * after it is killed (START_STICKY).
 */
public class MsgService extends Service {

    protected boolean needIncreasePriority() {
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Message msg = Messager.fromIntent(intent);
        if (msg != null) {
            BLLog.d("ipc msg:" + msg.what);
            MsgApplication.getObsever().dispatch(msg);
        }
        return needIncreasePriority() ? START_STICKY : START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
