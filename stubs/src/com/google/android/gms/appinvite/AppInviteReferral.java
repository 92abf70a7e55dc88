// Stand-in for Google Play services' AppInviteReferral: reads the deep link out of an invitation
// intent (the intent's data URI).
package com.google.android.gms.appinvite;

import android.content.Intent;

public final class AppInviteReferral {

    private AppInviteReferral() {
    }

    public static String getDeepLink(Intent intent) {
        return intent == null ? null : intent.getDataString();
    }
}
