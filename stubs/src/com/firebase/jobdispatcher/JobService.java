// Stand-in for firebase-jobdispatcher's JobService: the service a job runs in. Here it is an
// ordinary android.app.Service, started by JobSchedulerHandOff when the job is due: each start
// calls onStartJob on the main thread. Returning false, or calling jobFinished, ends that run and
// stops the service. A periodic job comes round again through JobScheduler on its own;
// the needsReschedule flag of jobFinished is not acted on.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    public final void jobFinished(JobParameters job, boolean needsReschedule) {
        stopSelf(job.startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        JobParameters job = new JobParameters(startId);
        if (!onStartJob(job)) {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
