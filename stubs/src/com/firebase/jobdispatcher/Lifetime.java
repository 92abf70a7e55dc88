// Stand-in for firebase-jobdispatcher's Lifetime: how long a scheduled job lives.
package com.firebase.jobdispatcher;

public final class Lifetime {

    /** The job survives a reboot (JobScheduler's persisted jobs). */
    public static final int FOREVER = 2;

    private Lifetime() {
    }
}
