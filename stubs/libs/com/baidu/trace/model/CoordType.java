// Stand-in for the Baidu Trace SDK's CoordType (the SDK has no Maven coordinate and needs native libraries).
package com.baidu.trace.model;

public enum CoordType {
    wgs84
}
