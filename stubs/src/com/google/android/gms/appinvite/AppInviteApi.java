// Stand-in for Google Play services' AppInviteApi: looks up the invitation the app was installed
// or opened from. There is no invitation service behind the stand-in, so the answer is always
// "no invitation": a result whose status is not a success and which carries no intent.
package com.google.android.gms.appinvite;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class AppInviteApi {

    /** Status code of a lookup that found no invitation. */
    private static final int NO_INVITATION = 13;

    AppInviteApi() {
    }

    public PendingResult<AppInviteInvitationResult> getInvitation(GoogleApiClient client,
            Activity activity, boolean launchDeepLink) {
        return new PendingResult<>(new AppInviteInvitationResult(new Status(NO_INVITATION), null));
    }
}
