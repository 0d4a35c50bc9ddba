package com.nortaria.sjgj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.View;

import com.nortaria.sjgj.gui.SplashScreenAcitivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start, the way the launcher starts it: the manifest's MAIN/LAUNCHER activity, through the
 * Application, on a first run and on a later run. Each screen it lands on is written to target/screens/.
 * This is the README's start command: mvn -B test -Dtest=AppStartTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void firstRunLandsOnMainScreen() throws Exception {
        Activity splash = launch();
        assertEquals(false, PreferenceManager.getDefaultSharedPreferences(app).getBoolean("introshow", true));
        landOnMainScreen("first-run");
    }

    @Test
    public void laterRunShowsSplashThenMainScreen() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("introshow", false).commit();
        Activity splash = launch();
        screenshot(splash, "later-run-splash");
        landOnMainScreen("later-run");
    }

    private Activity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreenAcitivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SplashScreenAcitivity.class, launcher).setup().get();
    }

    private void landOnMainScreen(String name) throws Exception {
        Intent next = com.nortaria.sjgj.net.NetManagerTest.await(() -> {
            Intent started = shadowOf(app).getNextStartedActivity();
            return started != null && started.getComponent() != null
                    && WiFiHubManagerActivity.class.getName().equals(started.getComponent().getClassName()) ? started : null;
        });
        assertNotNull("the splash opened no main screen", next);
        assertEquals(WiFiHubManagerActivity.class.getName(), next.getComponent().getClassName());
        WiFiHubManagerActivity main = Robolectric.buildActivity(WiFiHubManagerActivity.class, next).setup().get();
        screenshot(main, name + "-main");
        for (int tab = 1; tab < WiFiHubManagerActivity.tabs().size(); tab++) {
            assertNotNull(main.selectTab(tab));
            ShadowLooper.idleMainLooper();
            screenshot(main, name + "-tab" + tab);
        }
    }

    static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
