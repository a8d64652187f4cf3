// Stand-in for the MPAndroidChart library (com.github.mikephil.charting): bars with the left axis labels, grid lines, x labels and values.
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
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends Chart<BarData> {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean drawValueAboveBar = true;
    private int maxVisibleValueCount = 100;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    /**
     * The right axis is returned but never drawn here, while the library draws it by default.
     */
    public YAxis getAxisRight() {
        return axisRight;
    }

    /**
     * Ignored here; the library draws a grey shadow behind each bar across the full chart height.
     */
    public void setDrawBarShadow(boolean enabled) {
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    /**
     * Ignored here; the library then zooms both axes together on a pinch.
     */
    public void setPinchZoom(boolean enabled) {
    }

    /**
     * Ignored here; the library fills the grid area with a background colour when enabled.
     */
    public void setDrawGridBackground(boolean enabled) {
    }

    private int slots() {
        int n = 0;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            n = Math.max(n, data.getDataSetByIndex(s).getEntryCount());
        }
        return n;
    }

    private RectF barRect() {
        RectF r = contentRect();
        paint.setTextSize(sp(axisLeft.getTextSize()));
        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) {
            r.left += paint.measureText("00000");
        }
        r.top += paint.getTextSize() * 1.5f;
        r.bottom -= paint.getTextSize() * 1.5f;
        return r;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        RectF r = barRect();
        int n = slots();
        float min = axisLeft.getAxisMinimum();
        float max = min;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IBarDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                max = Math.max(max, set.getEntryForIndex(i).getY());
            }
        }
        max += (max - min) * axisLeft.getSpaceTop() / 100f;
        if (max <= min) {
            max = min + 1;
        }
        paint.setTextAlign(Paint.Align.RIGHT);
        int lines = Math.max(1, axisLeft.getLabelCount());
        float step = axisLeft.step((max - min) / lines);
        for (float v = min; v <= max; v += step) {
            float y = r.bottom - (v - min) / (max - min) * r.height();
            if (axisLeft.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(r.left, y, r.right, y, paint);
            }
            if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) {
                paint.setColor(Color.DKGRAY);
                canvas.drawText(axisLeft.getLabel(v), r.left - 4, y + paint.getTextSize() / 3, paint);
            }
        }
        if (n == 0) {
            return;
        }
        float slot = r.width() / n;
        paint.setTextAlign(Paint.Align.CENTER);
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IBarDataSet set = data.getDataSetByIndex(s);
            ValueFormatter f = set.getValueFormatter();
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float cx = r.left + slot * (e.getX() + 0.5f);
                float top = r.bottom - (e.getY() - min) / (max - min) * r.height();
                paint.setColor(set.getColor(i));
                canvas.drawRect(cx - slot * data.getBarWidth() / 2, top, cx + slot * data.getBarWidth() / 2, r.bottom, paint);
                if (data.isDrawValuesEnabled() && n <= maxVisibleValueCount) {
                    paint.setColor(data.getValueTextColor());
                    paint.setTextSize(sp(data.getValueTextSize()));
                    canvas.drawText(f != null ? f.getFormattedValue(e.getY()) : String.valueOf(e.getY()), cx,
                            drawValueAboveBar ? top - 4 : top + paint.getTextSize(), paint);
                }
            }
        }
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(sp(xAxis.getTextSize()));
            float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? r.bottom + paint.getTextSize() * 1.2f : r.top - 4;
            for (int i = 0; i < n; i++) {
                canvas.drawText(xAxis.getLabel(i), r.left + slot * (i + 0.5f), y, paint);
            }
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        RectF r = barRect();
        int n = slots();
        if (n == 0 || !r.contains(x, y)) {
            return null;
        }
        return new Highlight((int) ((x - r.left) / (r.width() / n)), 0, x, y);
    }

    @Override
    protected Entry getEntryForHighlight(Highlight h) {
        IBarDataSet set = data.getDataSetByIndex(h.getDataSetIndex());
        for (int i = 0; i < set.getEntryCount(); i++) {
            if (set.getEntryForIndex(i).getX() == h.getX()) {
                return set.getEntryForIndex(i);
            }
        }
        return null;
    }
}
