// Part of the firebase-jobdispatcher stand-in (no counterpart in the library's API): the platform
// JobService that JobScheduler runs for every job GooglePlayDriver schedules. It starts the job's
// own JobService (an ordinary Service, see JobService) and is done; the work runs there.
// Needs a manifest entry with android:permission="android.permission.BIND_JOB_SERVICE".
package com.firebase.jobdispatcher;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JobSchedulerHandOff extends android.app.job.JobService {

    static final String EXTRA_SERVICE = "com.firebase.jobdispatcher.service";
    static final String EXTRA_TAG = "com.firebase.jobdispatcher.tag";

    @Override
    public boolean onStartJob(android.app.job.JobParameters params) {
        Intent intent = new Intent();
        intent.setClassName(this, params.getExtras().getString(EXTRA_SERVICE));
        intent.putExtra(EXTRA_TAG, params.getExtras().getString(EXTRA_TAG));
        startService(intent);
        return false;
    }

    @Override
    public boolean onStopJob(android.app.job.JobParameters params) {
        return false;
    }
}
