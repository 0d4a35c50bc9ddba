/*
 * Wraps the platform CookieManager and CookieSyncManager behind one lazily created shared
 * instance. init must run once with a Context before anything else has effect: until then every
 * other method does nothing, and the queries return false or an empty string. Writes and removals
 * are followed by sync so the cookie store is flushed.
 */
package com.garrolix.webview.util;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import org.belvodor.core.BLLog;

public class WebViewCookieManager {
    private static WebViewCookieManager instance;
    /**
     * Set once by init and never cleared; it guards every call, because
     * CookieSyncManager.getInstance throws if createInstance has not run.
     */
    private boolean initialized = false;

    public void init(Context ctx) {
        if (!initialized) {
            // Uses the application context so the sync manager does not hold on to an Activity.
            CookieSyncManager.createInstance(ctx.getApplicationContext()).startSync();
            initialized = true;
        }
    }

    public static WebViewCookieManager getInstance() {
        if (instance == null) {
            instance = new WebViewCookieManager();
        }

        return instance;
    }

    public void syncCookie() {
        if (initialized)
            CookieSyncManager.getInstance().startSync();
    }

    public void setAcceptCookie(boolean accepted) {
        if (initialized)
            CookieManager.getInstance().setAcceptCookie(accepted);
    }

    public boolean isAcceptCookie() {
        if (!initialized) {
            return false;
        }
        return CookieManager.getInstance().acceptCookie();
    }

    public boolean hasCookies() {
        return initialized ? CookieManager.getInstance().hasCookies() : false;
    }

    public String getCookie(String url) {
        return initialized ? CookieManager.getInstance().getCookie(url) : "";
    }

    public void setCookie(String url, String cookie) {
        if (initialized) {
            // Cookies are forced on before writing, so setCookie turns acceptance back on even
            // after setAcceptCookie(false).
            CookieManager.getInstance().setAcceptCookie(true);
            try {
                CookieManager.getInstance().setCookie(url, cookie);
            } catch (Exception e) {
                // A failure to store is only logged; sync still runs afterwards.
                BLLog.e(e);
            }
            CookieSyncManager.getInstance().sync();
        }
    }

    public void removeAllCookie() {
        if (initialized) {
            CookieManager.getInstance().removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
    }

    public void removeExpiredCookie() {
        if (initialized) {
            CookieManager.getInstance().removeExpiredCookie();
            CookieSyncManager.getInstance().sync();
        }
    }

    public void removeSessionCookie() {
        if (initialized) {
            CookieManager.getInstance().removeSessionCookie();
            CookieSyncManager.getInstance().sync();
        }
    }

    public void resetSync() {
        if (initialized)
            CookieSyncManager.getInstance().resetSync();
    }
}
