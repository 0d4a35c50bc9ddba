package org.belvodor.msg;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;

import org.belvodor.core.BLLog;

import java.io.Serializable;

/**
 * Sends messages on the bus of this process (MsgApplication.getObsever()), or to another process
 * through a start of its message service (org.belvodor.service.MsgService), which puts it on its bus.
 */
public class Messager {

    public static final String ACTION_IPC = "org.belvodor.msg.IPC";
    public static final String EXTRA_WHAT = "what";
    public static final String EXTRA_ARG1 = "arg1";
    public static final String EXTRA_ARG2 = "arg2";
    public static final String EXTRA_OBJ = "obj";

    public static int send(int what, int arg1, int arg2) {
        return send(what, arg1, arg2, null);
    }

    public static int send(int what, int arg1, int arg2, Object obj) {
        return MsgApplication.getObsever().dispatch(obtain(what, arg1, arg2, obj));
    }

    /** Sends the message after delayMillis and keeps it for handlers that register later. */
    public static void sendSticky(final int what, long delayMillis) {
        final Message msg = obtain(what, 0, 0, null);
        if (delayMillis <= 0) {
            MsgApplication.getObsever().dispatchSticky(msg);
        } else {
            new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    MsgApplication.getObsever().dispatchSticky(msg);
                }
            }, delayMillis);
        }
    }

    /**
     * Starts the named message service with the message in its intent; the service dispatches it on the
     * bus of its process. The obj travels when it is a String, Parcelable, Serializable or Bundle.
     */
    public static boolean sendIpc(ComponentName service, int what, int arg1, int arg2, Object obj) {
        Context context = MsgApplication.getAppContext();
        Intent intent = toIntent(what, arg1, arg2, obj);
        intent.setComponent(service);
        try {
            return context.startService(intent) != null;
        } catch (Exception e) {
            BLLog.e(e);
            return false;
        }
    }

    static Intent toIntent(int what, int arg1, int arg2, Object obj) {
        Intent intent = new Intent(ACTION_IPC);
        intent.putExtra(EXTRA_WHAT, what);
        intent.putExtra(EXTRA_ARG1, arg1);
        intent.putExtra(EXTRA_ARG2, arg2);
        if (obj instanceof String) {
            intent.putExtra(EXTRA_OBJ, (String) obj);
        } else if (obj instanceof Bundle) {
            intent.putExtra(EXTRA_OBJ, (Bundle) obj);
        } else if (obj instanceof Parcelable) {
            intent.putExtra(EXTRA_OBJ, (Parcelable) obj);
        } else if (obj instanceof Serializable) {
            intent.putExtra(EXTRA_OBJ, (Serializable) obj);
        } else if (obj != null) {
            intent.putExtra(EXTRA_OBJ, obj.toString());
        }
        return intent;
    }

    /** The message carried by an intent made by sendIpc, or null for any other intent. */
    public static Message fromIntent(Intent intent) {
        if (intent == null || !ACTION_IPC.equals(intent.getAction()) || !intent.hasExtra(EXTRA_WHAT)) {
            return null;
        }
        Object obj = intent.getExtras() == null ? null : intent.getExtras().get(EXTRA_OBJ);
        return obtain(intent.getIntExtra(EXTRA_WHAT, 0), intent.getIntExtra(EXTRA_ARG1, 0),
                intent.getIntExtra(EXTRA_ARG2, 0), obj);
    }

    private static Message obtain(int what, int arg1, int arg2, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        return msg;
    }
}
