// Stand-in for the MPAndroidChart library (com.github.mikephil.charting): labels value i with the i-th label (none given: empty labels).
package com.github.mikephil.charting.formatter;

public class IndexAxisValueFormatter extends ValueFormatter {
    private final String[] labels;

    public IndexAxisValueFormatter(String... labels) {
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value) {
        // Here 1.6 gives label 2; MPAndroidChart gives empty.
        int i = Math.round(value);
        return i >= 0 && i < labels.length ? labels[i] : "";
    }
}
