package com.nortaria.sjgj.ui.rain;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Random;

/**
 * The falling-lines backdrop of a running scan: once started, short white lines fall from the
 * top and start again at the top when they leave the bottom, until stop.
 */
public class RainLayout extends FrameLayout {
    private static final int DROPS = 24;
    private final float[] x = new float[DROPS];
    private final float[] y = new float[DROPS];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private boolean running;

    public RainLayout(Context context) {
        this(context, null);
    }

    public RainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setColor(Color.argb(90, 255, 255, 255));
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        for (int i = 0; i < DROPS; i++) {
            x[i] = random.nextFloat();
            y[i] = random.nextFloat();
        }
        postInvalidateOnAnimation();
    }

    public void stop() {
        running = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!running || getHeight() == 0) {
            return;
        }
        float h = getHeight();
        float len = h / 20f;
        for (int i = 0; i < DROPS; i++) {
            float px = x[i] * getWidth();
            float py = y[i] * h;
            canvas.drawLine(px, py, px, py + len, paint);
            y[i] += 0.02f;
            if (y[i] > 1f) {
                y[i] = 0f;
                x[i] = random.nextFloat();
            }
        }
        postInvalidateOnAnimation();
    }
}
