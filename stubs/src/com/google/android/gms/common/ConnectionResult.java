// Stand-in for Google Play services' ConnectionResult: the result code a connection attempt or an
// availability check reports. The app compares codes against SUCCESS and receives the type in
// OnConnectionFailedListener.onConnectionFailed, which the stand-in client never calls (its
// connection cannot fail), so no instance is ever made.
package com.google.android.gms.common;

public final class ConnectionResult {

    /** The connection or check succeeded. */
    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
