/*
 * Forwards events that script registers for from the web view's event stream to native listeners,
 * filtered by event name. The constructor stores the bridge on the web view under "eventBridge".
 * For each event of type EVENT_JS_REGISTER_JAVE_EVENT, the bridge reads the extra as a Map whose
 * "type" entry names the event, and hands that name plus the whole event to each ListenerHandler.
 * Listeners sit in a copy-on-write list, so adding or removing one during a dispatch leaves the
 * loop in progress untouched. destroy clears them after the base handler's teardown.
 */
package com.garrolix.webview.event;

import com.garrolix.webview.WkWebView;
import com.garrolix.webview.event.model.WebViewEvent;
import com.garrolix.webview.support.component.BaseWebViewEventHandler;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class WebViewEventBridge extends BaseWebViewEventHandler {
    /**
     * Source of listener ids, handed out in increasing order starting at 1; AtomicLong keeps them
     * unique when listeners are added from several threads.
     */
    private AtomicLong idCounter;
    private Collection<ListenerHandler> listeners;

    public WebViewEventBridge(WkWebView webView) {
        super(webView);
        mWebView.setAttr("eventBridge", this);
        // ids start at 1: the page's removeEventListener takes only ids above 0
        this.idCounter = new AtomicLong(1L);
        // Iterators over this list walk a snapshot taken when they are created, which lets
        // removeEventListener delete inside its own loop without a
        // ConcurrentModificationException.
        this.listeners = new CopyOnWriteArrayList();
    }

    public void onEvent(WebViewEvent event) {
        // The base handler runs for every event before the type check, so only the forwarding to
        // listeners is limited to script-registered events.
        super.onEvent(event);
        if (event.getType() == WebViewEvent.EVENT_JS_REGISTER_JAVE_EVENT) {
            this.dispatchToListeners(event);
        }

    }

    private void dispatchToListeners(WebViewEvent event) {
        // The cast assumes the extra of this event type is a Map; a map with no "type" entry ends
        // dispatch without calling any listener.
        String eventName = (String) ((Map) event.getExtra()).get("type");
        if (eventName != null) {
            Iterator<ListenerHandler> iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
                ListenerHandler lh = iterator.next();
                // Every handler sees every named event and filters by its own type.
                lh.dispatch(eventName, event);
            }
        }

    }

    public String addEventListener(String eventType, Listener listener) {
        // For example, the first call returns "1" and the second returns "2"; the id is kept as a
        // String so removal can compare by text.
        String eventId = this.idCounter.getAndIncrement() + "";
        this.listeners.add(new ListenerHandler(eventId, eventType, listener));
        return eventId;
    }

    public void removeEventListener(Object listenerId) {
        Iterator<ListenerHandler> iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            ListenerHandler lh = iterator.next();
            // Comparing by String.valueOf means both the Long 3 and the String "3" match the id
            // "3"; ids are unique, so only the first match is removed.
            if (lh.getId().equals(String.valueOf(listenerId))) {
                this.listeners.remove(lh);
                break;
            }
        }

    }

    public void clearEventListeners() {
        // Null check keeps clearing harmless if it is called more than once, including from
        // destroy.
        if (this.listeners != null) {
            this.listeners.clear();
        }

    }

    public void destroy() {
        super.destroy();
        this.clearEventListeners();
    }

    /**
     * Pairs one Listener with the id returned to the caller and the event name it subscribed to.
     */
    public class ListenerHandler {
        private Object id;
        private String eventType;
        private Listener listener;

        public ListenerHandler(Object id, String eventType, Listener listener) {
            this.id = id;
            this.eventType = eventType;
            this.listener = listener;
        }

        public void dispatch(String eventType, Object eventInfo) {
            // "*" subscribes to every event type
            if (this.eventType.equals("*") || this.eventType.equals(eventType)) {
                // The listener gets the name that matched, not its own filter, so a "*" listener
                // learns which event arrived.
                this.listener.onEvent(eventType, eventInfo);
            }

        }

        public Object getId() {
            return this.id;
        }
    }

    /**
     * eventInfo is the full WebViewEvent whose extra held the name.
     */
    public interface Listener {
        void onEvent(String eventType, Object eventInfo);
    }
}
