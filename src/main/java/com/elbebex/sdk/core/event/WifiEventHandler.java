package com.elbebex.sdk.core.event;

import org.belvodor.msg.MsgHandler;

/**
 * A main-thread handler of the app's message bus (MsgHandler) for the SDK's Wi-Fi events: it is
 * handed only the messages whose codes it is made with.
 */
public class WifiEventHandler extends MsgHandler {

    public WifiEventHandler(int[] codes) {
        super(codes);
    }
}
