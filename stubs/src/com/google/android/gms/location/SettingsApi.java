// Stand-in for Google Play services' SettingsApi: checks whether the device's location settings
// suit a request. There is no Play services settings dialog to offer, so the check answers
// SUCCESS through the ResultCallback and the app goes on to request updates (a provider that is
// switched off simply delivers no fixes).
package com.google.android.gms.location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class SettingsApi {

    SettingsApi() {
    }

    public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client,
            LocationSettingsRequest request) {
        return new PendingResult<>(new LocationSettingsResult(
                new Status(LocationSettingsStatusCodes.SUCCESS), new LocationSettingsStates()));
    }
}
