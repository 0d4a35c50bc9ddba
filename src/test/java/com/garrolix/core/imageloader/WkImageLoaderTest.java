package com.garrolix.core.imageloader;

import static com.garrolix.WebTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.request.transition.Transition;
import com.garrolix.core.download.provider.DownloadInfo;
import com.garrolix.core.download.util.DLUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;

/** Job 5: the feed's images from the local server through glide, into a view (circle) and a target; DLUtils' reports. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WkImageLoaderTest {
    private Activity activity;
    private String base;

    @Before
    public void setUp() {
        LocalServer.start();
        base = "http://img.example/feed/img/"; // reaches the local server through ServerSetting
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void feedImageLoadsIntoACircleViewAndASizedTarget() throws Exception {
        byte[] png = Files.readAllBytes(new File(LocalServer.start().dataDir(), "feed/img/orange.png").toPath());
        int orange = BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(16, 10);
        ImageView view = new ImageView(activity);
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(view, new FrameLayout.LayoutParams(40, 40));
        WkImageLoader.loadWithTransfrom(activity, base + "orange.png", view, new WkImageCircleTransform());
        await("circle image", () -> view.getDrawable() instanceof BitmapDrawable);
        Bitmap circle = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(circle.getWidth(), circle.getHeight());
        assertEquals(Color.TRANSPARENT, circle.getPixel(0, 0));
        assertEquals(orange, circle.getPixel(circle.getWidth() / 2, circle.getHeight() / 2));

        final List<Bitmap> got = new ArrayList<>();
        WkImageLoader.load(activity, base + "orange.png", new WkTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                got.add(((BitmapDrawable) resource).getBitmap());
            }
        }, 16, 10);
        await("target image", () -> !got.isEmpty());
        assertEquals(16, got.get(0).getWidth());
        assertEquals(10, got.get(0).getHeight());
        assertEquals(orange, got.get(0).getPixel(8, 5));
    }

    @Test
    public void callbackHearsSuccessAndFailure() throws Exception {
        final List<String> results = new ArrayList<>();
        WkImageLoadCallback callback = new WkImageLoadCallback() {
            public void onSuccess() {
                results.add("ok");
            }

            public void onError() {
                results.add("error");
            }
        };
        WkImageLoader.loadWithCb(activity, "", new ImageView(activity), callback);
        assertEquals("[error]", results.toString());
        ImageView view = new ImageView(activity);
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(view, new FrameLayout.LayoutParams(40, 40));
        WkImageLoader.loadWithCb(activity, base + "blue.png", view, callback);
        await("loaded", () -> results.size() == 2);
        WkImageLoader.loadWithCb(activity, base + "missing.png", new ImageView(activity), callback, 20, 20);
        await("failed", () -> results.size() == 3);
        assertEquals("[error, ok, error]", results.toString());
    }

    @Test
    public void downloadReportsCarryTheInfoAsText() throws Exception {
        DownloadInfo info = new DownloadInfo();
        info.mId = 7;
        info.mUri = base + "app.apk";
        info.mTitle = "Reader.apk";
        info.mTotalBytes = 2048;
        JSONObject start = new JSONObject(DLUtils.getDownloadStartInfo(info));
        assertEquals("7", start.getString(DLUtils.DOWNLOAD_ID));
        assertEquals("2048", start.getString(DLUtils.DOWNLOAD_TOTAL_BYTES));
        assertEquals("apk", start.getString(DLUtils.DOWNLOAD_FILETYPE));
        assertFalse(start.has(DLUtils.DOWNLOAD_ERROR));

        info.mTitle = "notes.txt";
        JSONObject error = new JSONObject(DLUtils.getDownloadErrorInfo(info, "disk full", 3));
        assertEquals("disk full", error.getString(DLUtils.DOWNLOAD_ERROR));
        assertEquals("3", error.getString(DLUtils.DOWNLOAD_ERROR_CODE));
        assertEquals("other", error.getString(DLUtils.DOWNLOAD_FILETYPE));
        assertEquals("{}", DLUtils.getDownloadFinishInfo(null));
        assertTrue(new JSONObject(DLUtils.getDownloadFinishInfo(info)).has(DLUtils.DOWNLOAD_URL));
    }
}
