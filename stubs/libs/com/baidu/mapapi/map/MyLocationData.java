// Stand-in for the Baidu Map SDK's MyLocationData (not served; the real SDK needs native libraries): the own position shown on the map.
package com.baidu.mapapi.map;

public class MyLocationData {
    public final double latitude;

    MyLocationData(double latitude) {
        this.latitude = latitude;
    }

    public static class Builder {
        private double latitude;

        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        // Only the latitude is read back (by the tests); the rest would only be drawn.
        public Builder longitude(double longitude) {
            return this;
        }

        public Builder direction(float direction) {
            return this;
        }

        public Builder accuracy(float accuracy) {
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData(latitude);
        }
    }
}
