package org.belvodor.msg;

import android.os.Message;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The in-process message bus: handlers register for message ids; a dispatched message is handed to a copy
 * of it for each handler that takes its id. A sticky message is also kept and handed to handlers that
 * register later.
 */
public class MsgObserver {

    private final List<MsgHandler> mHandlers = new ArrayList<>();
    private final SparseArray<Message> mSticky = new SparseArray<>();

    public synchronized void addListener(MsgHandler handler) {
        if (handler == null || mHandlers.contains(handler)) {
            return;
        }
        mHandlers.add(handler);
        for (int what : handler.getWhats()) {
            Message sticky = mSticky.get(what);
            if (sticky != null) {
                handler.sendMessage(copy(handler, sticky));
            }
        }
    }

    public synchronized void removeListener(MsgHandler handler) {
        mHandlers.remove(handler);
    }

    /** Hands the message to every handler that takes its id; returns how many took it. */
    public synchronized int dispatch(Message msg) {
        int count = 0;
        for (MsgHandler handler : new ArrayList<>(mHandlers)) {
            if (handler.accepts(msg.what)) {
                handler.sendMessage(copy(handler, msg));
                count++;
            }
        }
        return count;
    }

    public synchronized int dispatchSticky(Message msg) {
        Message keep = Message.obtain();
        keep.copyFrom(msg);
        mSticky.put(msg.what, keep);
        return dispatch(msg);
    }

    private static Message copy(MsgHandler target, Message msg) {
        Message m = Message.obtain(target);
        m.copyFrom(msg);
        return m;
    }
}
