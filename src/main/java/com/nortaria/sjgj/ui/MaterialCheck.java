package com.nortaria.sjgj.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The check mark shown on the scan result: a white tick in a frame, drawn once showRect is called.
 */
public class MaterialCheck extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean shown;

    public MaterialCheck(Context context) {
        this(context, null);
    }

    public MaterialCheck(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    public void showRect() {
        shown = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!shown) {
            return;
        }
        float w = getWidth();
        float h = getHeight();
        float s = paint.getStrokeWidth();
        canvas.drawRect(s, s, w - s, h - s, paint);
        Path tick = new Path();
        tick.moveTo(w * 0.25f, h * 0.5f);
        tick.lineTo(w * 0.45f, h * 0.7f);
        tick.lineTo(w * 0.75f, h * 0.3f);
        canvas.drawPath(tick, paint);
    }
}
