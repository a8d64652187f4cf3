// Stand-in for the MPAndroidChart library (com.github.mikephil.charting): a point in view pixels.
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Does nothing; MPAndroidChart pools instances.
     */
    public static void recycleInstance(MPPointF point) {
    }
}
