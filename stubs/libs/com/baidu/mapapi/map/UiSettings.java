// Stand-in for the Baidu Map SDK's UiSettings (not served; the real SDK needs native libraries): the member this app calls.
package com.baidu.mapapi.map;

public final class UiSettings {
    UiSettings() {
    }

    // There is no compass: nothing is drawn.
    public void setCompassEnabled(boolean enabled) {
    }
}
