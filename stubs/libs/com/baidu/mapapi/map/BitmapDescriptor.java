// Stand-in for the Baidu Map SDK's BitmapDescriptor (not served; the real SDK needs native libraries): an icon,
// which nothing here draws.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
