// Stand-in for the MPAndroidChart library (com.github.mikephil.charting): what a bar chart reads from a data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Standalone here; MPAndroidChart inherits these from IDataSet.
 */
public interface IBarDataSet {
    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    int getColor(int index);

    ValueFormatter getValueFormatter();
}
