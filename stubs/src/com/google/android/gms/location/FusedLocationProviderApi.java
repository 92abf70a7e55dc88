// Stand-in for Google Play services' FusedLocationProviderApi: hands location requests on to
// Android's LocationManager. A high-accuracy request listens to both the GPS and the network
// provider (whichever the device has), and every fix is forwarded to the caller's gms
// LocationListener on the main thread. getLastLocation answers with the newest last-known fix of
// all providers. Without location permission LocationManager throws SecurityException, as the
// real API does.
package com.google.android.gms.location;

import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

public class FusedLocationProviderApi {

    FusedLocationProviderApi() {
    }

    public Location getLastLocation(GoogleApiClient client) {
        LocationManager locationManager = client.getLocationManager();
        Location newest = null;
        for (String provider : locationManager.getAllProviders()) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    /**
     * Registers the listener with LocationManager for the providers the request's priority asks
     * for. Asking again with the same listener replaces the earlier registration.
     */
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request,
            final LocationListener listener) {
        LocationManager locationManager = client.getLocationManager();
        android.location.LocationListener forwarder = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        android.location.LocationListener previous = client.putLocationRegistration(listener, forwarder);
        if (previous != null) {
            locationManager.removeUpdates(previous);
        }
        List<String> available = locationManager.getAllProviders();
        for (String provider : providersFor(request)) {
            if (available.contains(provider)) {
                locationManager.requestLocationUpdates(provider, request.getInterval(), 0f,
                        forwarder, Looper.getMainLooper());
            }
        }
    }

    private static List<String> providersFor(LocationRequest request) {
        List<String> providers = new ArrayList<>();
        if (request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        providers.add(LocationManager.NETWORK_PROVIDER);
        return providers;
    }
}
