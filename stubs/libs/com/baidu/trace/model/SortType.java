// Stand-in for the Baidu Trace SDK's SortType (the SDK has no Maven coordinate and needs native libraries).
package com.baidu.trace.model;

public enum SortType {
    asc
}
