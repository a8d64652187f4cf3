// Stand-in for the MPAndroidChart library (com.github.mikephil.charting): a vertical axis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    private float spaceTop = 10f;

    /**
     * Ignored here; the library can draw the labels inside the chart.
     */
    public void setPosition(YAxisLabelPosition position) {
    }

    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    public float getSpaceTop() {
        return spaceTop;
    }
}
