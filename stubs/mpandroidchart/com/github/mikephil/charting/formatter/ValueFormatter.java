// Stand-in for the MPAndroidChart library (com.github.mikephil.charting): turns values into the text drawn for them.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public abstract class ValueFormatter implements IAxisValueFormatter {

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }

    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Routes through getAxisLabel; MPAndroidChart calls getFormattedValue(value) directly.
        return getAxisLabel(value, axis);
    }
}
