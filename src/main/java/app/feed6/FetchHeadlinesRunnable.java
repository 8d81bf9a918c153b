/*
 * Runs on the main handler after a report reason is chosen. It starts a SourceFetchTask on the
 * callback's fragment with the ad item, the reason as query and the position, plus w_2 and
 * AdReportFailedRunnable as the outcome actions.
 */
package app.feed6;

import androidx.lifecycle.w_2;

import kc.AdInfo;
import app.ui.glue.DeferredTask;

public final class FetchHeadlinesRunnable implements Runnable {

	public final PendingResultCallback callback;
	public final AdInfo item;
	public final String query;
	public final int position;

	public FetchHeadlinesRunnable(PendingResultCallback callback, AdInfo item, String query, int position) {
		this.callback = callback;
		this.item = item;
		this.query = query;
		this.position = position;
	}

	@Override
	public final void run() {
		callback.fragment.new SourceFetchTask(item, query, position,
				new w_2(1, callback),
				new AdReportFailedRunnable(callback)).execute();
	}
}
