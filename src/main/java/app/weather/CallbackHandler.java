/*
 * Routes callbacks from several sources to one target object, passed in at construction. The
 * sources are a sheet menu tap, a Play app-update query, a location lookup and a home-screen
 * action. Each interface method casts the target to the type that callback expects: a weather menu
 * dialog, the home activity, the follow activity or the following-feed fragment. So an instance
 * must be registered only for the callback that matches its target, or the cast throws
 * ClassCastException. The location path either starts a nearby-cities load or asks for one fresh
 * fix.
 */
package app.weather;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.adapter.SheetMenuAdapter;
import app.explore.adapter.FollowingFeedFragment;
import app.listeners2.DispatchRunnable;
import app.model.MenuItem;

import com.eltelor.presentation.city.weather.WeatherMenuDialog;
import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.signup.follow.topics.FollowActivity;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.Priority;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;

import java.util.Objects;

import logging.Logger;

import app.utils.DialogHelper;

public final class CallbackHandler implements SheetMenuAdapter.OnSheetMenuClickListener,
        HomeActivity.Callback, OnCompleteListener, OnSuccessListener {

    /**
     * Stored at construction; none of the interface methods here reads it, since each one picks
     * its behaviour from which callback fires.
     */
    public final int kind;
    /**
     * Receiver of every callback; its real type must match the interface through which this
     * handler is invoked.
     */
    public final Object target;

    @Override
    public final void onSheetMenuClick(MenuItem menuItem) {
        // Only two menu ids act: -1 dismisses the menu, and 2 forwards the dialog's city to its
        // share listener when one is set; any other id is ignored.
        WeatherMenuDialog weatherMenuDialog = (WeatherMenuDialog) target;

        int itemId = menuItem.id;
        switch (itemId) {
            case -1:
                weatherMenuDialog.dismissMenu();
                break;
            case 2:
                // The listener may be unset, so sharing is skipped rather than failing with a null
                // dereference.
                if (weatherMenuDialog.listener != null) {
                    weatherMenuDialog.listener.onShareWeather(weatherMenuDialog.city);
                }
                break;

        }
    }

    @Override
    public final void onSuccess(Object event) {
        // The task result is expected to be an AppUpdateInfo, so this listener is meant for an
        // app-update info query.
        HomeActivity homeActivity = (HomeActivity) target;
        AppUpdateInfo event1 = (AppUpdateInfo) event;

        // The immediate update flow starts only when the availability code equals 3; other values
        // leave the activity as it is.
        if (event1.updateAvailability() == 3) {
            try {
                // Any exception from starting the flow is printed and dropped, so the home screen
                // carries on without updating.
                homeActivity.configClient.startUpdateFlow(event1, homeActivity, AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onComplete(Task a9) {
        // Handles completion of a last-location lookup for the follow screen; a successful task
        // may still carry a null Location.
        FollowActivity followActivity = (FollowActivity) target;

        if (a9.isSuccessful()) {
            Logger.log("isSuccessful: " + a9.getResult());

            // The result is read twice, once for the log line and once here; a successful task
            // with no fix lands in the null branch.
            Location location = (Location) a9.getResult();
            if(location == null) {
                // No known location yet: register for a single high-accuracy update
                LocationRequest locationRequest = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 5L)
                        .setMinUpdateIntervalMillis(0L).setMaxUpdates(1).build();
                // This must run on a looper thread, because the callback is delivered on that
                // looper.
                followActivity.locationClient.requestLocationUpdates(locationRequest,
                        followActivity.locationCallback, Looper.myLooper());
            } else {
                // With a known fix, its latitude and longitude go straight to an inner loader of
                // the activity, which is created and executed at once.
                followActivity.new NearbyCitiesLoader(location.getLatitude(), location.getLongitude()).execute();
            }
        } else {
            // A failed task is only logged; nothing else happens on this path.
            Throwable localizedMessage = a9.getException();
            // If the failed task carries no exception, this throws NullPointerException instead of
            // logging.
            Objects.requireNonNull(localizedMessage);
            Logger.log("isNotSuccessful: " + localizedMessage.getLocalizedMessage());
        }
    }

    public CallbackHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAction() {
        // Callback from the home screen, handled for the following-feed fragment.
        FollowingFeedFragment followingFeedFragment = (FollowingFeedFragment) target;

        try {
            // requireActivity throws when the fragment is detached, so the helper is reached only
            // while it is added.
            if (followingFeedFragment.isAdded()) {
                // Passes the host activity, the child fragment manager and a DispatchRunnable of
                // kind 1 bound to this fragment. Any exception from the call is caught, so the
                // action then does nothing.
                DialogHelper.runChecked(followingFeedFragment.requireActivity(), followingFeedFragment.getChildFragmentManager(),
                        new DispatchRunnable(1, followingFeedFragment));
            }
        } catch (Exception ex) {
        }
    }

}
