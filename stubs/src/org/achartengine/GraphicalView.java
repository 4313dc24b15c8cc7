/*
 * Small working replacement for achartengine's GraphicalView (not served by any registry): a view
 * that draws a pie of the series' values in the renderer's colours, from its start angle, with the
 * category labels outside and highlighted slices pulled out, and tells which slice the last touch
 * hit.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import org.achartengine.model.CategorySeries;
import org.achartengine.model.SeriesSelection;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

/**
 * Draws only a pie, built from the series and renderer given to its package-only constructor and
 * reached through ChartFactory, whereas achartengine's GraphicalView takes any chart through a
 * public constructor. The slice under the stored last touch is worked out again from the current
 * values on each call to getCurrentSeriesAndPoint.
 */
public class GraphicalView extends View {

    private final CategorySeries series;
    private final DefaultRenderer renderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean touched;
    private float touchX;
    private float touchY;

    GraphicalView(Context context, CategorySeries series, DefaultRenderer renderer) {
        super(context);
        this.series = series;
        this.renderer = renderer;
    }

    public void repaint() {
        postInvalidate();
    }

    /** The slice under the last touch, or null when it hit none. */
    public SeriesSelection getCurrentSeriesAndPoint() {
        int index = touched ? sliceAt(touchX, touchY) : -1;
        return index < 0 ? null : new SeriesSelection(index);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (renderer.isClickEnabled()) {
            touched = true;
            touchX = event.getX();
            touchY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) * 0.35f * renderer.getScale();
    }

    private double total() {
        double total = 0;
        for (int i = 0; i < series.getItemCount(); i++) {
            total += series.getValue(i);
        }
        return total;
    }

    private int sliceAt(float x, float y) {
        double total = total();
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        if (total <= 0 || Math.hypot(dx, dy) > radius()) {
            return -1;
        }
        double angle = Math.toDegrees(Math.atan2(dy, dx)) - renderer.getStartAngle();
        angle = (angle % 360 + 360) % 360;
        for (int i = 0; i < series.getItemCount(); i++) {
            angle -= series.getValue(i) * 360 / total;
            if (angle < 0) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(renderer.getBackgroundColor());
        double total = total();
        if (total <= 0) {
            return;
        }
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float radius = radius();
        float start = renderer.getStartAngle();
        paint.setTextSize(renderer.getLabelsTextSize());
        for (int i = 0; i < series.getItemCount(); i++) {
            float sweep = (float) (series.getValue(i) * 360 / total);
            double middle = Math.toRadians(start + sweep / 2);
            float cos = (float) Math.cos(middle);
            float sin = (float) Math.sin(middle);
            SimpleSeriesRenderer slice = renderer.getSeriesRendererAt(i);
            float shift = slice.isHighlighted() ? radius * 0.1f : 0;
            float x = centerX + shift * cos;
            float y = centerY + shift * sin;
            paint.setColor(slice.getColor());
            canvas.drawArc(new RectF(x - radius, y - radius, x + radius, y + radius), start, sweep, true, paint);
            if (renderer.isShowLabels()) {
                paint.setColor(Color.DKGRAY);
                paint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.drawText(series.getCategory(i), x + radius * 1.1f * cos, y + radius * 1.1f * sin, paint);
            }
            start += sweep;
        }
    }
}
