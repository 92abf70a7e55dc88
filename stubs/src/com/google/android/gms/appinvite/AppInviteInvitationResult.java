// Stand-in for Google Play services' AppInviteInvitationResult: the outcome of an invitation
// lookup and, on success, the intent holding the invitation.
package com.google.android.gms.appinvite;

import android.content.Intent;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class AppInviteInvitationResult implements Result {

    private final Status status;
    private final Intent invitationIntent;

    AppInviteInvitationResult(Status status, Intent invitationIntent) {
        this.status = status;
        this.invitationIntent = invitationIntent;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    public Intent getInvitationIntent() {
        return invitationIntent;
    }
}
