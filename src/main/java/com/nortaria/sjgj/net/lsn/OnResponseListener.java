package com.nortaria.sjgj.net.lsn;

/**
 * A request's listener: onComplete with the parsed reply, onInternError (from
 * cn.melvalia.security.live.net.lsn.OnAbstractListener) when no reply could be had.
 */
public interface OnResponseListener<T> extends cn.melvalia.security.live.net.lsn.OnResponseListener<T> {
}
