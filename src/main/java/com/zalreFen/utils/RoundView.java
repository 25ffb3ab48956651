package com.zalreFen.utils;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A background drawable: a rectangle of one colour with rounded corners. radii holds eight values,
 * an x and a y radius for the top-left, top-right, bottom-right and bottom-left corners.
 */
public class RoundView extends Drawable {

    private final Paint paint;
    private final float[] radii;
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundView(int color, float[] radii) {
        this.radii = radii;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
    }

    /** All four corners rounded by radius. */
    public static float[] getRadius(float radius) {
        return new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
    }

    /** Only the right-hand corners rounded by radius. */
    public static float[] getRadiusRight(float radius) {
        return new float[]{0, 0, radius, radius, radius, radius, 0, 0};
    }

    @Override
    public void draw(Canvas canvas) {
        rect.set(getBounds());
        path.reset();
        path.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
