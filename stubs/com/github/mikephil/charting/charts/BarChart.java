// Stand-in for MPAndroidChart 3.0 BarChart: bars as rects between the axes, axis labels from the formatters.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarChart extends Chart<BarData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public BarData getBarData() {
        return data;
    }

    /**
     * The chart draws the whole range and does not scroll, so there is nothing to drag.
     */
    public void setDragEnabled(boolean enabled) {
    }

    /**
     * The y range is taken from the data on every draw anyway.
     */
    public void setAutoScaleMinMaxEnabled(boolean enabled) {
    }

    public void groupBars(float fromX, float groupSpace, float barSpace) {
        data.groupBars(fromX, groupSpace, barSpace);
        invalidate();
    }

    @Override
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        for (IBarDataSet set : data.getDataSets()) {
            labels.add(set.getLabel());
            colors.add(set.getColor());
        }
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = 0, minY = 0;
        for (IBarDataSet set : data.getDataSets()) {
            for (BarEntry e : set.getValues()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (minX > maxX) return;
        float half = data.getBarWidth() / 2;
        float x0 = xAxis.minimumFor(minX - half), x1 = xAxis.maximumFor(maxX + half);
        float y0 = axisLeft.minimumFor(minY);
        float y1 = axisLeft.maximumFor(maxY + (maxY - y0) * axisLeft.getSpaceTop() / 100f);
        if (x1 <= x0) x1 = x0 + 1;
        if (y1 <= y0) y1 = y0 + 1;
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(dp(10));
        float textHeight = paint.getFontSpacing();
        float yStep = step((y1 - y0) / 5, axisLeft.getGranularity());
        RectF plot = new RectF(content);
        if (axisLeft.isEnabled()) {
            plot.left += paint.measureText(axisLeft.getFormattedLabel(y1)) + dp(6);
        }
        if (xAxis.isEnabled()) {
            plot.bottom -= textHeight + dp(4);
        }
        plot.top += textHeight / 2;
        paint.setColor(Color.GRAY);
        canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, paint);
        if (axisLeft.isEnabled()) {
            canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, paint);
            paint.setTextAlign(Paint.Align.RIGHT);
            for (float v = (float) Math.ceil(y0 / yStep) * yStep; v <= y1; v += yStep) {
                float y = plot.bottom - (v - y0) / (y1 - y0) * plot.height();
                paint.setColor(Color.DKGRAY);
                canvas.drawText(axisLeft.getFormattedLabel(v), plot.left - dp(3), y + textHeight / 3, paint);
                if (axisLeft.isDrawGridLinesEnabled()) {
                    paint.setColor(Color.LTGRAY);
                    canvas.drawLine(plot.left, y, plot.right, y, paint);
                }
            }
        }
        if (xAxis.isEnabled()) {
            float xStep = step((x1 - x0) / 6, xAxis.getGranularity());
            float shift = xAxis.isCenterAxisLabelsEnabled() ? xStep / 2 : 0;
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(Color.DKGRAY);
            for (float v = x0; v + shift <= x1; v += xStep) {
                float x = plot.left + (v + shift - x0) / (x1 - x0) * plot.width();
                canvas.drawText(xAxis.getFormattedLabel(v), x, plot.bottom + textHeight, paint);
            }
        }
        paint.setTextAlign(Paint.Align.CENTER);
        for (int s = 0; s < data.getDataSets().size(); s++) {
            IBarDataSet set = data.getDataSets().get(s);
            for (BarEntry e : set.getValues()) {
                float left = plot.left + (e.getX() - half - x0) / (x1 - x0) * plot.width();
                float right = plot.left + (e.getX() + half - x0) / (x1 - x0) * plot.width();
                float top = plot.bottom - (e.getY() - y0) / (y1 - y0) * plot.height();
                float base = plot.bottom - (Math.max(0, y0) - y0) / (y1 - y0) * plot.height();
                paint.setColor(set.getColor());
                canvas.drawRect(left, Math.min(top, base), right, Math.max(top, base), paint);
                if (data.isDrawValuesEnabled() && set.isDrawValuesEnabled()) {
                    paint.setColor(data.getValueTextColor());
                    canvas.drawText(data.formatValue(e.getY(), e, s, viewPortHandler), (left + right) / 2, top - dp(2), paint);
                }
            }
        }
        paint.setTextAlign(Paint.Align.LEFT);
    }

    /**
     * A round label step near rough, at least the granularity.
     */
    private static float step(float rough, float granularity) {
        if (rough <= 0) return Math.max(granularity, 1);
        float magnitude = (float) Math.pow(10, Math.floor(Math.log10(rough)));
        float step = magnitude * (rough / magnitude >= 5 ? 5 : rough / magnitude >= 2 ? 2 : 1);
        return Math.max(step, granularity);
    }
}
