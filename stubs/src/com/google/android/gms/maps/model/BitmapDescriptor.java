// Stand-in for Google Maps' BitmapDescriptor: the image a marker is shown with (a drawable
// resource id here).
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
