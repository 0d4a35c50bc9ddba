package com.nortaria.sjgj.database;

import java.lang.reflect.Field;

/**
 * Test helper: the database singletons outlive a Robolectric test (statics stay, the app's data folder
 * doesn't; xUtils keeps the first Application). Call before a test that uses the app's database so it opens this test's copy, as the app's start does.
 */
public final class DbReset {

    private DbReset() {
    }

    public static void reset(android.app.Application context) {
        try {
            // xUtils keeps the first Application it was given, and its data folder with it
            Field app = Class.forName("org.xutils.x$Ext").getDeclaredField("app");
            app.setAccessible(true);
            app.set(null, context);
            Field common = CommonDBManager.class.getDeclaredField("instance");
            common.setAccessible(true);
            CommonDBManager old = (CommonDBManager) common.get(null);
            if (old != null && old.getDbUtils() != null) {
                old.getDbUtils().close();
            }
            common.set(null, null);
            Field ads = RecommandADManager.class.getDeclaredField("instance");
            ads.setAccessible(true);
            ads.set(null, null);
            com.nortaria.sjgj.base.BaseApplication.initDatabase(context);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
