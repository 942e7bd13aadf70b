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
        if (data == null) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, content.centerX(), content.centerY(), paint);
            paint.setTextAlign(Paint.Align.LEFT);
            return;
        }
        if (legend.isEnabled()) {
            drawLegend(canvas, content);
        }
        drawData(canvas, content);
    }

    /**
     * Draws the key at its alignment and, unless drawn inside, takes its room from the content.
     */
    private void drawLegend(Canvas canvas, RectF content) {
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        collectLegend(labels, colors);
        if (labels.isEmpty()) return;
        paint.setTextSize(dp(legend.getTextSize()));
        float form = paint.getTextSize();
        float line = paint.getFontSpacing() + dp(legend.getYEntrySpace());
        boolean vertical = legend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        float[] widths = new float[labels.size()];
        float width = 0;
        for (int i = 0; i < labels.size(); i++) {
            widths[i] = form + dp(4) + paint.measureText(labels.get(i) == null ? "" : labels.get(i));
            width = vertical ? Math.max(width, widths[i]) : width + widths[i] + (i > 0 ? dp(legend.getXEntrySpace()) : 0);
        }
        float height = vertical ? line * labels.size() : line;
        float x = content.left;
        if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) x = content.right - width;
        if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.CENTER) x = content.centerX() - width / 2;
        float y = content.top + dp(legend.getYOffset());
        if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) y = content.bottom - height - dp(legend.getYOffset());
        if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.CENTER) y = content.centerY() - height / 2;
        for (int i = 0; i < labels.size(); i++) {
            paint.setColor(colors.get(i));
            canvas.drawRect(x, y + (line - form) / 2, x + form, y + (line + form) / 2, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(labels.get(i) == null ? "" : labels.get(i), x + form + dp(4), y + line / 2 - (paint.ascent() + paint.descent()) / 2, paint);
            if (vertical) {
                y += line;
            } else {
                x += widths[i] + dp(legend.getXEntrySpace());
            }
        }
        if (legend.isDrawInsideEnabled()) return;
        if (vertical && legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
            content.right -= width;
        } else if (vertical && legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT) {
            content.left += width;
        } else if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
            content.bottom -= height + dp(legend.getYOffset());
        } else {
            content.top += height + dp(legend.getYOffset());
        }
    }
}
