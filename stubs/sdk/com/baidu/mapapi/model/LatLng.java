// Stand-in for the Baidu map SDK's LatLng (com.baidu.mapapi.model): the SDK is not on Maven Central and needs native libraries.
package com.baidu.mapapi.model;

/**
 * A point: latitude and longitude in degrees.
 */
public final class LatLng {

    public final double latitude;

    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
