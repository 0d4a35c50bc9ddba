/*
 * Keeps listeners in a map keyed by their hashCode and delivers each WebViewEvent to every one of
 * them. Dispatch walks a copy of the map and logs any Throwable a listener throws, so one failing
 * listener does not stop the others. After release, later adds return 0 and dispatch does nothing.
 */
package com.garrolix.webview.event;

import com.garrolix.webview.event.model.WebViewEvent;
import com.garrolix.webview.support.WebSupportComponent;
import com.garrolix.webview.util.WebViewLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class WebViewEventCenter extends WebSupportComponent {
    private boolean enabled = true;
    private Map<Integer, WebViewEventListener> listeners = new HashMap();

    public WebViewEventCenter() {
    }

    public int addEventListener(WebViewEventListener listener) {
        // 0 is returned when the center is released or the listener is null.
        int hashCode = 0;
        if (this.enabled && listener != null) {
            hashCode = listener.hashCode();
            // Adding the same listener twice leaves a single entry under its hash code.
            this.listeners.put(hashCode, listener);
        }

        return hashCode;
    }

    public void removeEventListener(WebViewEventListener listener) {
        if (listener != null) {
            this.removeEventListener(listener.hashCode());
        }

    }

    /**
     * Accepts the value addEventListener returned; an unknown code is ignored.
     */
    public void removeEventListener(int listenerHashCode) {
        if (this.listeners.containsKey(listenerHashCode)) {
            this.listeners.remove(listenerHashCode);
        }

    }

    public void dispatch(WebViewEvent event) {
        if (this.enabled && !this.listeners.isEmpty()) {
            // Iterate over a copy so listeners may modify the registry while handling
            Map<Integer, WebViewEventListener> map = new HashMap(this.listeners);
            Iterator iter = map.entrySet().iterator();

            while(iter != null && iter.hasNext()) {
                try {
                    Map.Entry<Integer, WebViewEventListener> entry = (Map.Entry)iter.next();
                    ((WebViewEventListener)entry.getValue()).onEvent(event);
                } catch (Throwable e) {
                    WebViewLog.e(e);
                }
            }

            map.clear();
        }

    }

    public void release() {
        // No method sets this back to true, so release is final for this instance.
        this.enabled = false;
        if (this.listeners != null) {
            this.listeners.clear();
        }

    }
}
