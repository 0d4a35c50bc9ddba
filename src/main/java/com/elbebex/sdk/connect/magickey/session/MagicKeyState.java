package com.elbebex.sdk.connect.magickey.session;

/** The steps of a magic key connect. */
public class MagicKeyState {

    /** Asking the key server for the key. */
    public static final int QUERY_KEY = 30013;
    /** The key has arrived. */
    public static final int KEY_RECEIVED = 30015;
    /** The system is connecting with the key. */
    public static final int CONNECTING = 30017;
    /** The connect goes on in the background: the dialog is closed without a result. */
    public static final int BACKGROUND = 30019;

    /** A progress report (status 3): its step code and data (the system's state name while connecting). */
    public static class Progress {
        public final int code;
        public final Object data;

        public Progress(int code, Object data) {
            this.code = code;
            this.data = data;
        }
    }
}
