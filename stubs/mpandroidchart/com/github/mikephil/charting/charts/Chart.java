// Stand-in for the MPAndroidChart library (com.github.mikephil.charting): base of the charts: keeps the data, legend, marker and listener, selects an entry on tap.
package com.github.mikephil.charting.charts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;

public abstract class Chart<D extends ChartData<?>> extends View {

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected D data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private OnChartValueSelectedListener listener;
    private MarkerView marker;
    private boolean drawMarkers = true;
    private boolean highlightPerTap = true;
    private Highlight highlighted;
    private final RectF extraOffsets = new RectF();

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(D data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public D getData() {
        return data;
    }

    /**
     * The description is never drawn here; the library draws its text at the lower right by
     * default.
     */
    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setDrawMarkers(boolean enabled) {
        drawMarkers = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    /**
     * Only the first highlight is kept here; the library highlights every one in the array.
     */
    public void highlightValues(Highlight[] highs) {
        highlighted = highs == null || highs.length == 0 ? null : highs[0];
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets.set(left, top, right, bottom);
    }

    public void setExtraRightOffset(float right) {
        extraOffsets.right = right;
    }

    /**
     * Ignored here; the library uses this coefficient to slow a fling after a drag.
     */
    public void setDragDecelerationFrictionCoef(float coef) {
    }

    /**
     * Only redraws here; the library animates the values up from zero over the duration with the
     * given easing.
     */
    public void animateY(int durationMillis, Easing easing) {
        invalidate();
    }

    protected RectF contentRect() {
        float d = getResources().getDisplayMetrics().density;
        return new RectF(getPaddingLeft() + extraOffsets.left * d, getPaddingTop() + extraOffsets.top * d,
                getWidth() - getPaddingRight() - extraOffsets.right * d, getHeight() - getPaddingBottom() - extraOffsets.bottom * d);
    }

    protected float sp(float size) {
        return size * getResources().getDisplayMetrics().scaledDensity;
    }

    protected abstract void drawChart(Canvas canvas);

    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    protected abstract Entry getEntryForHighlight(Highlight h);

    @Override
    protected void onDraw(Canvas canvas) {
        if (data != null) {
            drawChart(canvas);
            drawMarkers(canvas);
        }
    }

    protected void drawMarkers(Canvas canvas) {
        Entry e = highlighted == null || data == null ? null : getEntryForHighlight(highlighted);
        if (!drawMarkers || marker == null || e == null) {
            return;
        }
        marker.refreshContent(e, highlighted);
        MPPointF offset = marker.getOffset();
        canvas.save();
        canvas.translate(highlighted.getDrawX() + offset.x, highlighted.getDrawY() + offset.y);
        marker.draw(canvas);
        canvas.restore();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!highlightPerTap || data == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
            Entry e = h == null ? null : getEntryForHighlight(h);
            highlighted = e == null ? null : h;
            if (listener != null) {
                if (e == null) {
                    listener.onNothingSelected();
                } else {
                    listener.onValueSelected(e, h);
                }
            }
            invalidate();
        }
        return true;
    }
}
