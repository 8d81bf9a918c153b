/*
 * Routes three unrelated callbacks through one object by casting the stored target to the class
 * each callback expects. A permission-result map is checked for PictureSourceSheet, a location
 * task result is handled for FollowActivity, and a pull-to-refresh is handled for InboxActivity.
 * Each instance is only useful for the callback that matches its target, because any other method
 * fails its cast with a ClassCastException.
 */
package app.dialog2;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.logging.Logger2;

import com.eltelor.presentation.inbox.InboxActivity;
import com.eltelor.presentation.signup.follow.topics.FollowActivity;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.Priority;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class ForwardingCallbacks implements androidx.activity.result.ActivityResultCallback, SwipeRefreshLayout.OnRefreshListener,
        OnCompleteListener {
    /**
     * Owner passed in by the constructor; it is cast on every call, so its runtime class decides
     * which callback may be used.
     */
    public final Object target;

    @Override
    public final void onActivityResult(Object input) {
        PictureSourceSheet sheet = (PictureSourceSheet) this.target;
        // Maps each requested permission name to whether the user granted it.
        Map<String, Boolean> permissions = (Map) input;
        int initialState = PictureSourceSheet.INITIAL_STATE;
        boolean allGranted = true;
        // The loop does not stop at the first denial. An empty map leaves allGranted true, so the
        // camera launch still happens.
        Iterator<String> it = permissions.keySet().iterator();
        while (it.hasNext()) {
            boolean isGranted = ((Boolean) permissions.get(it.next())).booleanValue();
            if (!isGranted) {
                allGranted = false;
            }
        }
        Logger2.log("isAllPermissionGranted: " + allGranted);
        if (allGranted) {
            // This launcher was registered with the TakePicturePreview contract, which takes no
            // input, so null is the launch argument.
            sheet.permissionLauncher.launch(null);
        }
    }

    @Override
    public final void onComplete(Task task) {
        FollowActivity activity = (FollowActivity) this.target;
        if (task.isSuccessful()) {
            Logger2.log("isSuccessful: " + task.getResult());
            Location location = (Location) task.getResult();
            if (location == null) {
                // No last known location: register the activity's callback for location updates
                LocationRequest locationRequest = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 5L)
                        .setMinUpdateIntervalMillis(0L).setMaxUpdates(1).build();
                // The request asks for one high-accuracy fix, which is delivered to the activity's
                // locationCallback on the looper of the calling thread.
                activity.locationClient.requestLocationUpdates(locationRequest, activity.locationCallback,
                        Looper.myLooper());
                return;
            }
            // When a last known location exists, its coordinates go straight to the loader and no
            // update request is made.
            activity.new NearbyCitiesLoader(location.getLatitude(), location.getLongitude()).execute(new Void[0]);
            return;
        }
        StringBuilder b10 = new StringBuilder("isNotSuccessful: ");
        Throwable m = task.getException();
        // A failed task is expected to carry an exception; if it has none, this throws instead of
        // logging.
        Objects.requireNonNull(m);
        b10.append(m.getLocalizedMessage());
        Logger2.log(b10.toString());
    }

    public ForwardingCallbacks(Object target) {
        this.target = target;
    }

    @Override
    public final void onRefresh() {
        InboxActivity activity = (InboxActivity) this.target;
        activity.loadContent();
        // The spinner is cleared as soon as loadContent returns.
        activity.swipeRefresh.setRefreshing(false);
    }
}
