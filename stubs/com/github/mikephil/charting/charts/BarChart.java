// Stand-in for MPAndroidChart 3.0 BarChart: bars in their series' colours, scaled to the data, and after groupBars each group's x-axis label centred under it; no other axis part is drawn.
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
    private float groupFromX;
    private float groupWidth;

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

    /**
     * Only redraws with the new layout; the library's groupBars also calls notifyDataSetChanged,
     * so its axis ranges are recomputed.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        data.groupBars(fromX, groupSpace, barSpace);
        groupFromX = fromX;
        groupWidth = data.getGroupWidth(groupSpace, barSpace);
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
        content.top += paint.getFontSpacing();
        float labelY = content.bottom - paint.descent();
        if (groupWidth > 0) content.bottom -= paint.getFontSpacing();
        float scaleX = content.width() / (maxX - minX + 2 * half);
        // The y scale comes from the data alone, with zero always inside it, so settings on the
        // axes from getAxisLeft and getAxisRight are never read here; the library scales to their
        // minimum and maximum.
        float scaleY = content.height() / (maxY > minY ? maxY - minY : 1);
        float base = content.bottom + minY * scaleY;
        paint.setTextAlign(Paint.Align.CENTER);
        for (int s = 0; s < data.getDataSets().size(); s++) {
            IBarDataSet set = data.getDataSets().get(s);
            for (BarEntry e : set.getValues()) {
                float left = content.left + (e.getX() - minX) * scaleX;
                float top = base - e.getY() * scaleY;
                paint.setColor(set.getColor());
                canvas.drawRect(left, Math.min(top, base), left + 2 * half * scaleX, Math.max(top, base), paint);
                if (data.isDrawValuesEnabled() && set.isDrawValuesEnabled()) {
                    paint.setColor(data.getValueTextColor());
                    canvas.drawText(data.formatValue(e.getY(), e, s, viewPortHandler), left + half * scaleX, top - dp(2), paint);
                }
            }
        }
        // One label per group, read from the axis formatter at the group's start as the library's centred labels are.
        paint.setColor(Color.DKGRAY);
        for (int i = 0; groupWidth > 0 && i < data.getDataSets().get(0).getValues().size(); i++) {
            float x = groupFromX + i * groupWidth;
            canvas.drawText(xAxis.getValueFormatter().getFormattedValue(x, xAxis),
                    content.left + (x + groupWidth / 2 - minX + half) * scaleX, labelY, paint);
        }
        paint.setTextAlign(Paint.Align.LEFT);
    }
}
