// Stand-in for Google Maps' LatLng: a point given by latitude and longitude in degrees.
package com.google.android.gms.maps.model;

public final class LatLng {

    private final double latitude;
    private final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
