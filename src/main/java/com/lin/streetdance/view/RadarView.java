/*
 * Draws the chart only when setData holds three or more values: four concentric net polygons,
 * spokes from the centre to each axis, then a filled polygon for the values. Every shape uses
 * angle() for its axis directions, and polygon() takes the axis count from the data field even
 * when it draws the net.
 */
package com.lin.streetdance.view;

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
 * A radar chart: one axis per value, starting at the top and going clockwise, with values as
 * rates out of 100 (a larger value widens the scale).
 */
public class RadarView extends View {
    private static final int RINGS = 4;
    private final Paint netPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Double> data = new ArrayList<>();

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        netPaint.setStyle(Paint.Style.STROKE);
        netPaint.setColor(Color.parseColor("#cccccc"));
        // The colour string carries an alpha of 80 hex, so the net and spokes, drawn first, show
        // through the value fill.
        valuePaint.setColor(Color.parseColor("#80c7a47e"));
    }

    public void setData(List<Double> data) {
        // Copies the list, so later changes to the caller's list reach the chart only through
        // another setData call.
        this.data = new ArrayList<>(data);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = data.size();
        if (count < 3) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Keeps a 10% margin; a 400×300 view gives radius 135 around (200, 150).
        float radius = Math.min(cx, cy) * 0.9f;
        // The scale never drops below 100: with values [50, 80, 120] the scale is 120, so 120
        // reaches the outer ring and 50 sits at about 0.42 of the radius.
        double max = 100;
        for (Double value : data) {
            max = Math.max(max, value);
        }
        for (int ring = 1; ring <= RINGS; ring++) {
            canvas.drawPath(polygon(cx, cy, radius * ring / RINGS, null, 1), netPaint);
        }
        for (int i = 0; i < count; i++) {
            double angle = angle(i, count);
            canvas.drawLine(cx, cy, (float) (cx + radius * Math.cos(angle)), (float) (cy + radius * Math.sin(angle)), netPaint);
        }
        canvas.drawPath(polygon(cx, cy, radius, data, max), valuePaint);
    }

    /**
     * The polygon through each axis at radius times value/max, or at radius when values is null.
     */
    private Path polygon(float cx, float cy, float radius, List<Double> values, double max) {
        int count = data.size();
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            // Negative values are clamped to 0 and drawn at the centre.
            double r = values == null ? radius : radius * Math.max(0, values.get(i)) / max;
            float x = (float) (cx + r * Math.cos(angle(i, count)));
            float y = (float) (cy + r * Math.sin(angle(i, count)));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }

    private static double angle(int i, int count) {
        // Axis 0 points straight up; with 4 values the axes sit at -90°, 0°, 90° and 180°, which
        // runs clockwise on screen because y grows downward.
        return -Math.PI / 2 + 2 * Math.PI * i / count;
    }
}
