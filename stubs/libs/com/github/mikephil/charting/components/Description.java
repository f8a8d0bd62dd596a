// Stand-in for MPAndroidChart v3.1.0 API (not served by the registry): the members this app calls, on the Android framework.
package com.github.mikephil.charting.components;

/** The chart's description label; this app only switches it off, and it is never drawn here. */
public class Description {

    public void setEnabled(boolean enabled) {
    }
}
