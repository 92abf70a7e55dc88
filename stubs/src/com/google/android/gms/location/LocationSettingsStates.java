// Stand-in for Google Play services' LocationSettingsStates: the app only receives and keeps
// this object from a settings check; it reads none of its members.
package com.google.android.gms.location;

public final class LocationSettingsStates {

    LocationSettingsStates() {
    }
}
