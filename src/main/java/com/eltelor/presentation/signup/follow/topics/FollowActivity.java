/*
 * Runs a sign-up step where the user picks topics and cities to follow, all shown in one flexbox
 * list fed by FollowAdapter. onCreate starts TopicsLoader, and when topics arrive it fills the
 * list with a topics header, the topics and a cities header, then picks a city source. With
 * location permission it checks location settings; without it, it asks for permission; once
 * permission has been refused, it loads default cities. A location fix leads to
 * NearbyCitiesLoader, which falls back to DefaultCitiesLoader on an empty reply. A refused
 * permission and a cancelled request code 2 also lead to the default cities. If the topics reply
 * is empty, the step is skipped for FollowUsersActivity.
 */
package com.eltelor.presentation.signup.follow.topics;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import api.SocialApi;

import app.ui.BaseActivity;

import app.dispatch.CallbackDispatcher;

import app.comment2.MultiClickListener;

import com.eltelor.R;
import com.eltelor.presentation.signup.follow.users.FollowUsersActivity;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.Priority;

import app.utils.AppUtils;

import app.weather.CallbackHandler;

import app.deeplink.AppHelper;

import app.model.FollowData;
import app.model.Header;

import app.analytics.AppNavigator;

import selection.SelectionHandler;

import app.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("MissingPermission")
public class FollowActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public View nextView;
    // The same next button, under the names the topic click handlers enable it by.
    public View nextButton;
    /**
     * A third name for the next view, assigned in onCreate along with nextButton.
     */
    public View continueButton;
    public ProgressBar progressBar;
    public FollowAdapter adapter;
    public FusedLocationProviderClient locationClient;
    /**
     * The fix saved by the first location result. While it is non-null, any later result loads
     * default cities instead of nearby ones.
     */
    public Location location;
    public final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public final void onLocationResult(LocationResult locationResult) {
            // Only the first result is used for nearby cities, because once location is set every
            // further callback goes to DefaultCitiesLoader.
            if(FollowActivity.this.location != null) {
                new DefaultCitiesLoader().execute(new Void[0]);
            } else {
                // Takes the newest fix, which is the last entry in the result's list. An empty
                // list gives null.
                FollowActivity.this.location = locationResult.getLocations().isEmpty() ? null : locationResult.getLocations().get(locationResult.getLocations().size() - 1);
                new NearbyCitiesLoader(FollowActivity.this.location.getLatitude(), FollowActivity.this.location.getLongitude()).execute(new Void[0]);
            }
        }
    };
    /**
     * Set only when both fine and coarse location are refused. TopicsLoader reads it to skip
     * asking again and to go straight to default cities.
     */
    public boolean locationDenied = false;

    /**
     * Builds a high-accuracy request with a 10000 ms interval and a 1000 ms minimum. It then only
     * checks the device location settings against that request. The outcome goes to a
     * CallbackDispatcher bound to this activity.
     */
    public final void requestLocationUpdates() {
        LocationRequest locationRequest = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10000L)
                .setMinUpdateIntervalMillis(1000L)
                .build();
        LocationSettingsRequest settingsQuery = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
                .setAlwaysShow(true)
                .build();
        LocationServices.getSettingsClient(this).checkLocationSettings(settingsQuery)
                .addOnCompleteListener(new CallbackDispatcher(this));
    }

    public final void fetchLastLocation() {
        try {
            // The result is delivered on this activity's lifecycle to a CallbackHandler built with
            // code 3. A SecurityException, which is thrown when permission is missing, is printed
            // and nothing else is loaded from here.
            locationClient.getLastLocation().addOnCompleteListener(this, new CallbackHandler(3, this));
        } catch (SecurityException ignore) {
            ignore.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_topics_cities);
        // Must be set before any location call, since fetchLastLocation reads it.
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        recyclerView = findViewById(R.id.rv);
        nextView = findViewById(R.id.viewNext);
        nextButton = nextView;
        continueButton = nextView;
        progressBar = findViewById(R.id.progressBar);
        nextView.setOnClickListener(new MultiClickListener(13, this));
        adapter = new FollowAdapter(this, new SelectionHandler(0, this));
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        recyclerView.setLayoutManager(flexboxLayoutManager);
        recyclerView.setAdapter(adapter);
        // A new adapter has no selected topics, so the next view starts disabled until a topic is
        // chosen.
        nextView.setEnabled(!adapter.selectedTopics.isEmpty());
        // Topics always load first; the city source is chosen only after they arrive.
        new TopicsLoader().execute(new Void[0]);
    }

    @Override
    @SuppressLint (value = "MissingPermission")
    public final void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 handles the location permissions. Each grant is looked up by permission
        // name, so the order of the arrays does not matter. For example, permissions [FINE,
        // COARSE] with grants [DENIED, GRANTED] fail the fine check, pass the coarse one and go on
        // to requestLocationUpdates.
        if (requestCode == 0x1) {
            boolean accessFineLocationAllowed = false;
            for (int i = 0, l = permissions.length; i < l; i++)
                if ("android.permission.ACCESS_FINE_LOCATION".equals(permissions[i])) {
                    accessFineLocationAllowed = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    break;
                }
            if(!accessFineLocationAllowed) {
                boolean accessCoarseLocationAllowed = false;
                for (int i = 0, l = permissions.length; i < l; i++)
                    if ("android.permission.ACCESS_COARSE_LOCATION".equals(permissions[i])) {
                        accessCoarseLocationAllowed = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                        break;
                    }
                if(!accessCoarseLocationAllowed) {
                    // Recorded so that a later TopicsLoader result loads default cities without
                    // asking again.
                    locationDenied = true;
                    new DefaultCitiesLoader().execute(new Void[0]);
                    return;
                }
            }
            // Either a fine or a coarse grant is enough to reach this line.
            requestLocationUpdates();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For code 2, RESULT_OK (-1) reads the last known fix and RESULT_CANCELED (0) loads
        // default cities. Any other result code does nothing.
        if (requestCode == 0x2) {
            switch (resultCode) {
                case -1: {
                    fetchLastLocation();
                    break;
                }
                case 0: {
                    new DefaultCitiesLoader().execute(new Void[0]);
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Loads the topic list in the background and, on the main thread, lays out the list sections
     * and starts the city lookup.
     */
    public final class TopicsLoader extends AsyncTask<Void, Void, List<FollowData>> {
        @Override
        public final List<FollowData> doInBackground(Void... params) {
            return SocialApi.getTopics(FollowActivity.this);
        }

        @Override
        public final void onPostExecute(List<FollowData> follows) {
            super.onPostExecute(follows);
            // An empty topics reply skips this screen entirely and opens FollowUsersActivity.
            if(!follows.isEmpty()) {
                FollowAdapter followAdapter = adapter;
                FollowData topicsHeader = new FollowData(0);
                topicsHeader.header = new Header(followAdapter.context.getResources().getString(R.string.social_title_topics),
                        followAdapter.context.getResources().getString(R.string.social_subtitle_topics));
                // Clearing first makes a repeated load replace the rows rather than add to them.
                followAdapter.items.clear();
                followAdapter.items.add(topicsHeader);
                followAdapter.items.addAll(follows);
                followAdapter.notifyDataSetChanged();
                FollowData citiesHeader = new FollowData(0);
                citiesHeader.header = new Header(followAdapter.context.getResources().getString(R.string.social_title_cities),
                        followAdapter.context.getResources().getString(R.string.social_subtitle_cities));
                followAdapter.items.add(citiesHeader);
                // Cities are appended after this header
                followAdapter.headerIndex = followAdapter.items.size() - 1;
                if(!locationDenied) {
                    // Permission is checked again on each load, because it may have been granted
                    // or revoked since. With neither grant, AppHelper requests it.
                    if (AppUtils.checkPermission(FollowActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || AppUtils.checkPermission(FollowActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        requestLocationUpdates();
                    } else if(!locationDenied) {
                        AppHelper.requestLocationPermission(FollowActivity.this, getSupportFragmentManager());
                    }
                } else {
                    new DefaultCitiesLoader().execute(new Void[0]);
                }
            }
            else {
                AppNavigator.startActivityWithTransition(FollowActivity.this, FollowUsersActivity.class);
            }
        }
    }

    /**
     * Loads cities near the given coordinates, which are taken from the first location fix.
     */
    public final class NearbyCitiesLoader extends AsyncTask<Void, Void, List<FollowData>> {
        public final double latitude;
        public final double longitude;

        public NearbyCitiesLoader(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        @Override
        public final List<FollowData> doInBackground(Void... params) {
            return SocialApi.getCitiesToFollow(FollowActivity.this, latitude, longitude);
        }

        @Override
        public final void onPostExecute(List<FollowData> follows) {
            super.onPostExecute(follows);
            ViewUtils.hide(progressBar);
            ViewUtils.show(recyclerView);
            // An empty nearby reply falls back to the default cities. The progress bar is already
            // hidden at that point.
            if(!follows.isEmpty())
                adapter.add(follows);
            else {
                new DefaultCitiesLoader().execute(new Void[0]);
            }
        }
    }

    /**
     * Loads cities with zero coordinates in place of a fix. It adds whatever comes back, even an
     * empty list; FollowAdapter.add still clears the old cities and then re-adds the selected
     * ones.
     */
    public final class DefaultCitiesLoader extends AsyncTask<Void, Void, List<FollowData>> {
        @Override
        public final List<FollowData> doInBackground(Void... params) {
            return SocialApi.getCitiesToFollow(FollowActivity.this, 0f, 0f);
        }

        @Override
        public final void onPostExecute(List<FollowData> follows) {
            super.onPostExecute(follows);
            ViewUtils.hide(progressBar);
            ViewUtils.show(recyclerView);
            adapter.add(follows);
        }
    }

    public static final int defaultFlag;

    static {
        defaultFlag = 0;
    }
}
