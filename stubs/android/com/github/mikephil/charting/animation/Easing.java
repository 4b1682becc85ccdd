// Stand-in for MPAndroidChart written for this build (only what the app calls).
package com.github.mikephil.charting.animation;

public final class Easing {
    private Easing() {}

    public enum EasingOption { EaseInOutQuad }
}
