// Stand-in for the Android Image Slider library (com.smarteist.autoimageslider): indicator animation names (dots change without animation here).
package com.smarteist.autoimageslider.IndicatorView.animation.type;

public enum IndicatorAnimationType {
    /**
     * Only SLIDE here; the library has many more types.
     */
    SLIDE
}
