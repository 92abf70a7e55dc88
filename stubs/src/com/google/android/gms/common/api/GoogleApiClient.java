// Stand-in for Google Play services' GoogleApiClient: the connection the location and app-invite
// calls go through. The services behind it are the stand-ins on top of the Android platform, so
// connecting always succeeds: connect() marks the client connected and calls every
// ConnectionCallbacks.onConnected on the main thread, as the real client does once it is bound.
// Location updates requested through the client are registered with it, so disconnect() removes
// them from LocationManager.
package com.google.android.gms.common.api;

import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Context context;
        private final List<Api> apis = new ArrayList<>();
        private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();
        private boolean autoManage;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            connectionCallbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        /** An auto-managed client connects by itself; the activity does not call connect(). */
        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            autoManage = true;
            return this;
        }

        public GoogleApiClient build() {
            GoogleApiClient client = new GoogleApiClient(context, connectionCallbacks);
            if (autoManage) {
                client.connect();
            }
            return client;
        }
    }

    private final Context context;
    private final List<ConnectionCallbacks> connectionCallbacks;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Location updates requested through this client: caller's listener -> platform listener. */
    private final Map<Object, android.location.LocationListener> locationRegistrations = new LinkedHashMap<>();
    private boolean connecting;
    private boolean connected;

    private GoogleApiClient(Context context, List<ConnectionCallbacks> connectionCallbacks) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.connectionCallbacks = new ArrayList<>(connectionCallbacks);
    }

    public void connect() {
        if (connected || connecting) {
            return;
        }
        connecting = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!connecting) {
                    return; // disconnected before the connection completed
                }
                connecting = false;
                connected = true;
                for (ConnectionCallbacks callbacks : new ArrayList<>(connectionCallbacks)) {
                    callbacks.onConnected(null);
                }
            }
        });
    }

    public void disconnect() {
        connecting = false;
        connected = false;
        LocationManager locationManager = getLocationManager();
        for (android.location.LocationListener listener : locationRegistrations.values()) {
            locationManager.removeUpdates(listener);
        }
        locationRegistrations.clear();
    }

    public boolean isConnected() {
        return connected;
    }

    // ---- used by the location stand-ins (package com.google.android.gms.location) ----

    /** The application context the client was built with. */
    public Context getContext() {
        return context;
    }

    public LocationManager getLocationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Records a platform listener registered for a caller's listener; returns the one it replaces. */
    public android.location.LocationListener putLocationRegistration(Object callerListener,
            android.location.LocationListener platformListener) {
        return locationRegistrations.put(callerListener, platformListener);
    }
}
