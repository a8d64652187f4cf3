// Stand-in for the MPAndroidChart library (com.github.mikephil.charting): settings shared by the chart's parts.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    protected boolean enabled = true;
    protected float textSize = 10f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextSize(float sp) {
        textSize = sp;
    }

    public float getTextSize() {
        return textSize;
    }

    /**
     * Ignored here; the library offsets the component vertically by this amount.
     */
    public void setYOffset(float yOffset) {
    }
}
