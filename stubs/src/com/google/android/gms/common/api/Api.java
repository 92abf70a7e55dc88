// Stand-in for Google Play services' Api: names a service that a GoogleApiClient is built with
// (LocationServices.API, AppInvite.API). The stand-in client needs nothing from it but its name.
package com.google.android.gms.common.api;

public final class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
