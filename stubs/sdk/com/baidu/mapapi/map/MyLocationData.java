// Stand-in for the Baidu map SDK's MyLocationData (com.baidu.mapapi.map): the "my location" dot (not drawn).
package com.baidu.mapapi.map;

public final class MyLocationData {

    public final double latitude;

    public final double longitude;

    MyLocationData(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Only the position; the SDK's builder also takes accuracy, direction and speed.
     */
    public static final class Builder {

        private double latitude;

        private double longitude;

        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData(latitude, longitude);
        }
    }
}
