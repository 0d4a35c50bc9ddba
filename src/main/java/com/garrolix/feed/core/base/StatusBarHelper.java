/*
 * Static helpers that change an activity window's status bar: its color, whether its icons are
 * dark, and whether content is laid out beneath it. The color is applied by finding
 * setStatusBarColor on the window through reflection. Dark icons are tried first through two
 * reflective window extensions and then through the platform light-status-bar flag.
 * statusBarLightMode and statusBarDarkMode return a code naming the route that worked, and
 * initStatusBar uses that code to pick a darker bar color when no route worked.
 */
package com.garrolix.feed.core.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.garrolix.feed.R;
import com.garrolix.feed.core.util.HighLevelParam;
import com.garrolix.feed.core.util.WKLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarHelper implements HighLevelParam {

    /**
     * A result of 0 from statusBarLightMode means no route could darken the icons, so the
     * requested color is replaced with feed_status_dark. When a route does succeed, that same call
     * has already switched the icons to dark.
     */
    public static void initStatusBar(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStatusBarColor(activity, color);
            if (statusBarLightMode(activity) == 0) {
                try {
                    setStatusBarColor(activity, R.color.feed_status_dark);
                } catch (Exception e) {
                    WKLog.e(e.getMessage());
                }
            }
        }
    }

    /**
     * color is a color resource id, resolved with getResources().getColor before it is passed to
     * the window. The system-bar-background flag is added and translucent status is cleared before
     * the call. Any failure, including an unknown id, is caught and ignored.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                Method method = window.getClass().getMethod("setStatusBarColor", int.class);
                method.invoke(window, activity.getResources().getColor(color));
            } catch (Throwable ignored) {
                // ignore

            }
        }
    }

    /**
     * 设置状态栏字体图标为深色
     *
     * @param activity
     * @return 1:MIUI；2:Flyme；3:Android 6.0 or later；0:else
     */
    public static int statusBarLightMode(Activity activity) {
        int result = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Routes are tried in order and the first success wins. For example, if the first hook
            // throws but the second finds its fields, the result is 2 and the platform flag is
            // never set.
            if (miuiSetStatusBarLightMode(activity.getWindow(), true)) {
                result = 1;
            } else if (flymeSetStatusBarLightMode(activity.getWindow(), true)) {
                result = 2;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // This replaces all current system UI visibility flags with these two, and
                // layout-fullscreen lets content draw beneath the status bar.
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                result = 3;
            }
        }
        return result;
    }

    /**
     * 设置状态栏字体图标为浅色
     *
     * @param activity
     * @return 1:MIUI；2:Flyme；3:Android 6.0 or later；0:else
     */
    public static int statusBarDarkMode(Activity activity) {
        int result = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (miuiSetStatusBarLightMode(activity.getWindow(), false)) {
                result = 1;
            } else if (flymeSetStatusBarLightMode(activity.getWindow(), false)) {
                result = 2;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Setting SYSTEM_UI_FLAG_VISIBLE clears the light-status-bar flag together with
                // every other visibility flag.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                result = 3;
            }
        }
        return result;
    }


    /**
     * From Lollipop the bar is made fully transparent, with layout drawn beneath it. On KitKat
     * only the translucent status flag is set, and below KitKat nothing changes.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void transparencyBar(Activity activity) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                Method method = window.getClass().getMethod("setStatusBarColor", int.class);
                method.invoke(window, Color.TRANSPARENT);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Window window = activity.getWindow();
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        } catch (Throwable ignored) {
            // ignore

        }
    }

    /**
     * The translucent flag is added only from API 23 (M); on older versions this call has no
     * effect.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void translucentBar(Activity activity) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        } catch (Throwable ignored) {
            // ignore

        }
    }

    /**
     * 需要MIUI系统
     *
     * @param window
     * @param dark   是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    public static boolean miuiSetStatusBarLightMode(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                // The flag value comes from a static field of a class looked up by name. Where
                // that class or field is absent, forName or getField throws and the method returns
                // false.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    // The same flag is the second argument in both branches; the first argument is
                    // the flag to turn dark icons on, or 0 to turn them off.
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;

            } catch (Exception e) {
                // 非MIUI系统
            }
        }
        return result;
    }

    /**
     * 设置状态栏图标为深色和魅族特定的文字风格
     * 可以用来判断是否为Flyme用户
     *
     * @param window 需要设置的窗口
     * @param dark   是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    public static boolean flymeSetStatusBarLightMode(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Both fields are looked up as declared on the platform LayoutParams. Where they
                // are absent, getDeclaredField throws and false is returned, which lets callers
                // use the result as a detection check.
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    // OR sets only this bit and AND with its complement clears only it, so the
                    // field's other bits are kept.
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The changed attributes take effect only once they are written back with
                // setAttributes.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
                // 非Flyme系统
            }
        }
        return result;
    }
}
