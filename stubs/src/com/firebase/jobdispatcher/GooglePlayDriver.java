// Stand-in for firebase-jobdispatcher's GooglePlayDriver: hands jobs on to Android's JobScheduler
// (API 21+). Each job becomes a JobInfo, keyed by its tag, for JobSchedulerHandOff, which starts
// the job's JobService when the job runs. A recurring job is periodic with the trigger's window
// end as period; a one-off job runs inside the trigger's window. Lifetime.FOREVER makes the job
// persisted, which the platform accepts only if the app holds RECEIVE_BOOT_COMPLETED. Below API 21
// there is no JobScheduler and scheduling fails.
package com.firebase.jobdispatcher;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.PersistableBundle;

public final class GooglePlayDriver {

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** True when the job is scheduled (or, without replaceCurrent, already pending). */
    boolean schedule(Job job) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        return scheduleWithJobScheduler(job);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private boolean scheduleWithJobScheduler(Job job) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        int jobId = ("jobdispatcher:" + job.tag).hashCode();
        if (!job.replaceCurrent) {
            for (JobInfo pending : scheduler.getAllPendingJobs()) {
                if (pending.getId() == jobId) {
                    return true;
                }
            }
        }
        PersistableBundle extras = new PersistableBundle();
        extras.putString(JobSchedulerHandOff.EXTRA_SERVICE, job.service.getName());
        extras.putString(JobSchedulerHandOff.EXTRA_TAG, job.tag);
        JobInfo.Builder info = new JobInfo.Builder(jobId, new ComponentName(context, JobSchedulerHandOff.class))
                .setExtras(extras)
                .setPersisted(job.lifetime == Lifetime.FOREVER);
        long windowStartMillis = job.trigger.windowStartSeconds * 1000L;
        long windowEndMillis = job.trigger.windowEndSeconds * 1000L;
        if (job.recurring) {
            info.setPeriodic(windowEndMillis);
        } else {
            info.setMinimumLatency(windowStartMillis).setOverrideDeadline(windowEndMillis);
        }
        return scheduler.schedule(info.build()) == JobScheduler.RESULT_SUCCESS;
    }
}
