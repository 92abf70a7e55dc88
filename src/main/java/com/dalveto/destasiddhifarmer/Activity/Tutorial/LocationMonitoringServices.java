/*
 * Registers this service as the listener for both providers, and uses the requested flag to avoid
 * registering again on repeated starts. onStartCommand registers only while requested is false.
 * requestUpdates sets the flag once any provider accepts and sends the newest cached fix.
 * onLocationChanged forwards each later fix through the same sendMessageToUI. onDestroy removes
 * the listener and clears the flag, so the next start registers again.
 */
package com.dalveto.destasiddhifarmer.Activity.Tutorial;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.dalveto.destasiddhifarmer.Constants.AppConstant;

/**
 * Started service that follows the device position with the Android LocationManager (network and
 * GPS providers, every AppConstant.LOCATION_INTERVAL ms) and sends each fix as a local broadcast
 * on ACTION_LOCATION_BROADCAST, with the coordinates as String extras
 * AppConstant.EXTRA_LATITUDE / EXTRA_LONGITUDE. The last known fix, if any, is sent at start.
 * Updates stop in onDestroy. Callers start it only after the location permission is granted.
 */
public class LocationMonitoringServices extends Service implements LocationListener {
    private static final String TAG = LocationMonitoringServices.class.getSimpleName();

    /**
     * The class name followed directly by "LocationBroadcast", with no separator; receivers must
     * register for this exact string.
     */
    public static final String ACTION_LOCATION_BROADCAST =
            LocationMonitoringServices.class.getName() + "LocationBroadcast";

    private LocationManager locationManager;
    /**
     * Becomes true once any provider accepts the request. After every provider fails, for example
     * without permission, a later start tries again.
     */
    private boolean requested = false;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!requested) {
            requestUpdates();
        }
        // START_STICKY lets the system recreate the service after it is killed. The new instance
        // starts with requested false and registers again.
        return START_STICKY;
    }

    private void requestUpdates() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // With no LocationManager, requested stays false and nothing is sent.
        if (locationManager == null) {
            return;
        }
        Location lastKnown = null;
        String[] providers = {LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER};
        for (String provider : providers) {
            // getAllProviders lists the providers the device has, enabled or not, so a
            // switched-off provider is still registered.
            if (!locationManager.getAllProviders().contains(provider)) {
                continue;
            }
            try {
                // A minimum distance of 0 means updates are limited only by the time interval.
                locationManager.requestLocationUpdates(provider, AppConstant.LOCATION_INTERVAL, 0, this);
                requested = true;
                Location location = locationManager.getLastKnownLocation(provider);
                // Keeps the newest cached fix across providers, e.g. a network fix at time 1000
                // and a GPS fix at 2000 sends the GPS one.
                if (location != null && (lastKnown == null || location.getTime() > lastKnown.getTime())) {
                    lastKnown = location;
                }
            } catch (SecurityException e) {
                // Caught per provider, so a refused provider does not stop the other from
                // registering.
                Log.e(TAG, "Location permission not granted", e);
            }
        }
        if (lastKnown != null) {
            sendMessageToUI(lastKnown);
        }
    }

    private void sendMessageToUI(Location location) {
        Log.d(TAG, "Sending location: " + location.getLatitude() + "," + location.getLongitude());
        Intent intent = new Intent(ACTION_LOCATION_BROADCAST);
        // Coordinates travel as strings, e.g. 18.5204 becomes "18.5204", and receivers parse them
        // back.
        intent.putExtra(AppConstant.EXTRA_LATITUDE, String.valueOf(location.getLatitude()));
        intent.putExtra(AppConstant.EXTRA_LONGITUDE, String.valueOf(location.getLongitude()));
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            sendMessageToUI(location);
        }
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

    @Override
    public void onDestroy() {
        if (locationManager != null) {
            // Without this, the LocationManager would keep calling the listener after the service
            // is gone.
            locationManager.removeUpdates(this);
        }
        requested = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // null means the service cannot be bound and runs only when started.
        return null;
    }
}
