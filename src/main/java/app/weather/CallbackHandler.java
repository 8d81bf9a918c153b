package app.weather;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import abt.AbtUpdateException;

import apiinternal.ApiManager;
import apiinternal.ApiTaskMessage;
import apiinternal.CallbackHolder;
import apiinternal.ListenerRegistration;
import apiinternal.RegisterCall;
import apiinternal.RegistrationBuilder;
import apiinternal.RegistrationPair;
import apiinternal.UnregisterCall;

import app.adapter.SheetMenuAdapter;
import app.explore.adapter.FollowingFeedFragment;
import app.listeners2.DispatchRunnable;
import app.model.MenuItem;

import calls.CallResultSource;
import calls.Connector;
import calls.ServiceCall;

import checks.Checks;

import com.eltelor.presentation.city.weather.WeatherMenuDialog;
import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.signup.follow.topics.FollowActivity;
import com.google.android.gms.location.LocationRequest;

import configstore.ConfigCache;
import configstore.ConfigSnapshot;
import configstore.ConfigStorage;

import errors.ErrorNotifier;

import functions.ValueConsumer;

import fused.FusedLocationClient;
import fused.UpdateRegistration;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import location.LocationApi;
import location.LocationUpdateCallback;

import logging.Logger2;

import org.json.JSONArray;
import org.json.JSONException;

import remote.ServiceCallHost;
import remote.ServiceClient;

import remoteconfig.ConfigClient;

import requests.UpdateRequestCall;

import state.StateHolder;

import tasks.TaskCompleteListener;
import tasks.TaskContinuation;
import tasks.TaskListener;
import tasks.TaskResult;
import tasks.TaskResults;
import tasks.UserClickHandler;

import threads.ThreadPools;

import app.utils.DialogHelper;
import ui.HomeEvent;

/**
 * One class serves several callback interfaces. `kind` only matters in onTaskCompleted. Each
 * callback casts `target` to the type it expects, so a handler built with the wrong target throws
 * ClassCastException when that callback fires.
 */
