// Stand-in for the MPAndroidChart library (com.github.mikephil.charting): the entry a touch selected (x = entry index) and where it was touched.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float x;
    private final int dataSetIndex;
    private final float drawX;
    private final float drawY;

    /**
     * MPAndroidChart has no such constructor; draw position comes later via setDraw.
     */
    public Highlight(float x, int dataSetIndex, float drawX, float drawY) {
        this.x = x;
        this.dataSetIndex = dataSetIndex;
        this.drawX = drawX;
        this.drawY = drawY;
    }

    public float getX() {
        return x;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }

    public float getDrawX() {
        return drawX;
    }

    public float getDrawY() {
        return drawY;
    }
}
