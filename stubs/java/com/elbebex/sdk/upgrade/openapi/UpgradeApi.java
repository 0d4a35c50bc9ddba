package com.elbebex.sdk.upgrade.openapi;

/**
 * Stand-in for the outside update SDK's entry point (not served by any registry; its update server is the
 * maker's). It has no update source, so every check reports that none is available: it throws, which the
 * caller (AppUpdateFragment) shows as its "no new version" toast.
 */
public final class UpgradeApi {

    private UpgradeApi() {
    }

    public static void checkUpgrade(String source, boolean silent, boolean manual) {
        throw new UnsupportedOperationException("no update source for " + source);
    }
}
