// Stand-in for firebase-jobdispatcher's FirebaseJobDispatcher: schedules jobs through its driver
// (GooglePlayDriver, which hands them on to Android's JobScheduler).
package com.firebase.jobdispatcher;

public final class FirebaseJobDispatcher {

    private final GooglePlayDriver driver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    /** Schedules the job; throws if the scheduler refuses it. */
    public void mustSchedule(Job job) {
        if (!driver.schedule(job)) {
            throw new IllegalStateException("Could not schedule job " + job.tag);
        }
    }
}
