// Stand-in for the Baidu Map SDK's Polyline (not served; the real SDK needs native libraries): a line through points,
// which nothing here draws.
package com.baidu.mapapi.map;

public final class Polyline extends Overlay {
    Polyline() {
    }
}
