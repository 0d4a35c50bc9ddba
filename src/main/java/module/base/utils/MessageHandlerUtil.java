package module.base.utils;

import android.os.Handler;
import android.os.Message;

/**
 * Posts messages to a handler from any thread.
 */
public class MessageHandlerUtil {

    /**
     * Sends a message with what, arg1 and obj; a null handler sends nothing.
     */
    public static void sendMessageToHandler(Handler handler, int what, int arg1, Object obj) {
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage(what);
        msg.arg1 = arg1;
        msg.obj = obj;
        handler.sendMessage(msg);
    }
}
