package com.ralvano.agency.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.utils.MPPointF;

@SuppressWarnings("unused")
public class PieChartCustom extends PieChart {
    private Bitmap centerIcon;

    private boolean isDrawCenterIconEnabled = false;

    Paint centerIconPaint;

    private final RectF[] mRectBuffer = {
            new RectF(),
            new RectF(),
            new RectF()
    };

    private float centerIconRadiusPercent = 100f;

    public PieChartCustom(Context context) {
        super(context);
        centerIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerIconPaint.setColor(Color.BLACK);
        centerIconPaint.setStyle(Paint.Style.FILL);

    }

    public PieChartCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerIconPaint.setColor(Color.BLACK);
        centerIconPaint.setStyle(Paint.Style.FILL);
    }

    public PieChartCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        centerIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerIconPaint.setColor(Color.BLACK);
        centerIconPaint.setStyle(Paint.Style.FILL);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Markers are switched off for the base draw so they are painted last, above the center
        // icon, instead of being covered by it.
        setDrawMarkers(false);
        super.onDraw(canvas);
        drawCenterIcon(canvas);
        setDrawMarkers(true);
        drawMarkers(canvas);
    }

    /**
     * Returns the Bitmap displayed in the center of the pie chart.
     */
    @Nullable
    public Bitmap getCenterIcon() {
        return centerIcon;
    }

    /**
     * Sets a bitmap to be drawn inside the pie chart.
     */
    public void setCenterIcon(Bitmap centerIcon) {
        this.centerIcon = centerIcon;
    }

    /**
     * Returns true if drawing the center icon is enabled, false if not.
     */
    public boolean isDrawCenterIconEnabled() {
        return isDrawCenterIconEnabled;
    }

    /**
     * Set this to true to draw the pie center icon. Default: false
     *
     * @param drawCenterIconEnabled
     */
    public void setDrawCenterIconEnabled(boolean drawCenterIconEnabled) {
        this.isDrawCenterIconEnabled = drawCenterIconEnabled;
    }

    /**
     * Returns the size of the center icon in percent of the hole (0 - 100).
     * Default: 100
     */
    public float getCenterIconRadiusPercent() {
        return centerIconRadiusPercent;
    }

    /**
     * Sets the size of the center icon in percent of the hole (0 - 100).
     * Default: 100
     *
     * @param centerIconRadiusPercent
     */
    public void setCenterIconRadiusPercent(float centerIconRadiusPercent) {
        this.centerIconRadiusPercent = centerIconRadiusPercent;
    }



    /**
     * Draws the center icon inside the hole of the pie-chart.
     */
    protected void drawCenterIcon(Canvas c) {
        // Nothing is drawn unless the flag is on and a bitmap has been set; either alone is not
        // enough.
        if (isDrawCenterIconEnabled() && getCenterIcon() != null) {

            MPPointF center = getCenterCircleBox();
            MPPointF offset = getCenterTextOffset();
            float x = center.x + offset.x;
            float y = center.y + offset.y;

            float radius;
            // With a visible hole and slices kept out of it, the icon fits the hole; e.g. radius
            // 200 and hole 50 give 100. Otherwise it spans the whole pie.
            if (isDrawHoleEnabled() && !isDrawSlicesUnderHoleEnabled()) {
                radius = getRadius() * (getHoleRadius() / 100.f);
            } else {
                radius = getRadius();
            }

            // Buffered rects are reused on every frame, so no objects are allocated during
            // drawing.
            RectF holeRect = mRectBuffer[0];
            holeRect.left = x - radius;
            holeRect.top = y - radius;
            holeRect.right = x + radius;
            holeRect.bottom = y + radius;
            final RectF contentRect = mRectBuffer[1];
            contentRect.set(holeRect);
            // The percentage becomes a fraction; e.g. 50 on a 200-wide box insets each side by 50,
            // leaving a 100-wide icon. Zero or negative values skip the inset and draw at full
            // hole size.
            float centerIconRadiusPercent = getCenterIconRadiusPercent() / 100.f;
            if (centerIconRadiusPercent > 0f) {
                contentRect.inset((contentRect.width() - contentRect.width() * centerIconRadiusPercent) / 2f,
                        (contentRect.height() - contentRect.height() * centerIconRadiusPercent) / 2f);
            }
            c.save();
            c.drawBitmap(getCenterIcon(), null, contentRect, centerIconPaint);
            c.restore();
            // Both points are pooled instances from the chart library and go back to the pool once
            // the coordinates have been read.
            MPPointF.recycleInstance(center);
            MPPointF.recycleInstance(offset);
        }
    }
}
