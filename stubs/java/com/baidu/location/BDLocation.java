/*
 * Values are fixed at construction; the SDK's BDLocation has setters instead.
 */
package com.baidu.location;

/** Stand-in for the Baidu Location SDK's BDLocation: one location fix. */
public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final String city;
    private final float radius;

    public BDLocation(double latitude, double longitude, String city, float radius) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.radius = radius;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public float getRadius() {
        return radius;
    }
}
