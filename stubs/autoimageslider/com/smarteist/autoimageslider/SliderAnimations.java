// Stand-in for the Android Image Slider library (com.smarteist.autoimageslider): page transition names (pages change without animation here).
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    /**
     * Only this one here; the library has many more transitions.
     */
    SIMPLETRANSFORMATION
}
