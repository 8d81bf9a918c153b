/*
 * Contract for a component that handles incoming intents, starts scheduled jobs and answers stop
 * requests by job id.
 */
package app.core;

import android.app.job.JobParameters;
import android.content.Intent;

public interface JobHandler {

    void handleIntent(Intent intent);

    void onJobStart(JobParameters params);

    boolean onStopRequested(int jobId);

}
