// Stand-in for firebase-jobdispatcher's JobParameters: identifies one run of a job, so that
// JobService.jobFinished can end that run.
package com.firebase.jobdispatcher;

public final class JobParameters {

    final int startId;

    JobParameters(int startId) {
        this.startId = startId;
    }
}
