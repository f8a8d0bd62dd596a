// Stand-in for the Baidu Location SDK's BDLocationListener (not served; the real SDK needs native libraries).
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
