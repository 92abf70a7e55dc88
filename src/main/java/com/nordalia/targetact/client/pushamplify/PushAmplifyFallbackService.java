/*
 * A job service started by the recurring job that PushAmplifyClient.initialize schedules. It sets
 * the polling alarm again on a background thread whenever isAlarmSet finds no matching
 * PendingIntent.
 */
package com.nordalia.targetact.client.pushamplify;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class PushAmplifyFallbackService extends JobService {

	@Override
	public boolean onStartJob(final JobParameters job) {
		Thread t = new Thread(new Runnable() {
			public void run() {
				if (!PushAmplifyClient.isAlarmSet(PushAmplifyFallbackService.this)) {
					PushAmplifyUtils.logIfDevel(PushAmplifyFallbackService.this, "PushAmplifyFallbackService",
							"alarm is not set, setting now");
					PushAmplifyClient.setAlarm(PushAmplifyFallbackService.this);
				} else {
					PushAmplifyUtils.logIfDevel(PushAmplifyFallbackService.this, "PushAmplifyFallbackService",
							"alarm is already set, nothing to do");
				}
			}
		});
		t.start();
		// The job is marked finished at once with needsReschedule true, and false says no work is
		// still running. The background thread may outlive the job.
		jobFinished(job, true);
		return false;
	}

	@Override
	public boolean onStopJob(JobParameters job) {
		// Returning false asks the dispatcher not to retry a stopped job.
		return false;
	}
}
