// Stand-in for the MPAndroidChart library (com.github.mikephil.charting): slices around an optional hole, with values and a legend.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class PieChart extends Chart<PieData> {

    private boolean usePercentValues;
    private boolean drawHole = true;
    private boolean drawEntryLabels = true;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private float rotationAngle = 270f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    /**
     * Ignored here; the library draws the center text inside the hole when enabled.
     */
    public void setDrawCenterText(boolean enabled) {
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return drawHole;
    }

    /**
     * Fixed to false here with no setter; the library returns what setDrawSlicesUnderHole set.
     */
    public boolean isDrawSlicesUnderHoleEnabled() {
        return false;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public float getHoleRadius() {
        return holeRadius;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    /**
     * Ignored here; the library lets the user spin the pie by dragging.
     */
    public void setRotationEnabled(boolean enabled) {
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    private boolean legendAtSide() {
        return getLegend().isEnabled() && getLegend().getOrientation() == Legend.LegendOrientation.VERTICAL;
    }

    private RectF pieRect() {
        RectF r = contentRect();
        if (legendAtSide()) {
            float w = r.width() * 0.4f;
            if (getLegend().getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT) {
                r.left += w;
            } else {
                r.right -= w;
            }
        } else if (getLegend().isEnabled()) {
            r.bottom -= sp(getLegend().getTextSize()) * 2;
        }
        float size = Math.min(r.width(), r.height());
        return new RectF(r.centerX() - size / 2, r.centerY() - size / 2, r.centerX() + size / 2, r.centerY() + size / 2);
    }

    public MPPointF getCenterCircleBox() {
        RectF r = pieRect();
        return new MPPointF(r.centerX(), r.centerY());
    }

    public MPPointF getCenterTextOffset() {
        return new MPPointF(0, 0);
    }

    public float getRadius() {
        return pieRect().width() / 2;
    }

    private float total(PieDataSet set) {
        float sum = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            sum += set.getEntryForIndex(i).getY();
        }
        return sum;
    }

    /**
     * A selected slice looks the same as the others here; the library shifts a highlighted slice
     * outward.
     */
    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = data.getDataSetByIndex(0);
        RectF r = pieRect();
        float sum = total(set);
        float angle = rotationAngle;
        ValueFormatter f = data.getValueFormatter() != null ? data.getValueFormatter() : set.getValueFormatter();
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; sum > 0 && i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = e.getY() / sum * 360f;
            paint.setColor(set.getColor(i));
            canvas.drawArc(r, angle + set.getSliceSpace() / 2, Math.max(0, sweep - set.getSliceSpace()), true, paint);
            double mid = Math.toRadians(angle + sweep / 2);
            float tx = r.centerX() + (float) Math.cos(mid) * r.width() * 0.4f;
            float ty = r.centerY() + (float) Math.sin(mid) * r.width() * 0.4f;
            paint.setTextSize(sp(data.getValueTextSize()));
            paint.setColor(data.getValueTextColor());
            if (data.isDrawValuesEnabled()) {
                float v = usePercentValues ? e.getY() / sum * 100f : e.getY();
                canvas.drawText(f != null ? f.getFormattedValue(v) : String.valueOf(v), tx, ty, paint);
            }
            if (drawEntryLabels && e.getLabel() != null) {
                canvas.drawText(e.getLabel(), tx, ty + paint.getTextSize(), paint);
            }
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(r.centerX(), r.centerY(), r.width() / 2 * transparentCircleRadius / 100f, paint);
            paint.setColor(holeColor);
            canvas.drawCircle(r.centerX(), r.centerY(), r.width() / 2 * holeRadius / 100f, paint);
        }
        if (getLegend().isEnabled()) {
            drawLegend(canvas, set, r);
        }
    }

    private void drawLegend(Canvas canvas, PieDataSet set, RectF pie) {
        Legend l = getLegend();
        RectF c = contentRect();
        paint.setTextSize(sp(l.getTextSize()));
        paint.setTextAlign(Paint.Align.LEFT);
        float box = paint.getTextSize();
        float gap = box + sp(l.getYEntrySpace());
        float x = legendAtSide() ? (l.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT ? c.left : pie.right + box) : c.left;
        float y = legendAtSide() ? pie.centerY() - set.getEntryCount() * gap / 2 : c.bottom - box;
        for (int i = 0; i < set.getEntryCount(); i++) {
            String label = set.getEntryForIndex(i).getLabel();
            paint.setColor(set.getColor(i));
            canvas.drawRect(x, y, x + box, y + box, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(label == null ? "" : label, x + box * 1.5f, y + box * 0.85f, paint);
            if (legendAtSide()) {
                y += gap;
            } else {
                x += box * 2 + paint.measureText(label == null ? "" : label) + sp(l.getXEntrySpace());
            }
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        RectF r = pieRect();
        float dx = x - r.centerX(), dy = y - r.centerY();
        double dist = Math.sqrt(dx * dx + dy * dy);
        PieDataSet set = data.getDataSetByIndex(0);
        float sum = total(set);
        if (sum <= 0 || dist > r.width() / 2 || (drawHole && dist < r.width() / 2 * holeRadius / 100f)) {
            return null;
        }
        float angle = (float) ((Math.toDegrees(Math.atan2(dy, dx)) - rotationAngle) % 360 + 720) % 360;
        for (int i = 0; i < set.getEntryCount(); i++) {
            angle -= set.getEntryForIndex(i).getY() / sum * 360f;
            if (angle < 0) {
                return new Highlight(i, 0, x, y);
            }
        }
        return null;
    }

    @Override
    protected Entry getEntryForHighlight(Highlight h) {
        PieDataSet set = data.getDataSetByIndex(h.getDataSetIndex());
        int i = (int) h.getX();
        return i < set.getEntryCount() ? set.getEntryForIndex(i) : null;
    }
}
