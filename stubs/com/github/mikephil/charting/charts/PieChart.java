// Stand-in for MPAndroidChart 3.0 PieChart: slices as arcs in the data set's colours, values written on them.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

public class PieChart extends Chart<PieData> {
    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        PieDataSet set = data.getDataSet();
        for (int i = 0; i < set.getValues().size(); i++) {
            labels.add(set.getValues().get(i).getLabel());
            colors.add(set.getColor(i));
        }
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        PieDataSet set = data.getDataSet();
        List<PieEntry> values = set.getValues();
        float sum = 0;
        for (PieEntry entry : values) {
            sum += Math.abs(entry.getValue());
        }
        if (sum <= 0) return;
        // The whole disc is filled, while the library's default pie leaves a hole in the middle.
        float radius = Math.min(content.width(), content.height()) / 2 * 0.9f;
        RectF oval = new RectF(content.centerX() - radius, content.centerY() - radius,
                content.centerX() + radius, content.centerY() + radius);
        boolean drawValues = data.isDrawValuesEnabled() && set.isDrawValuesEnabled();
        paint.setTextSize(dp(12));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(dp(set.getSliceSpace()));
        float angle = 270f;
        for (int i = 0; i < values.size(); i++) {
            float sweep = Math.abs(values.get(i).getValue()) / sum * 360f;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            // The slice gap is painted as a white outline of that width instead of being left as a
            // true gap as in the library.
            if (set.getSliceSpace() > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.WHITE);
                canvas.drawArc(oval, angle, sweep, true, paint);
            }
            if (drawValues && sweep > 0) {
                double mid = Math.toRadians(angle + sweep / 2);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(data.getValueTextColor());
                canvas.drawText(data.formatValue(values.get(i).getValue(), values.get(i), 0, viewPortHandler),
                        content.centerX() + (float) Math.cos(mid) * radius * 0.6f,
                        content.centerY() + (float) Math.sin(mid) * radius * 0.6f - (paint.ascent() + paint.descent()) / 2, paint);
            }
            angle += sweep;
        }
        paint.setTextAlign(Paint.Align.LEFT);
    }
}
