package com.nortaria.sjgj.net.sdk.client;

/**
 * A request to the app's data-collection server: the same envelope (pid, params, parsed reply) as
 * cn.melvalia.security.live.net.sdk.client.BaseRequest, which holds it.
 */
public abstract class BaseRequest<T> extends cn.melvalia.security.live.net.sdk.client.BaseRequest<T> {

    public BaseRequest(String pid) {
        super(pid);
    }
}
