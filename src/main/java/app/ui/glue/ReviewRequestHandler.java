/*
 * Turns a completed review-info task into the in-app review flow, with StateRestorer closing the
 * chain, and also serves as a refresh listener that reloads a fragment.
 */
package app.ui.glue;

import android.util.Log;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eltelor.presentation.home.HomeActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import cydenex.CydenexFragment;

/**
 * ref must be a HomeActivity for onComplete (the review request) and a CydenexFragment for
 * onRefresh.
 */
public final class ReviewRequestHandler
        implements OnCompleteListener, SwipeRefreshLayout.OnRefreshListener {
    public final Object ref;

    public ReviewRequestHandler(Object ref) {
        this.ref = ref;
    }

    @Override
    public final void onComplete(Task task) {
        HomeActivity activity = (HomeActivity) ref;

        // Only a successful task has a ReviewInfo. A failed one is logged with its exception, and
        // no flow is launched.
        if (task.isSuccessful()) {
            ReviewInfo info = (ReviewInfo) task.getResult();
            ReviewManager reviewManager = activity.dataFetcher;
            reviewManager.launchReviewFlow(activity, info).addOnCompleteListener(new StateRestorer());
        } else {
            Log.e("ReviewRequestHandler", "review request failed", task.getException());
        }
    }

    @Override
    public final void onRefresh() {
        CydenexFragment fragment = (CydenexFragment) ref;

        fragment.reload();
        // The spinner is turned off as soon as reload() returns.
        fragment.swipeRefresh.setRefreshing(false);
    }
}
