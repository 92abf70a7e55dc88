// Stand-in for firebase-jobdispatcher's JobTrigger: when a job may run, as a window in seconds
// from now (or, for a recurring job, from its previous run).
package com.firebase.jobdispatcher;

public final class JobTrigger {

    final int windowStartSeconds;
    final int windowEndSeconds;

    JobTrigger(int windowStartSeconds, int windowEndSeconds) {
        this.windowStartSeconds = windowStartSeconds;
        this.windowEndSeconds = windowEndSeconds;
    }
}
