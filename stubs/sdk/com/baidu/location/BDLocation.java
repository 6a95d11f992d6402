// Stand-in for the Baidu location SDK's BDLocation (as the app calls it): one fix, b() = latitude, c() = longitude.
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;

    BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double b() {
        return latitude;
    }

    public double c() {
        return longitude;
    }
}
