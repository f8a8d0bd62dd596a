// Stand-in for the Baidu Trace SDK's DistanceResponse (the SDK has no Maven coordinate and needs native libraries):
// a type in a callback signature; the app makes no distance query, so nothing creates one.
package com.baidu.trace.api.track;

public class DistanceResponse {
}
