// Stand-in for the MPAndroidChart library (com.github.mikephil.charting): the chart's description (only shown or hidden here).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
