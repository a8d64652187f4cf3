// Stand-in for the MPAndroidChart library (com.github.mikephil.charting): easing names (charts here draw without animation).
package com.github.mikephil.charting.animation;

public enum Easing {
    EaseInOutQuad
}
