package app.tasks;

import android.app.job.JobParameters;
import android.app.job.JobService;

import app.sync.CountHolder;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

/**
 * Library code that R8 merged into ActionRunnable: kind 4 (the datatransport job service finishing
 * its job) and the default branch (a count read under a lock and handed to a listener). No app
 * code runs them; they are kept here as they were, out of the build, so that ActionRunnable
 * compiles.
 */
final class ActionRunnableLibraryCode {
    int data;
    Object target;
    Object payload;

    void run() {
        switch (data) {
            case 4:
                JobService service = (JobInfoSchedulerService) this.target;
                int f2 = JobInfoSchedulerService.u;
                JobParameters jobParameters = (JobParameters) payload;
                service.jobFinished(jobParameters, false);// notify that this job is finished and doesn't need to be rescheduled
                break;
            default:
                // Any selector other than 0 to 4 lands here and expects a CountHolder and its
                // Listener.
                CountHolder underlying = (CountHolder) this.target;
                CountHolder.Listener listener = (CountHolder.Listener) payload;
                int total;
                // count is read under the holder's lock. The listener is called after the lock is
                // released, so a listener that takes the lock again cannot block on it.
                synchronized (underlying.lock) {
                    total = underlying.count;
                }
                listener.onCount(total);
                break;
        }
    }
}
