// Stand-in for Google Maps' CameraPosition: where the camera points (target, zoom, bearing, tilt).
package com.google.android.gms.maps.model;

public final class CameraPosition {

    private final LatLng target;
    private final float zoom;
    private final float bearing;
    private final float tilt;

    /**
     * Checks nothing, unlike Google Maps, which rejects a null target or a tilt outside 0-90 and
     * wraps bearing into 0-360.
     */
    private CameraPosition(LatLng target, float zoom, float bearing, float tilt) {
        this.target = target;
        this.zoom = zoom;
        this.bearing = bearing;
        this.tilt = tilt;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private LatLng target;
        private float zoom;
        private float bearing;
        private float tilt;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder bearing(float bearing) {
            this.bearing = bearing;
            return this;
        }

        public Builder tilt(float tilt) {
            this.tilt = tilt;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(target, zoom, bearing, tilt);
        }
    }
}
