// Stand-in for MPAndroidChart 3.0 Chart: a view that keeps its data and draws it with a legend, or a text while it has none.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The legend always appears and the description never does, since setEnabled and the placement
 * setters are ignored here; the library hides, places and draws both by those settings.
 */
public abstract class Chart<T extends ChartData<?>> extends View {
    protected T data;
    protected final ViewPortHandler viewPortHandler = new ViewPortHandler();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ComponentBase description = new ComponentBase();
    private final Legend legend = new Legend();
    private String noDataText = "No chart data available.";

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComponentBase getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    /**
     * Only redraws at once; the library grows the values in over the given duration and easing,
     * which are ignored here.
     */
    public void animateY(int durationMillis) {
        invalidate();
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /**
     * Fills the legend's labels and colours.
     */
    protected abstract void collectLegend(List<String> labels, List<Integer> colors);

    protected abstract void drawData(Canvas canvas, RectF content);

    @Override
    protected void onDraw(Canvas canvas) {
        RectF content = viewPortHandler.getContentRect();
        content.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(dp(10));
        if (data == null) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, content.centerX(), content.centerY(), paint);
            paint.setTextAlign(Paint.Align.LEFT);
            return;
        }
        drawLegend(canvas, content);
        drawData(canvas, content);
    }

    /**
     * One row of colour and label at the top; the data is drawn below it.
     */
    private void drawLegend(Canvas canvas, RectF content) {
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        collectLegend(labels, colors);
        float size = paint.getTextSize();
        float x = content.left;
        for (int i = 0; i < labels.size(); i++) {
            String label = labels.get(i) == null ? "" : labels.get(i);
            paint.setColor(colors.get(i));
            canvas.drawRect(x, content.top, x + size, content.top + size, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(label, x + size * 1.4f, content.top + size, paint);
            x += size * 2.4f + paint.measureText(label);
        }
        content.top += size * 1.5f;
    }
}
