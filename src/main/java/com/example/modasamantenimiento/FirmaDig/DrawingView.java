package com.example.modasamantenimiento.FirmaDig;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The signature pad. TouchListener adds a stroke on each touch and extends it as the finger
 * moves; each stroke keeps the colour and width current when it began. It paints on white, as the
 * JPEG it is saved to has no alpha.
 */
public class DrawingView extends View {
    /** True once something has been drawn since the last save. */
    public boolean dibujado = false;

    private final List<Path> paths = new ArrayList<>();
    private final List<Paint> paints = new ArrayList<>();
    private int currentColor = Color.BLACK;
    private float currentWidth = 8;

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addPath(Path path) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(currentColor);
        paint.setStrokeWidth(currentWidth);
        paths.add(path);
        paints.add(paint);
        dibujado = true;
    }

    public Path getLastPath() {
        return paths.isEmpty() ? null : paths.get(paths.size() - 1);
    }

    public void setCurrentColor(int color) {
        currentColor = color;
    }

    public void setCurrentWidth(int width) {
        currentWidth = width;
    }

    public void erase() {
        paths.clear();
        paints.clear();
        dibujado = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        for (int i = 0; i < paths.size(); i++) {
            canvas.drawPath(paths.get(i), paints.get(i));
        }
    }
}
