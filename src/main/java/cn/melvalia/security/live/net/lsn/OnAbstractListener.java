package cn.melvalia.security.live.net.lsn;

/** A request's listener: told of errors before or outside the server's answer (no network, I/O). */
public interface OnAbstractListener {
    void onInternError(int errorCode, String errorMsg);
}
