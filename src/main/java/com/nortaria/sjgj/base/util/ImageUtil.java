package com.nortaria.sjgj.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Bitmaps from drawables and app-icon strips.
 */
public class ImageUtil {

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /** The icons side by side (each 32dp square, 4dp apart) in one bitmap; null for none. */
    public static Bitmap combineAppIcons(Context context, Bitmap[] icons) {
        if (icons == null || icons.length == 0) {
            return null;
        }
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) (32 * density);
        int gap = (int) (4 * density);
        Bitmap result = Bitmap.createBitmap(icons.length * size + (icons.length - 1) * gap, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        for (int i = 0; i < icons.length; i++) {
            Bitmap scaled = Bitmap.createScaledBitmap(icons[i], size, size, true);
            canvas.drawBitmap(scaled, i * (size + gap), 0, null);
        }
        return result;
    }
}
