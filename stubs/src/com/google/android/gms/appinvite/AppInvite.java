// Stand-in for Google Play services' AppInvite: the app-invite API a GoogleApiClient can be built
// with, and its entry point AppInviteApi.
package com.google.android.gms.appinvite;

import com.google.android.gms.common.api.Api;

public final class AppInvite {

    public static final Api API = new Api("AppInvite.API");

    public static final AppInviteApi AppInviteApi = new AppInviteApi();

    private AppInvite() {
    }
}
