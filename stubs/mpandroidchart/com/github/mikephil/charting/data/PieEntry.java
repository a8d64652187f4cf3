// Stand-in for the MPAndroidChart library (com.github.mikephil.charting): one slice: its value and label.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    private final String label;

    public PieEntry(float value, String label, Object data) {
        super(0, value, data);
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