public final class CallbackHandler implements SheetMenuAdapter.OnSheetMenuClickListener, TaskContinuation,
        HomeActivity.Callback, TaskCompleteListener, Connector.RefreshListener, ServiceCall, ValueConsumer,
        TaskListener {

    public final int kind;
    public final Object target;

    /**
     * Menu id -1 dismisses the dialog. Id 2 passes the dialog's city to its listener, and only if
     * a listener is set. Any other id is ignored.
     */
    @Override
    public final void onSheetMenuClick(MenuItem menuItem) {
        WeatherMenuDialog weatherMenuDialog = (WeatherMenuDialog) target;

        int itemId = menuItem.id;
        switch (itemId) {
            case -1:
                weatherMenuDialog.dismissMenu();
                break;
            case 2:
                if (weatherMenuDialog.listener != null) {
                    weatherMenuDialog.listener.onShareWeather(weatherMenuDialog.city);
                }
                break;

        }
    }

    /**
     * Only events of type 3 reach the activity's handler. Anything the handler throws is printed
     * and swallowed, so it never escapes this callback.
     */
    @Override
    public final void onHomeEvent(Object event) {
        HomeActivity homeActivity = (HomeActivity) target;
        HomeEvent event1 = (HomeEvent) event;

        if (event1.type == 3) {
            try {
                homeActivity.eventHandler.handle(event1, homeActivity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Kind 7 copies the task's outcome, result or exception, into a UserClickHandler and returns
     * null. Every other kind treats target as a ConfigClient and returns whether the task
     * succeeded.
     */
    @Override
    public final Object onTaskCompleted(TaskResult a9) {
        switch (kind) {
            case 7:
                UserClickHandler taskCompletionSource = (UserClickHandler) target;
                ExecutorService executor = ThreadPools.executor;
                if (a9.isSuccessful()) {
                    taskCompletionSource.setResult(a9.getResult());
                } else {
                    Exception exception = a9.getException();
                    // A failed task must carry an exception. A null one throws here instead of
                    // completing the source with null.
                    Objects.requireNonNull(exception);
                    taskCompletionSource.setException(exception);
                }
                return null;
            default:
                ConfigClient remoteConfigComponent = (ConfigClient) target;
                boolean success = false;

                if (a9.isSuccessful()) {
                    // Activation succeeded: reset the cached configs and hand the ABT experiments on
                    ConfigCache configCacheClient = remoteConfigComponent.activatedCache;
                    // Both resets run under the monitor of the object they change. The cache gets
                    // an already-completed null task, and then the backing file is deleted.
                    synchronized (configCacheClient) {
                        configCacheClient.cachedTask = TaskResults.forResult(null);
                    }
                    ConfigStorage configStorageClient = configCacheClient.storage;
                    synchronized (configStorageClient) {
                        configStorageClient.context.deleteFile(configStorageClient.fileName);
                    }
                    // A null snapshot is only logged. It still leaves success true, so the caller
                    // sees true.
                    if (a9.getResult() != null) {
                        JSONArray jSONArray = ((ConfigSnapshot) a9.getResult()).abtExperiments;
                        if (remoteConfigComponent.experimentsManager != null) {
                            try {
                                // A parse or update failure is logged and does not change the
                                // returned value.
                                ArrayList list = ConfigClient.parseExperiments(jSONArray);
                                remoteConfigComponent.experimentsManager.replaceExperiments(list);
                            } catch (JSONException jSONException) {
                                Log.e("FirebaseRemoteConfig",
                                        "Could not parse ABT experiments from the JSON response.",
                                        jSONException);
                            } catch (AbtUpdateException updateException) {
                                Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", updateException);
                            }
                        }
                    } else {
                        Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.");
                    }
                    success = true;
                }
                return success;
        }
    }

    /**
     * A successful result with a location starts a LocationTask with its coordinates. A null
     * location means none is known yet, so a location update is requested instead. A failed task
     * is only logged.
     */
    @Override
    public final void onLocationResult(TaskResult a9) {
        FollowActivity followActivity = (FollowActivity) target;

        if (a9.isSuccessful()) {
            Logger2.log("isSuccessful: " + a9.getResult());

            Location location = (Location) a9.getResult();
            if(location == null) {
                // No known location yet: register for a single high-accuracy update
                LocationRequest locationRequest = new LocationRequest();
                locationRequest.u = LocationRequest.PRIORITY_HIGH_ACCURACY;
                locationRequest.G0(5L);
                locationRequest.w = 0L;
                locationRequest.z = 1;

                int apiVersion = LocationApi.version;
                FusedLocationClient fusedLocationProviderClient = new FusedLocationClient(followActivity);
                followActivity.locationClient = fusedLocationProviderClient;

                LocationUpdateCallback locationCallback = followActivity.locationCallback;

                // On a thread without a Looper both calls return null and the notNull check stops
                // the registration. This must run on a looper thread, because the callback holder
                // is bound to that looper.
                Looper looper = Looper.myLooper();
                if (looper == null) {
                    looper = Looper.myLooper();
                    Checks.notNull(looper, "invalid null looper");
                }

                String name = LocationUpdateCallback.class.getSimpleName();
                Checks.notNull(locationCallback, "Listener must not be null");
                // The holder ties the callback to this looper. Its key is what the unregister call
                // is built with.
                CallbackHolder listenerHolder = new CallbackHolder<>(looper, locationCallback, name);

                UpdateRegistration updateRegistration = new UpdateRegistration(fusedLocationProviderClient, listenerHolder);
                UpdateRequestCall locationRequestUpdateData = new UpdateRequestCall(updateRegistration, locationRequest);

                RegistrationBuilder registrationBuilder = new RegistrationBuilder<>();
                registrationBuilder.register = locationRequestUpdateData;
                registrationBuilder.unregister = updateRegistration;
                registrationBuilder.holder = listenerHolder;
                // The same method key is passed to both RegisterCall and prepareTask below.
                registrationBuilder.methodKey = 2436;

                CallbackHolder.Key key = listenerHolder.key;
                Checks.notNull(key, "Key must not be null");
                CallbackHolder registeredHolder = registrationBuilder.holder;
                int methodKey = registrationBuilder.methodKey;
                RegisterCall task1 = new RegisterCall(registrationBuilder, registeredHolder, methodKey);
                UnregisterCall task2 = new UnregisterCall(registrationBuilder, key);

                // Registration stops here if the holder's key has already been cleared.
                Checks.notNull(registeredHolder.key, "Listener has already been released.");
                ApiManager googleApiManager = fusedLocationProviderClient.apiManager;

                // The completion source is prepared with the method key before the message is
                // sent.
                UserClickHandler taskCompletionSource = new UserClickHandler<>();
                googleApiManager.prepareTask(taskCompletionSource, methodKey, fusedLocationProviderClient);
                ListenerRegistration registration = new ListenerRegistration(new RegistrationPair(task1, task2), taskCompletionSource);
                Handler handler = googleApiManager.handler;
                // Message 8 carries the register/unregister pair, the completion source and the
                // current request counter. The handler thread performs the registration, not this
                // thread.
                handler.sendMessage(handler.obtainMessage(8, new ApiTaskMessage(registration, googleApiManager.requestCounter.get(), fusedLocationProviderClient)));
            } else {
                followActivity.new LocationTask(location.getLatitude(), location.getLongitude()).execute();
            }
        } else {
            Throwable localizedMessage = a9.getException();
            // As above, a failed task must carry an exception.
            Objects.requireNonNull(localizedMessage);
            Logger2.log("isNotSuccessful: " + localizedMessage.getLocalizedMessage());
        }
    }

    public CallbackHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onRefresh() {
        FollowingFeedFragment followingFeedFragment = (FollowingFeedFragment) target;

        try {
            // Dispatch happens only when u() returns true. Any exception is dropped, so a refresh
            // never crashes the fragment.
            if (followingFeedFragment.u()) {
                DialogHelper.runChecked(followingFeedFragment.W(), followingFeedFragment.k(),
                        new DispatchRunnable(1, followingFeedFragment));
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Here target is the exception and the argument is the listener. Every listener passed in
     * receives the same exception.
     */
    @Override
    public final void accept(Object o) {
        Exception exception = (Exception) target;
        ((ErrorNotifier.Listener)o).onError(exception);
    }

    /**
     * Target is the host and builder is the service. The request's outcome is delivered to the
     * given source through a ResultCallback.
     */
    @Override
    public final void onBindResult(Object builder, CallResultSource taskCompletionSource) {
        ServiceCallHost serviceCallHost = (ServiceCallHost) target;
        ServiceClient.Service service = (ServiceClient.Service) builder;
        ServiceClient client = serviceCallHost.client;
        service.request(new ServiceClient.ResultCallback(taskCompletionSource));
    }

    /**
     * Saving state is handed entirely to the holder's delegate.
     */
    @Override
    public final void onInstanceState(Bundle outState) {
        ((StateHolder) target).delegate.onInstanceState(outState);
    }

}
