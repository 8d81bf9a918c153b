/*
 * Routes several callbacks to whichever screen or fragment is stored as host: a post's sheet menu
 * click, the end of a location settings check, and a pull to refresh. Each callback casts the same
 * untyped host to a different class, so an instance works only for the callback matching the host
 * it was built with. Menu actions run their work as tasks on the fragment and pass a completion
 * runnable that decides whether the menu just closes or also tells the fragment's listener.
 */
package app.dispatch;

import android.app.PendingIntent;
import android.content.IntentSender;
import android.util.Log;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.SheetMenuAdapter;
import app.deeplink.AppHelper;
import app.dialog.ReportReasonDialog;
import app.feed4.PostMenuFragment;
import app.feed4.ReportCallback2;
import app.explore.adapter.DispatchRunnable;
import app.model.MenuItem;
import app.model.Post;
import app.model.User;

import com.eltelor.presentation.city.weather.WeatherDayAdapter;
import com.eltelor.presentation.search.SearchExploreActivity;
import com.eltelor.presentation.signup.follow.topics.FollowActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import com.eltelor.presentation.home.HomeActivity;


public final class CallbackDispatcher implements
                                     WeatherDayAdapter.Listener,
                                     SheetMenuAdapter.OnSheetMenuClickListener, SwipeRefreshLayout.OnRefreshListener,
                                     OnCompleteListener {
    /**
     * Held as Object so one class can serve several hosts; a host of the wrong class makes the
     * callback throw ClassCastException.
     */
    public final Object host;

    public CallbackDispatcher(Object host) {
        this.host = host;
    }

    /**
     * Menu ids: 1 report, 2 UpdateUserTask, 3 UpdatePostTask, 4 block or unblock, 5 share, -1
     * fragReference.f0(). Any other id does nothing.
     * (In this version UpdateUserTask is the fragment's PostRestoreTask, UpdatePostTask its
     * DeletePostTask and f0() its dismiss().)
     */
    @Override
    public void onSheetMenuClick(MenuItem item) {
        PostMenuFragment fragReference = (PostMenuFragment) host;

        int id = item.id;

        // Id 1 hands the report dialog a ReportCallback2 holding the fragment, the post and the
        // dialog itself, so the chosen reason can be acted on and the dialog closed from there.
        if (id == 1) {
            app.model.Post2 post = fragReference.post;

            ReportReasonDialog dialog = new ReportReasonDialog();
            dialog.listener = new ReportCallback2(fragReference, post, dialog);
            dialog.show(fragReference.getParentFragmentManager(), ReportReasonDialog.class.getCanonicalName());

        } else if (id == 2) {
            // A post without an author makes ids 2 and 4 do nothing at all, not even closing the
            // menu.
            User user = fragReference.post.author;
            if (user != null) {
                fragReference.new PostRestoreTask(user, new DispatchRunnable(1, fragReference)).execute(new Void[0]);
            }

        } else if (id == 3) {
            app.model.Post2 post = fragReference.post;
            // A deleted post leaves the feed as a blocked one does (RunnableDispatcher opcode 3).
            fragReference.new DeletePostTask(post, new RunnableDispatcher(3, fragReference)).execute(new Void[0]);

        } else if (id == 4) {
            User user = fragReference.post.author;
            if (user != null) {
                // For example, accountType 2 with isActive true takes the UNDO branch whatever
                // isDisabled holds, while accountType 1 with isDisabled false takes the BLOCK
                // branch.
                boolean blocked = user.isDisabled;
                // type 2 keeps its own blocked state
                if (user.accountType == 2 ? user.isActive : blocked) {
                    // An unblock keeps the post, as an unfollow does: the listener hears onCancel.
                    fragReference.new PostActionTask(user, new DispatchRunnable(1, fragReference), app.model.ReportAction.UNDO)
                            .execute(new Void[0]);
                } else {
                    // When the block finishes, RunnableDispatcher opcode 3 calls the fragment
                    // listener's onSecondary, if one is set, and then dismisses the menu.
                    fragReference.new PostActionTask(user, new RunnableDispatcher(3, fragReference), app.model.ReportAction.BLOCK)
                            .execute(new Void[0]);
                }
            }

        } else if (id == 5) {
            AppHelper.sharePost(fragReference.getActivity(), fragReference.post);

        } else if (id == -1) {
            // Id -1 only closes the menu and starts no task.
            fragReference.dismiss();
        }
    }

    @Override
    public void onComplete(Task task) {
        FollowActivity activityRef = (FollowActivity) host;

        try {
            // getResult rethrows the task's failure as ApiException when it is one; on success the
            // result is logged and the last location is fetched.
            Log.d("FollowActivity", "enableLocationService: " + ((Task<?>) task).getResult(ApiException.class));

            activityRef.fetchLastLocation();

        } catch (ApiException exception) {
            Status status = exception.getStatus();
            // status 6: the location settings can be fixed by showing the user a dialog
            if (status.getStatusCode() == 6) {
                try {
                    PendingIntent intent = status.getResolution();
                    // A resolvable status with no PendingIntent throws NullPointerException here,
                    // which the catch below does not handle.
                    Objects.requireNonNull(intent);
                    // Request code 2 is what the activity's result handler receives along with the
                    // user's answer to the settings dialog; any status code other than 6 is
                    // dropped without notice.
                    activityRef.startIntentSenderForResult(intent.getIntentSender(), 2, null, 0, 0, 0, null);
                } catch (IntentSender.SendIntentException sie) {
                    sie.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        SearchExploreActivity activity = (SearchExploreActivity) host;

        // The spinner is turned off as soon as refreshContent returns, so it does not wait for any
        // work that call may leave running.
        activity.refreshContent();

        //hide refresh icon
        activity.swipeRefresh.setRefreshing(false);
    }
}
